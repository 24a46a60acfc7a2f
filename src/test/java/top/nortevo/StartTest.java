package top.nortevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.DateHelper;
import mealservice.MealService;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.UserSession;

/**
 * Covers the start-up path: splash, guide and login screens, the stored login token, and the crash
 * handler that the application installs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // isReleased is a static field, so it outlives a single test; each test starts with it
        // false.
        CBLApplication.isReleased = false;
    }

    private Intent nextStarted() {
        // Robolectric hands each started activity out once, so a second call returns a later start
        // or null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughGuideToLoginAndIsRecorded() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the paused main looper 2 seconds on, so that work the splash posted with a delay
        // up to then runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Lets the page change settle before the start button on page index 2 is clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_start).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The default here is true, so reading false shows the guide wrote the flag.
        assertFalse(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartWithoutStoredLoginOpensLogin() {
        // commit writes synchronously, so the flag is stored before the splash reads it.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginResultTokenIsTheRequestTokenWithinItsWindow() throws Exception {
        JSONObject reply = new JSONObject().put("msg", "OK").put("token", "tok-12345").put("uid", "7").put("uName", "饱粉1号");
        UserSession.handleLoginResult(app, reply, null, null);

        assertEquals("tok-12345", CBLApplication.getToken());
        assertTrue(UserSession.isLoggedIn(app));
        assertTrue(UserSession.isTokenValid(app));

        PrefsStore store = new PrefsStore(app);
        // A token time two days back (2 * 24 * 3600 * 1000 = 172,800,000 ms) falls outside the
        // window isTokenValid accepts.
        store.putString("CurUserTokenTime", DateHelper.format(new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000)));
        assertFalse(UserSession.isTokenValid(app));
        // Resetting the token time does not make the token valid again.
        UserSession.resetTokenTime(app);
        assertFalse(UserSession.isTokenValid(app));
    }

    @Test
    public void crashOnAWorkerThreadIsUploadedToTheService() throws Exception {
        // Local MealService that records posted crash reports; it is stopped in finally, so a
        // failed assertion does not leave it running.
        MealService service = Screens.startService();
        try {
            // The application's start installs the crash handler for every thread.
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashHandler);
            // Its uncaughtException ends the process after reporting, so only the report runs here.
            Method report = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
            // setAccessible lets the call reach handleException whatever its access.
            report.setAccessible(true);
            Thread worker = new Thread(() -> {
                try {
                    report.invoke(handler, new IllegalStateException("worker failed"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            worker.start();
            worker.join();
            // The report can arrive after join returns, so the test polls until one is recorded.
            Screens.waitUntil(() -> !service.crashReports.isEmpty());
            assertTrue(new JSONObject(service.crashReports.get(0)).getString("error_info").contains("worker failed"));
        } finally {
            service.stop();
        }
    }
}
