// Stand-in for the meal service, the app's server, which cannot be had: a small HTTP server that
// keeps its state in memory, seeded from stubs/mealservice/seed.json, and computes every reply from
// that state and the request. SMS codes are printed to its log in place of an SMS.
package mealservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.Crypto;

public class MealService {
    /** The key the app encrypts credentials with. */
    static final String KEY = "YOUR_ENCRYPTION_KEY";

    static class User {
        String uid, phone, name, password;
        double balance;
        int points;
        final List<JSONObject> redPackets = new ArrayList<JSONObject>();
        final List<String[]> favourites = new ArrayList<String[]>(); // {collection_id, dishes_id}
    }

    static class Order {
        String id, uid, menuId, dishId, day, addressId, code, payTime;
        int number;
        double discountPrice, totalPrice;
        String status = "1";
        boolean collected;
    }

    static class PayOrder {
        String id, uid;
        final List<Order> lines = new ArrayList<Order>();
        double total;
        boolean paid;
    }

    private final JSONObject seed;
    private final Map<String, User> usersByPhone = new HashMap<String, User>();
    private final Map<String, User> usersByToken = new HashMap<String, User>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, JSONObject> dishes = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String[]> menuRows = new LinkedHashMap<String, String[]>(); // id -> {address, day, dish, total}
    private final List<Order> orders = new ArrayList<Order>();
    private final Map<String, PayOrder> payOrders = new HashMap<String, PayOrder>();
    private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
    private final Map<String, Integer> votes = new HashMap<String, Integer>();
    private final Set<String> voted = new HashSet<String>();
    final List<String> crashReports = new ArrayList<String>();
    private final Random random = new Random();
    private int nextId = 1000;
    private HttpServer server;

