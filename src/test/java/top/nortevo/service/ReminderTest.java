package top.nortevo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.nortevo.MainActivity;
import top.nortevo.Screens;

/**
 * Covers CheckTimeSvr: the daily reminder, the restart when it is destroyed, and the start on
 * boot.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Tests change the default time zone; tearDown puts this one back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every service built here is listed, so that tearDown can cancel its timer.
     */
    private final java.util.List<CheckTimeSvr> started = new java.util.ArrayList<CheckTimeSvr>();

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        // A service that is not destroyed keeps its timer; the test ends it so that it does not outlive the test.
        java.lang.reflect.Field timer = CheckTimeSvr.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (CheckTimeSvr service : started) {
            ((java.util.Timer) timer.get(service)).cancel();
        }
    }

    private CheckTimeSvr startService() {
        CheckTimeSvr service = Robolectric.buildService(CheckTimeSvr.class).create().get();
        started.add(service);
        return service;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void atEightTheServiceRemindsOnceADayAndOpensTheMainScreen() throws Exception {
        Screens.setLocalTime(8);
        CheckTimeSvr service = startService();
        // The first reminder comes from the service's own timer thread, so the test polls for it.
        Screens.waitUntil(() -> shadowOf(notifications()).size() == 1);
        // A second check in the same hour posts nothing more; the count stays 1.
        new CheckTimeTask(service).run();
        assertEquals(1, shadowOf(notifications()).size());

        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("订餐开始了,点击订餐！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("吃饱了", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent gives the intent that the PendingIntent wraps.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void atOtherHoursNothingIsPosted() throws Exception {
        Screens.setLocalTime(9);
        CheckTimeSvr service = startService();
        new CheckTimeTask(service).run();
        // Gives the timer time to post, so a count of zero means nothing was posted rather than
        // nothing yet.
        Thread.sleep(200);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aDestroyedServiceEndsItsTimerAndIsStartedAgain() throws Exception {
        org.robolectric.android.controller.ServiceController<CheckTimeSvr> controller = Robolectric.buildService(CheckTimeSvr.class).create();
        started.add(controller.get());
        controller.destroy();
        // On destroy the service asks for a new start by its action name.
        assertEquals("top.nortevo.service.CheckTimeSvr", shadowOf(app).getNextStartedService().getAction());
        java.lang.reflect.Field timer = CheckTimeSvr.class.getDeclaredField("timer");
        timer.setAccessible(true);
        try {
            ((java.util.Timer) timer.get(controller.get())).schedule(new java.util.TimerTask() {
                public void run() {
                }
            }, 60000);
            throw new AssertionError("the timer still runs");
        } catch (IllegalStateException cancelled) {
            // the timer was cancelled
        }
    }

    @Test
    public void bootBroadcastStartsTheService() {
        new myReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("top.nortevo.service.CheckTimeSvr", started.getAction());
        // resolveService finds a service declared for that action, so the start can reach one.
        assertTrue(app.getPackageManager().resolveService(started, 0) != null);
    }
}
