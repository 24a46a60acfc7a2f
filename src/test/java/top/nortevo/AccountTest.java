package top.nortevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import mealservice.MealService;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.UserSession;
import top.nortevo.net.HttpHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;
    private MealService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CBLApplication.isReleased = false;
        // A local MealService is started before each test and stopped after it, so none outlives
        // its test.
        service = Screens.startService();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(LoginActivity login, String phone, String password) {
        Screens.type(login, R.id.username, phone);
        Screens.type(login, R.id.password, password);
        login.findViewById(R.id.loginbtn).performClick();
    }

    private String toast() throws Exception {
        // Toasts are posted to the main looper. Idling it first makes the latest toast the one
        // just shown.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMainScreen() throws Exception {
        LoginActivity login = loginScreen();
        login(login, "13800000000", "123456");
        // The service knows this phone with this password.
        assertEquals(MainActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn(app));
        assertTrue(UserSession.isTokenValid(app));
        assertEquals("13800000000", UserSession.getUserName(app));
        // The login screen closes once the main screen is opened.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = loginScreen();
        login(login, "13800000000", "wrong-pass");
        // The reply arrives off the main thread, so the test waits for the toast.
        Screens.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyLoginFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = loginScreen();
        // Empty fields are caught on the screen, phone first, so no wait is needed.
        login(login, "", "123456");
        assertEquals("请输入手机号码!", toast());
        login(login, "13800000000", "");
        assertEquals("请输入密码!", toast());
    }

    @Test
    public void registerOnTheLoginScreenWithAnSmsCodeLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_old).performClick();
        Screens.type(login, R.id.sms_phone, "13911112222");
        Button code = (Button) login.findViewById(R.id.btn_check);
        code.performClick();
        // The code button is disabled as soon as it is pressed.
        assertFalse(code.isEnabled());
        Screens.waitUntil(() -> service.smsCode("13911112222") != null && code.getText().toString().endsWith("s"));
        // This is the code the service sent for this phone.
        Screens.type(login, R.id.check_num, service.smsCode("13911112222"));
        Screens.type(login, R.id.sure_pass, "secret1");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals(MainActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        assertEquals("13911112222", UserSession.getUserName(app));
        // The prefs hold "mask_" plus the phone, stored under "sp_device_id" plus the phone.
        assertEquals("mask_13911112222",
                app.getSharedPreferences("_usermaskdb", Context.MODE_PRIVATE).getString("sp_device_id13911112222", null));
    }

    @Test
    public void registerTabChecksPhoneCodeAndPassword() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_old).performClick();
        // A seven-digit phone is refused before any code is sent.
        Screens.type(login, R.id.sms_phone, "1391111");
        login.findViewById(R.id.btn_check).performClick();
        assertEquals("请输入手机号", toast());
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("请正确输入手机号！", toast());
        Screens.type(login, R.id.sms_phone, "13911112222");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("请输入验证码！", toast());
        Screens.type(login, R.id.check_num, "123456");
        // A five-character password is refused because at least six are needed.
        Screens.type(login, R.id.sure_pass, "12345");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("请输入至少6位数密码", toast());
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheService() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.login_old).performClick();
        Screens.type(login, R.id.sms_phone, "13800000000");
        login.findViewById(R.id.btn_check).performClick();
        // This phone is already registered, so the service refuses to send a code.
        Screens.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        Screens.type(login, R.id.sms_phone, "13933334444");
        // The code is checked by the service, not on the screen, which is why the test waits.
        Screens.type(login, R.id.check_num, "000000x");
        Screens.type(login, R.id.sure_pass, "secret1");
        login.findViewById(R.id.loginbtn).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fullRegisterFormRegistersAndLogsIn() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Screens.type(register, R.id.name_reg, "小王");
        Screens.type(register, R.id.phoneNum, "13955556666");
        register.findViewById(R.id.yzm_bn).performClick();
        Screens.waitUntil(() -> service.smsCode("13955556666") != null);
        Screens.type(register, R.id.yzm, service.smsCode("13955556666"));
        Screens.type(register, R.id.passWord0, "secret1");
        Screens.type(register, R.id.passWord1, "secret2");
        register.findViewById(R.id.btnReg).performClick();
        // Mismatched passwords are caught on the screen, and the message starts with a line break.
        assertEquals("\r\n两次密码不相同！", toast());
        Screens.type(register, R.id.passWord1, "secret1");
        register.findViewById(R.id.btnReg).performClick();
        assertEquals(MainActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        assertEquals("13955556666", UserSession.getUserName(app));
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheOldOneStopsWorking() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.wangjimima).performClick();
        ForgetActivity forget = (ForgetActivity) Screens.open(Screens.waitForStart());
        Screens.type(forget, R.id.forget_phoneNum, "13800000000");
        forget.findViewById(R.id.forget_yzm_bn).performClick();
        Screens.waitUntil(() -> service.smsCode("13800000000") != null);
        Screens.type(forget, R.id.forget_yzm, service.smsCode("13800000000"));
        Screens.type(forget, R.id.forget_passWord0, "newpass1");
        Screens.type(forget, R.id.forget_passWord1, "newpass");
        forget.findViewById(R.id.forget_btnReg).performClick();
        assertEquals("\r\n两次密码不相同！", toast());
        Screens.type(forget, R.id.forget_passWord1, "newpass1");
        forget.findViewById(R.id.forget_btnReg).performClick();
        assertEquals(MainActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());

        LoginActivity again = loginScreen();
        login(again, "13800000000", "123456");
        // After the reset, the old password is refused and the new one is accepted.
        Screens.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login(again, "13800000000", "newpass1");
        assertEquals(MainActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }

    @Test
    public void storedLoginSkipsTheLoginScreenAndRenewsAnExpiredToken() throws Exception {
        PrefsStore store = new PrefsStore(app);
        // Marking isFirstIn false keeps the splash from treating this as a first start.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        // This stores a user with a stale token, so the splash skips the login screen and the
        // token must be renewed.
        UserSession.saveUser(app, "1000", "13800000000", "123456");
        store.putString("CurUserToken", "expired-token");
        UserSession.resetTokenTime(app);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash moves on only after main-looper time passes, and two seconds are enough here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Screens.open(main);
        // The new token is saved and used for the user info. (Requests that went out with the old
        // token meanwhile may still answer 700, which marks the token for renewal once more.)
        Screens.waitUntil(() -> store.getString("CurUserToken").length() > 0 && !"expired-token".equals(store.getString("CurUserToken")));
        Screens.waitUntil(() -> "饱粉1号".equals(CBLApplication.userAccount.getUserName()));
        // The renewed token is also the one the application hands out.
        assertEquals(store.getString("CurUserToken"), CBLApplication.getToken());
    }

    @Test
    public void unknownTokenIsAnsweredWith700AndExpiresTheSession() throws Exception {
        JSONObject reply = new JSONObject().put("token", "tok-12345").put("uid", "1000").put("uName", "x");
        // The token is stored locally only and was never issued by the service.
        UserSession.handleLoginResult(app, reply, null, null);
        assertTrue(UserSession.isTokenValid(app));
        final String[] detail = new String[1];
        HttpHelper.request(app, 1, (code, json, message, errorDetail) -> detail[0] = errorDetail, null,
                "websvr/SvrToken.ashx?fun=userInfor", null, "tok-12345");
        Screens.waitUntil(() -> detail[0] != null);
        // The service answers a token it does not know with 700. The request reports this detail,
        // and the token is then marked invalid.
        assertEquals("Token失效", detail[0]);
        assertFalse(UserSession.isTokenValid(app));
    }
}
