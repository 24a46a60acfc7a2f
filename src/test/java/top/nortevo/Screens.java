package top.nortevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mealservice.MealService;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.TokenHolder;
import top.nortevo.model.AddressInfo;
import top.nortevo.model.UserAccount;

/**
 * Test helpers: a meal-service stand-in on 127.0.0.1 for the app to talk to, and waiting for its
 * replies on the main looper.
 */
public class Screens {

    /** Starts a fresh stand-in and points the app's SERVICE_URL setting at it. */
    public static MealService startService() throws Exception {
        // The seed path is relative to the working directory.
        return startService(MealService.readSeed("stubs/mealservice/seed.json"));
    }

    /**
     * The same, from the given seed; the app's process-wide state starts afresh as in a new
     * process.
     */
    public static MealService startService(JSONObject seed) throws Exception {
        CBLApplication.isReleased = false;
        CBLApplication.currentAddress = new AddressInfo();
        CBLApplication.userAccount = new UserAccount();
        TokenHolder.token = null;
        // Installed before any screen runs, so image and download fetches fail instead of reaching
        // the network.
        Offline.install();
        MealService service = MealService.start(0, seed);
        new PrefsStore(RuntimeEnvironment.getApplication()).putString("SERVICE_URL", service.url());
        return service;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline. Idling between checks runs the main-thread callbacks that
        // background replies post.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            // The sleep gives background threads time to reply.
            Thread.sleep(20);
        }
        // A last idle runs what the event that satisfied the condition posted.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the next activity that the app starts, and returns its intent. */
    public static Intent waitForStart() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array; a
        // lambda cannot assign a local.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates and shows the activity that the intent names. */
    public static Activity open(Intent intent) throws Exception {
        // Only explicit intents work: the component's class name picks the activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in with the stand-in's demo account on the real login screen; returns the main screen. */
    public static MainActivity loginAsDemo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13800000000");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.loginbtn).performClick();
        MainActivity main = (MainActivity) open(waitForStart());
        // The device's sticky connectivity broadcast, which the drawer listens for.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The user name is filled once the account reply arrives.
        waitUntil(() -> CBLApplication.userAccount.getUserName().length() > 0);
        return main;
    }

    /** Sets a default time zone in which it is now hour:30, as if the device's clock said so. */
    public static void setLocalTime(int hour) {
        long dayMs = 24 * 3600 * 1000L;
        // currentTimeMillis % dayMs is the UTC time of day. For example, at 14:00 UTC with hour
        // 10, 10:30 − 14:00 = −3.5 h, which floorMod turns into 20.5 h.
        long offset = Math.floorMod(hour * 3600 * 1000L + 1800 * 1000L - System.currentTimeMillis() % dayMs, dayMs);
        // Offsets above 12 h are shifted down a day, so 20.5 h becomes −3.5 h and the zone stays
        // within ±12 h. The time is hour:30 only at the moment of the call.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMs / 2 ? offset - dayMs : offset), "test"));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
