package top.nortevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import top.nortevo.common.PrefsStore;

/**
 * The host's part of a start: Robolectric stands in for Android. It points the app at the meal
 * service given as -Dservice.url, or starts the stand-in, then starts SplashActivity, lets its delay
 * pass, follows each activity started next, taps the guide's start button, logs in with the
 * stand-in's demo account, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Visits at most eight screens and stops earlier when a screen neither starts another activity
     * nor is acted on.
     */
    @Test
    public void start() throws Exception {
        String url = System.getProperty("service.url", "");
        if (url.length() > 0) {
            new PrefsStore(RuntimeEnvironment.getApplication()).putString("SERVICE_URL", url);
        } else {
            Screens.startService();
        }
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 8 && current != null; step++) {
            // Runs two seconds of main-looper time, so delayed posts such as the splash delay fire
            // before the shot.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("screen " + step + ": " + current.getClass().getSimpleName());
            shoot(current, step);
            // A start the screen made by itself comes first. The host acts on the screen only when
            // nothing is queued.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = act(current);
            }
            if (next == null) {
                break;
            }
            current = Screens.open(next);
        }
    }

    /** What a person does on a screen that does not move on by itself. */
    private Intent act(Activity activity) throws Exception {
        if (activity instanceof GuideActivity) {
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
            ShadowLooper.idleMainLooper();
            View start = activity.findViewById(R.id.btn_start);
            start.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (activity instanceof LoginActivity) {
            Screens.type(activity, R.id.username, "13800000000");
            Screens.type(activity, R.id.password, "123456");
            // Step 90 keeps the filled-in login shot apart from the numbered screens 0 to 7.
            shoot(activity, 90);
            activity.findViewById(R.id.loginbtn).performClick();
            // Login waits on the service reply, so the next start is waited for rather than read
            // at once.
            return Screens.waitForStart();
        }
        return null;
    }

    static void shoot(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An unmeasured root reports 0, which createBitmap rejects, so each side is at least one
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example "3-LoginActivity.png". A later run with the same step and class overwrites
        // it.
        File file = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file);
    }
}
