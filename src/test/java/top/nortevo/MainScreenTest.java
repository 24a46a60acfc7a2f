package top.nortevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mealservice.MealService;
import top.nortevo.common.PrefsStore;
import top.nortevo.common.UserSession;
import top.nortevo.fragment.DinerHomeFragment;
import top.nortevo.fragment.FavoriteFragment;
import top.nortevo.fragment.HongbaoFragment;
import top.nortevo.fragment.MyOrderFragment;
import top.nortevo.fragment.SettingsFragment;
import top.nortevo.fragment.VoteFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private MealService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = Screens.startService();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private Object page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * The container carries the same id, and findViewById on it would return the container itself,
     * so the search starts from its first child.
     */
    private ListView drawerList(MainActivity main) {
        ViewGroup container = (ViewGroup) main.findViewById(R.id.left_menu);
        return (ListView) container.getChildAt(0).findViewById(R.id.left_menu);
    }

    @Test
    public void mainScreenShowsHomeAndAOneTimeGuide() throws Exception {
        MainActivity main = Screens.loginAsDemo();
        assertTrue(main.getActionBar().isShowing());
        assertTrue(page(main) instanceof DinerHomeFragment);
        // On first run the content frame holds the page plus one overlay, which makes two
        // children.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.content).getParent();
        assertEquals(2, frame.getChildCount());
        // Tapping the overlay removes it and stores the first-run flag checked below.
        frame.getChildAt(1).performClick();
        assertEquals(1, frame.getChildCount());
        assertTrue(new PrefsStore(app).contains("ITSTHETAGOFFLOGFORNOTFIRSTRUN"));

        // A second main screen sees the flag and adds no overlay.
        MainActivity again = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.content).getParent()).getChildCount());
    }

    @Test
    public void drawerShowsTheUserAndOpensEachPageWithItsTitle() throws Exception {
        MainActivity main = Screens.loginAsDemo();
        // The person action toggles the drawer: this call opens it and the same call further down
        // closes it.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_person));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        // The name arrives from the service later, so it is waited for. Points and balance are
        // read once it shows.
        Screens.waitUntil(() -> "饱粉1号".equals(((TextView) main.findViewById(R.id.menu_username)).getText().toString()));
        assertEquals("10", ((TextView) main.findViewById(R.id.menu_userpoints)).getText().toString());
        assertEquals("30.00", ((TextView) main.findViewById(R.id.menu_userbalance)).getText().toString());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_person));
        assertFalse(main.getSlidingMenu().isMenuShowing());

        Class<?>[] pages = {DinerHomeFragment.class, MyOrderFragment.class, FavoriteFragment.class,
                VoteFragment.class, HongbaoFragment.class, SettingsFragment.class};
        String[] titles = app.getResources().getStringArray(R.array.nav_drawer_items);
        // Walking from the last item down means the first click already leaves the home page shown
        // after login, and home is reached last.
        for (int i = pages.length - 1; i >= 0; i--) {
            main.getSlidingMenu().showMenu();
            shadowOf(drawerList(main)).performItemClick(i);
            ShadowLooper.idleMainLooper();
            assertTrue(pages[i].isInstance(page(main)));
            assertEquals(titles[i], main.getTitle().toString());
            assertFalse(main.getSlidingMenu().isMenuShowing());
        }
    }

    @Test
    public void versionCheckFindsTheSameVersion() throws Exception {
        MainActivity main = Screens.loginAsDemo();
        // Position 6 lies past the six pages and runs the version check.
        shadowOf(drawerList(main)).performItemClick(6);
        Screens.waitUntil(() -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionOffersTheDownloadAndInstallsOnlyThisApp() throws Exception {
        service.stop();
        JSONObject seed = MealService.readSeed("stubs/mealservice/seed.json");
        seed.getJSONObject("version").put("ver", "1.1");
        service = Screens.startService(seed);
        MainActivity main = Screens.loginAsDemo();
        shadowOf(drawerList(main)).performItemClick(6);
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "检查到有新版本，推荐更新，新体验！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the negative button starts the download.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Cursor downloads = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        assertEquals("https://www.appsite.example/download/nortevo.apk",
                downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));

        // Clears queued starts so the assertion below sees only what the completion broadcast
        // causes.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        // The broadcast carries no download id, so it matches no download of this app and no
        // install screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void exitAsksAndLogsOut() throws Exception {
        MainActivity main = Screens.loginAsDemo();
        // Position 7 is the exit entry; its positive button confirms.
        shadowOf(drawerList(main)).performItemClick(7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserSession.isLoggedIn(app));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsHomeThenAsksForASecondPress() throws Exception {
        MainActivity main = Screens.loginAsDemo();
        // Position 2 shows the favourites page, giving back a non-home page to leave.
        shadowOf(drawerList(main)).performItemClick(2);
        ShadowLooper.idleMainLooper();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowLooper.idleMainLooper();
        assertTrue(page(main) instanceof DinerHomeFragment);
        // On home, the first back press only shows a toast and keeps the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press calls System.exit(0). This manager turns that into an exception so the
        // test JVM survives. It allows every other permission, including restoring the old manager
        // below.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second back press leaves the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Still finishing although exit was blocked, so finish ran before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpPageLoadsInAWebViewAndDialsTelLinks() throws Exception {
        MainActivity main = Screens.loginAsDemo();
        shadowOf(drawerList(main)).performItemClick(5);
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) ((SettingsFragment) page(main)).getView().findViewById(R.id.Mywebview);
        assertEquals("http://www.dish-shop.example//Web/WebPH/Help.aspx", shadowOf(web).getLastLoadedUrl());
        shadowOf(app).clearNextStartedActivities();
        // A tel: link is taken over by the app and opens the dialer instead of loading.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:02788886666"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02788886666", dial.getDataString());
        // Any other link loads into the same web view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.dish-shop.example/a");
        assertEquals("http://www.dish-shop.example/a", shadowOf(web).getLastLoadedUrl());
    }
}