    public MealService(JSONObject seed) throws JSONException {
        this.seed = seed;
        JSONArray list = seed.getJSONArray("dishes");
        for (int i = 0; i < list.length(); i++) {
            dishes.put(list.getJSONObject(i).getString("dishes_id"), list.getJSONObject(i));
        }
        list = seed.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            addUser(a.getString("phone"), a.getString("password"), a.getString("name"));
        }
        list = seed.getJSONArray("comments");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            Date time = new Date(System.currentTimeMillis() - c.getLong("days_ago") * 86400000L);
            addComment(c.getString("dishes_id"), c.getString("name"), c.getString("content"), c.getString("food_safety"), time);
        }
    }

    /** Starts on 127.0.0.1 at the port, or a free one for 0, seeded from the file. */
    public static MealService start(int port, String seedFile) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        MealService service = new MealService(new JSONObject(text));
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.server.createContext("/", service::handle);
        service.server.start();
        log("meal service listening at " + service.url());
        return service;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/mealservice/seed.json");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this number, as printed to the log. */
    public synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    static void log(String text) {
        System.out.println("[meal service] " + text);
    }

    private User addUser(String phone, String password, String name) throws JSONException {
        User user = new User();
        user.uid = String.valueOf(nextId++);
        user.phone = phone;
        user.password = password;
        user.name = name;
        user.balance = seed.getDouble("start_balance");
        user.points = seed.getInt("start_points");
        JSONArray packets = seed.getJSONArray("red_packets");
        for (int i = 0; i < packets.length(); i++) {
            JSONObject p = new JSONObject(packets.getJSONObject(i).toString());
            p.put("receive_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            user.redPackets.add(p);
        }
        usersByPhone.put(phone, user);
        return user;
    }

    private void addComment(String dishId, String name, String content, String stars, Date time) throws JSONException {
        JSONObject c = new JSONObject().put("name", name).put("content", content)
                .put("comments_time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(time))
                .put("food_safety", stars).put("features_taste", "").put("consumption", "");
        List<JSONObject> list = comments.get(dishId);
        if (list == null) {
            comments.put(dishId, list = new ArrayList<JSONObject>());
        }
        list.add(0, c);
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().toLowerCase(Locale.US);
        String query = exchange.getRequestURI().getQuery();
        String fun = query != null && query.startsWith("fun=") ? query.substring(4) : "";
        int status = 200;
        String error = null;
        JSONObject reply = null;
        try {
            String text = readBody(exchange.getRequestBody());
            JSONObject body = text.trim().length() == 0 ? new JSONObject() : new JSONObject(text);
            synchronized (this) {
                User user = usersByToken.get(exchange.getRequestHeaders().getFirst("token"));
                if (path.contains("svrtoken") && user == null) {
                    status = 700;
                    error = "Token失效";
                } else {
                    reply = call(fun, body, user);
                    if (reply == null) {
                        status = 404;
                        error = "没有这个接口: " + fun;
                    }
                }
            }
        } catch (JSONException e) {
            status = 400;
            error = "请求格式错误";
        }
        log(exchange.getRequestURI() + " -> " + status + (reply != null ? " " + reply : ""));
        byte[] out = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        if (error != null) {
            exchange.getResponseHeaders().add("_err_", new String(error.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("result_code", "1").put("msg", "OK").put("message", msg);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result_code", "0").put("msg", msg).put("message", msg);
    }

    JSONObject call(String fun, JSONObject body, User user) throws JSONException {
        switch (fun) {
            case "sendVerCode": return sendVerCode(body);
            case "register": return register(body);
            case "login_first": return login(body);
            case "ModifyPass": return modifyPass(body);
            case "userInfor": return userInfo(user);
            case "uploadErr": crashReports.add(body.toString()); return ok("OK");
            case "getVersion": return ok("OK").put("ver", seed.getJSONObject("version").getString("ver"))
                    .put("downUrl", seed.getJSONObject("version").getString("downUrl"));
            default: return null;
        }
    }

    // ---- accounts

    private JSONObject sendVerCode(JSONObject body) throws JSONException {
        String tel = body.optString("tel");
        boolean existing = usersByPhone.containsKey(tel);
        if (tel.length() != 11) {
            return fail("请输入正确的手机号");
        }
        if ("0".equals(body.optString("is_tel")) && existing) {
            return fail("该手机号已注册");
        }
        if ("1".equals(body.optString("is_tel")) && !existing) {
            return fail("该手机号未注册");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        log("SMS to " + tel + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    private boolean codeMatches(String tel, String code) {
        return code != null && code.length() > 0 && code.equals(smsCodes.get(tel));
    }

    private JSONObject register(JSONObject body) throws JSONException {
        String tel = body.optString("account");
        String pass = Crypto.decrypt(body.optString("Pass"), KEY);
        if (usersByPhone.containsKey(tel)) {
            return fail("该手机号已注册");
        }
        if (!codeMatches(tel, body.optString("verCode"))) {
            return fail("验证码错误");
        }
        if (pass == null || pass.length() < 6) {
            return fail("密码至少6位");
        }
        smsCodes.remove(tel);
        addUser(tel, pass, body.optString("userName"));
        return ok("注册成功");
    }

    private JSONObject login(JSONObject body) throws JSONException {
        User user = usersByPhone.get(Crypto.decrypt(body.optString("userAccount"), KEY));
        if (user == null) {
            return new JSONObject().put("msg", "该用户不存在");
        }
        if (!user.password.equals(Crypto.decrypt(body.optString("UserPass"), KEY))) {
            return new JSONObject().put("msg", "密码错误");
        }
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + user.uid;
        usersByToken.put(token, user);
        return new JSONObject().put("msg", "OK").put("token", token).put("uid", user.uid).put("uName", user.name);
    }

    private JSONObject modifyPass(JSONObject body) throws JSONException {
        String tel = Crypto.decrypt(body.optString("tel"), KEY);
        String pass = Crypto.decrypt(body.optString("pass"), KEY);
        User user = usersByPhone.get(tel);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(tel, body.optString("VerCode"))) {
            return fail("验证码错误");
        }
        if (pass == null || pass.length() < 6) {
            return fail("密码至少6位");
        }
        smsCodes.remove(tel);
        user.password = pass;
        for (Map.Entry<String, User> e : new HashMap<String, User>(usersByToken).entrySet()) {
            if (e.getValue() == user) {
                usersByToken.remove(e.getKey());
            }
        }
        return ok("密码修改成功");
    }

    private JSONObject userInfo(User user) throws JSONException {
        return ok("OK").put("uName", user.name).put("points", String.valueOf(user.points))
                .put("balance", String.format(Locale.US, "%.2f", user.balance));
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    static Calendar calendarOf(String day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)) - 1, Integer.parseInt(day.substring(6, 8)));
        return c;
    }
}
