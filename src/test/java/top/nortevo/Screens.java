package top.nortevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mealservice.MealService;
import top.nortevo.common.PrefsStore;

/**
 * Test helpers: a meal-service stand-in on 127.0.0.1 for the app to talk to, and waiting for its
 * replies on the main looper.
 */
public class Screens {

    /** Starts a fresh stand-in and points the app's SERVICE_URL setting at it. */
    public static MealService startService() throws Exception {
        MealService service = MealService.start(0, "stubs/mealservice/seed.json");
        new PrefsStore(RuntimeEnvironment.getApplication()).putString("SERVICE_URL", service.url());
        return service;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the next activity that the app starts, and returns its intent. */
    public static Intent waitForStart() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates and shows the activity that the intent names. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
