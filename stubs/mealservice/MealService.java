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
    public final List<String> crashReports = new ArrayList<String>();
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
        list = seed.optJSONArray("orders");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, o.getInt("days_from_today"));
            PayOrder pay = new PayOrder();
            Order order = new Order();
            order.uid = usersByPhone.get(o.getString("phone")).uid;
            order.dishId = o.getString("dishes_id");
            order.addressId = o.getString("address_id");
            order.day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
            order.menuId = menuRowId(order.addressId, order.day, order.dishId, menuTotal(order.day, order.dishId));
            order.number = o.getInt("number");
            order.discountPrice = dishes.get(order.dishId).getDouble("breaks_price") * order.number;
            order.totalPrice = dishes.get(order.dishId).getDouble("dishes_price") * order.number;
            order.collected = o.optBoolean("collected");
            order.status = o.optString("order_stutas", "1");
            pay.lines.add(order);
            confirm(pay);
        }
        list = seed.getJSONArray("comments");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            Date time = new Date(System.currentTimeMillis() - c.getLong("days_ago") * 86400000L);
            addComment(c.getString("dishes_id"), c.getString("name"), c.getString("content"), c.getString("food_safety"), time);
        }
    }

    public static JSONObject readSeed(String seedFile) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
    }

    /** Starts on 127.0.0.1 at the port, or a free one for 0. */
    public static MealService start(int port, JSONObject seed) throws IOException, JSONException {
        MealService service = new MealService(seed);
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.server.createContext("/", service::handle);
        service.server.start();
        log("meal service listening at " + service.url());
        return service;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, readSeed(args.length > 1 ? args[1] : "stubs/mealservice/seed.json"));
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
            case "activity": return ok("OK").put("list", seed.getJSONArray("banners"));
            case "Map": return ok("OK").put("list", seed.getJSONArray("addresses"));
            case "Menu": return menu(body);
            case "everyOrderDiscount": return priceOrder(body, user);
            case "allPay": return pay(body, user);
            case "isBuySuccess": return buyResult(body, user);
            case "Myorder": return myOrders(body, user);
            case "order_details": return orderDetails(body, user);
            case "Comments": return comment(body, user);
            case "CancelOrder": return cancelOrder(body, user);
            case "Dishes": return dishDetails(body);
            case "collection": return collection(body, user);
            case "Vatedishes": return voteList(user);
            case "Vate": return vote(body, user);
            case "VateResults": return ranking();
            case "Query_red_envelope": return new JSONObject().put("msg", "OK").put("list", new JSONArray(user.redPackets));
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

    // ---- menus, orders and payment

    /** The menu row id of a dish on a day at an address, made on first use. */
    private String menuRowId(String addressId, String day, String dishId, int total) {
        for (Map.Entry<String, String[]> e : menuRows.entrySet()) {
            String[] r = e.getValue();
            if (r[0].equals(addressId) && r[1].equals(day) && r[2].equals(dishId)) {
                return e.getKey();
            }
        }
        String id = String.valueOf(nextId++);
        menuRows.put(id, new String[] {addressId, day, dishId, String.valueOf(total)});
        return id;
    }

    private int booked(String menuId) {
        int n = 0;
        for (Order o : orders) {
            if (o.menuId.equals(menuId) && "1".equals(o.status)) {
                n += o.number;
            }
        }
        return n;
    }

    /** The seed's menu for the weekday of a yyyyMMdd day: [dish id, portions] entries. */
    private JSONArray dayMenu(String day) throws JSONException {
        int weekday = calendarOf(day).get(Calendar.DAY_OF_WEEK);
        return seed.getJSONObject("menus").getJSONArray(String.valueOf(weekday == Calendar.SUNDAY ? 7 : weekday - 1));
    }

    /** The portions that day's menu offers of the dish; 0 when the dish is not on it. */
    private int menuTotal(String day, String dishId) throws JSONException {
        JSONArray entries = dayMenu(day);
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONArray(i).getString(0).equals(dishId)) {
                return entries.getJSONArray(i).getInt(1);
            }
        }
        return 0;
    }

    private JSONObject menu(JSONObject body) throws JSONException {
        String addressId = body.optString("Meal_address_id");
        String day = body.optString("day");
        boolean known = false;
        JSONArray addresses = seed.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            known |= addresses.getJSONObject(i).getString("ID0").equals(addressId);
        }
        if (!known || !day.matches("\\d{8}")) {
            return fail("没有该取餐点的菜单");
        }
        JSONArray entries = dayMenu(day);
        if (entries.length() == 0) {
            JSONObject none = seed.getJSONObject("no_menu");
            return fail("今日无菜单").put("Menu_title", none.getString("Menu_title")).put("Menu_message", none.getString("Menu_message"));
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject dish = dishes.get(entries.getJSONArray(i).getString(0));
            String id = menuRowId(addressId, day, dish.getString("dishes_id"), entries.getJSONArray(i).getInt(1));
            JSONObject row = new JSONObject(dish.toString()).put("ID0", id)
                    .put("total_number", menuRows.get(id)[3]).put("orders_number", String.valueOf(booked(id)))
                    .put("activitylist", seed.getJSONArray("offers"));
            list.put(row);
        }
        return ok("OK").put("list", list);
    }

    /** The order lines of a request, priced; null when a line names no menu row or too many portions. */
    private PayOrder price(JSONObject body, User user) throws JSONException {
        PayOrder pay = new PayOrder();
        pay.id = "P" + (nextId++);
        pay.uid = user.uid;
        JSONArray list = body.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            String[] row = menuRows.get(list.getJSONObject(i).optString("menu_id"));
            int number = Integer.parseInt(list.getJSONObject(i).optString("number", "0"));
            if (row == null || number < 1 || booked(list.getJSONObject(i).optString("menu_id")) + number > Integer.parseInt(row[3])) {
                return null;
            }
            JSONObject dish = dishes.get(row[2]);
            Order o = new Order();
            o.uid = user.uid;
            o.menuId = list.getJSONObject(i).getString("menu_id");
            o.dishId = row[2];
            o.addressId = row[0];
            o.day = row[1];
            o.number = number;
            o.discountPrice = dish.getDouble("breaks_price") * number;
            o.totalPrice = dish.getDouble("dishes_price") * number;
            pay.lines.add(o);
            pay.total += o.discountPrice;
        }
        return pay.lines.isEmpty() ? null : pay;
    }

    private JSONObject priceOrder(JSONObject body, User user) throws JSONException {
        PayOrder pay = price(body, user);
        if (pay == null) {
            return fail("剩余份数不足或菜单已变化");
        }
        JSONArray all = new JSONArray();
        for (Order o : pay.lines) {
            JSONObject dish = dishes.get(o.dishId);
            JSONArray acts = new JSONArray();
            JSONArray offers = seed.getJSONArray("offers");
            for (int i = 0; i < offers.length(); i++) {
                acts.put(new JSONObject().put("redAct", offers.getJSONObject(i).getString("content")));
            }
            all.put(new JSONObject().put("menuID", o.menuId).put("disImg", dish.getString("dishes_img"))
                    .put("zkPric", money(o.discountPrice)).put("pric", money(o.totalPrice)).put("disNum", String.valueOf(o.number))
                    .put("disName", dish.getString("dishes_name")).put("disTaste", dish.getString("taste")).put("actList", acts));
        }
        return ok("OK").put("accountMoney", money(user.balance)).put("allList", all);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Pays from the balance when it covers the order, else asks for an Alipay payment. */
    private JSONObject pay(JSONObject body, User user) throws JSONException {
        PayOrder pay = price(body, user);
        if (pay == null) {
            return fail("剩余份数不足或菜单已变化");
        }
        payOrders.put(pay.id, pay);
        if (user.balance >= pay.total) {
            user.balance -= pay.total;
            confirm(pay);
            return ok("已从余额支付").put("payOrderID", pay.id);
        }
        return new JSONObject().put("result_code", "2").put("payOrderID", pay.id)
                .put("sign", "out_trade_no=\"" + pay.id + "\"&total_fee=\"" + money(pay.total - user.balance) + "\"");
    }

    private void confirm(PayOrder pay) {
        pay.paid = true;
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(new Date());
        for (Order o : pay.lines) {
            o.id = String.valueOf(nextId++);
            o.code = String.format(Locale.US, "%08d", random.nextInt(100000000));
            o.payTime = now;
            orders.add(o);
        }
    }

    private JSONObject buyResult(JSONObject body, User user) throws JSONException {
        PayOrder pay = payOrders.get(body.optString("payOrderID"));
        if (pay == null || !pay.uid.equals(user.uid)) {
            return fail("没有这个支付单");
        }
        return pay.paid ? ok("购买成功") : new JSONObject().put("result_code", "2").put("message", "尚未支付");
    }

    private Order order(String id, User user) {
        for (Order o : orders) {
            if (o.id.equals(id) && o.uid.equals(user.uid)) {
                return o;
            }
        }
        return null;
    }

    /** 0 waiting, 1 collected, 2 expired (a day gone by uncollected). */
    private static String receiveStatus(Order o) {
        return o.collected ? "1" : o.day.compareTo(today()) < 0 ? "2" : "0";
    }

    private JSONObject orderRow(Order o) throws JSONException {
        JSONObject dish = dishes.get(o.dishId);
        return new JSONObject().put("ID0", o.id).put("menu_id", o.menuId).put("dishes_id", o.dishId)
                .put("dishes_name", dish.getString("dishes_name")).put("taste", dish.getString("taste"))
                .put("dishes_img", dish.getString("dishes_img")).put("order_code", o.code)
                .put("Meal_address", address(o.addressId)).put("receive_stutas", receiveStatus(o))
                .put("TimeDay", o.day).put("TimeType", "2").put("order_number", String.valueOf(o.number))
                .put("order_stutas", o.status);
    }

    private String address(String id) throws JSONException {
        JSONArray addresses = seed.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            if (addresses.getJSONObject(i).getString("ID0").equals(id)) {
                return addresses.getJSONObject(i).getString("address");
            }
        }
        return "";
    }

    /** history "1" today's orders, "0" those not picked up from today on, "2" earlier days; newest first. */
    private JSONObject myOrders(JSONObject body, User user) throws JSONException {
        String history = body.optString("history");
        int size = Integer.parseInt(body.optString("pageSize", "10"));
        int page = Integer.parseInt(body.optString("pageIndex", "0"));
        List<Order> mine = new ArrayList<Order>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            int cmp = o.day.compareTo(today());
            if (o.uid.equals(user.uid) && ("1".equals(history) ? cmp == 0 : "0".equals(history)
                    ? cmp >= 0 && !o.collected : cmp < 0)) {
                mine.add(o);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
            list.put(orderRow(mine.get(i)));
        }
        return ok("OK").put("todayorder", list);
    }

    private JSONObject orderDetails(JSONObject body, User user) throws JSONException {
        Order o = order(body.optString("order_id"), user);
        if (o == null) {
            return fail("没有这个订单");
        }
        JSONArray offers = new JSONArray();
        for (int i = 0; i < seed.getJSONArray("offers").length(); i++) {
            offers.put(new JSONObject().put("breaks_msg", seed.getJSONArray("offers").getJSONObject(i).getString("content")));
        }
        return orderRow(o).put("result_code", "1").put("pay_time", o.payTime)
                .put("discount_price", money(o.discountPrice)).put("total_price", money(o.totalPrice)).put("list", offers);
    }

    private JSONObject cancelOrder(JSONObject body, User user) throws JSONException {
        Order o = order(body.optString("order_id"), user);
        if (o == null || !"1".equals(o.status) || !"0".equals(receiveStatus(o))) {
            return fail("该订单不能退订");
        }
        o.status = "2";
        user.balance += o.discountPrice;
        return ok("退订成功，" + money(o.discountPrice) + "元已退回账户余额");
    }

    // ---- dishes, comments, favourites, votes

    private JSONObject comment(JSONObject body, User user) throws JSONException {
        String content = body.optString("content").trim();
        if (!dishes.containsKey(body.optString("dishes_id")) || content.length() == 0) {
            return fail("评论内容不能为空");
        }
        addComment(body.optString("dishes_id"), user.name, content, body.optString("food", "3"), new Date());
        return ok("评论成功").put("msg", "评论成功");
    }

    private JSONObject dishDetails(JSONObject body) throws JSONException {
        JSONObject dish = dishes.get(body.optString("dishes_id"));
        if (dish == null) {
            return fail("没有这个菜品");
        }
        int size = Integer.parseInt(body.optString("pageSize", "10"));
        int page = Integer.parseInt(body.optString("pageIndex", "0"));
        List<JSONObject> all = comments.containsKey(dish.getString("dishes_id")) ? comments.get(dish.getString("dishes_id")) : new ArrayList<JSONObject>();
        JSONArray list = new JSONArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            list.put(all.get(i));
        }
        return new JSONObject(dish.toString()).put("result_code", "1").put("msg", "OK").put("Disheslist", list);
    }

    private JSONObject collection(JSONObject body, User user) throws JSONException {
        String operation = body.optString("operation");
        if ("0".equals(operation)) {
            String dishId = body.optString("dishes_id");
            for (String[] f : user.favourites) {
                if (f[1].equals(dishId)) {
                    return fail("您已经收藏过该菜品");
                }
            }
            if (!dishes.containsKey(dishId)) {
                return fail("没有这个菜品");
            }
            user.favourites.add(new String[] {String.valueOf(nextId++), dishId});
            return new JSONObject().put("result_code", "收藏成功").put("msg", "收藏成功");
        }
        if ("1".equals(operation)) {
            for (String[] f : user.favourites) {
                if (f[0].equals(body.optString("collection_id"))) {
                    user.favourites.remove(f);
                    return ok("删除成功");
                }
            }
            return fail("删除失败");
        }
        JSONArray list = new JSONArray();
        for (String[] f : user.favourites) {
            JSONObject dish = dishes.get(f[1]);
            list.put(new JSONObject().put("collection_id", f[0]).put("dishes_id", f[1]).put("dishes_name", dish.getString("dishes_name"))
                    .put("taste", dish.getString("taste")).put("dishes_img", dish.getString("dishes_img")));
        }
        return ok("OK").put("disheslist", list);
    }

    private int votesOf(String dishId) {
        return votes.containsKey(dishId) ? votes.get(dishId) : 0;
    }

    private JSONObject voteList(User user) throws JSONException {
        JSONArray ids = seed.getJSONArray("vote_dishes");
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            list.put(new JSONObject(dishes.get(id).toString()).put("vate_number", String.valueOf(votesOf(id)))
                    .put("vate_stutas", voted.contains(user.uid + "/" + id) ? "1" : "0"));
        }
        return ok("OK").put("disheslist", list);
    }

    private JSONObject vote(JSONObject body, User user) throws JSONException {
        String id = body.optString("dishes_id");
        if (!seed.getJSONArray("vote_dishes").toString().contains("\"" + id + "\"")) {
            return fail("该菜品不在投票之列");
        }
        if (!voted.add(user.uid + "/" + id)) {
            return fail("您已经投过票了");
        }
        votes.put(id, votesOf(id) + 1);
        return ok("投票成功").put("msg", "投票成功");
    }

    private JSONObject ranking() throws JSONException {
        List<String> ids = new ArrayList<String>();
        JSONArray candidates = seed.getJSONArray("vote_dishes");
        for (int i = 0; i < candidates.length(); i++) {
            ids.add(candidates.getString(i));
        }
        ids.sort((a, b) -> votesOf(b) - votesOf(a));
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            list.put(new JSONObject(dishes.get(ids.get(i)).toString()).put("Vate_number", String.valueOf(votesOf(ids.get(i))))
                    .put("ranking", String.valueOf(i + 1)));
        }
        return ok("OK").put("vatelist", list);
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
