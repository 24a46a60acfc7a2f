package top.nortevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;

import mealservice.MealService;
import top.nortevo.activity.Activity_Mymenu;
import top.nortevo.activity.AllMenu;
import top.nortevo.activity.MyOrderFActivity;
import top.nortevo.activity.WebViewActivity;
import top.nortevo.fragment.MyOrderFragment;
import top.nortevo.fragment.VoteFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken when the test object is built, before setUp moves the clock, so tearDown can hand
     * later tests the machine's own zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MealService service;
    private MainActivity main;

    /** The demo seed with the same two dishes on every day; menuSize 0 gives no menu at all. */
    public static JSONObject seed(int menuSize) throws Exception {
        JSONObject seed = MealService.readSeed("stubs/mealservice/seed.json");
        // seed(12) gives every day [["101",12],["102",20]], and seed(0) gives every day an empty
        // menu. All seven days share the one array.
        JSONArray day = new JSONArray(menuSize == 0 ? "[]" : "[[\"101\", " + menuSize + "], [\"102\", 20]]");
        for (int i = 1; i <= 7; i++) {
            seed.getJSONObject("menus").put(String.valueOf(i), day);
        }
        return seed;
    }

    private void open(JSONObject seed) throws Exception {
        service = Screens.startService(seed);
        main = Screens.loginAsDemo();
        // Either signal ends the wait, because a day with no menu never gets a list adapter.
        Screens.waitUntil(() -> list().getAdapter() != null || main.findViewById(R.id.noMenuImg).getVisibility() == View.VISIBLE);
    }

    @Before
    public void setUp() {
        // Before 13:00 wherever the tests run, so that today can be booked.
        Screens.setLocalTime(10);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        service.stop();
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.dinerlist);
    }

    private View row(int position) {
        shadowOf(list()).populateItems();
        return list().getChildAt(position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tap(int id) throws Exception {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String label(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // MONTH counts from 0, hence the +1. DAY_OF_WEEK is 1 for Sunday and so picks the first
        // character.
        return (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日  星期"
                + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** The view is laid out with a height and lies wholly inside the window. */
    private void assertInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= main.getWindow().getDecorView().getHeight());
    }

    private void waitForMenu() throws Exception {
        Screens.waitUntil(() -> main.findViewById(R.id.isloading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void browseShowsTheDayMenuAndMovesBetweenTodayAndAWeekAhead() throws Exception {
        JSONObject seed = seed(12);
        // Three of dish 101's twelve portions are already ordered today, so 12 - 3 = 9 remain and
        // 3 / 12 = 25% are booked.
        seed.getJSONArray("orders").put(new JSONObject().put("phone", "13800000000").put("dishes_id", "101")
                .put("address_id", "1").put("days_from_today", 0).put("number", 3));
        open(seed);
        View first = row(0);
        assertEquals("红烧肉套餐", text(first, R.id.name_caidan));
        assertEquals("原价:18￥", text(first, R.id.price_caidan));
        assertEquals("低至:15￥", text(first, R.id.price_now));
        assertEquals("还剩9份", text(first, R.id.total_count));
        assertEquals("25%人已定", text(first, R.id.order_count));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_hd_1).getVisibility());
        assertEquals(label(0), text(main.getWindow().getDecorView(), R.id.taday));
        assertInWindow(main.findViewById(R.id.my_location_home));
        assertInWindow(main.findViewById(R.id.taday));
        assertInWindow(first);
        // Today is the earliest day: going back stays on it and turns the button off.
        tap(R.id.before_day);
        waitForMenu();
        assertEquals(label(0), text(main.getWindow().getDecorView(), R.id.taday));
        assertFalse(main.findViewById(R.id.before_day).isEnabled());

        // Seven steps reach a week ahead, the last day offered, after which the forward button is
        // off.
        for (int i = 1; i <= 7; i++) {
            tap(R.id.aftere_day);
            waitForMenu();
            assertEquals(label(i), ((TextView) main.findViewById(R.id.taday)).getText().toString());
        }
        assertFalse(main.findViewById(R.id.aftere_day).isEnabled());

        long t = SystemClock.uptimeMillis();
        // The list's own swipe listener: over a row, the row takes the touch as a click.
        View.OnTouchListener swipe = shadowOf(list()).getOnTouchListener();
        // A drag of 250 px to the right over a row steps back one day, from a week ahead to day 6.
        swipe.onTouch(list(), MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        swipe.onTouch(list(), MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 210, 0));
        waitForMenu();
        assertEquals(label(6), ((TextView) main.findViewById(R.id.taday)).getText().toString());
        // Six taps would reach today from day 6. The seventh shows that today is the floor.
        for (int i = 0; i < 7; i++) {
            tap(R.id.before_day);
        }
        waitForMenu();
        assertEquals(label(0), ((TextView) main.findViewById(R.id.taday)).getText().toString());
        assertFalse(main.findViewById(R.id.before_day).isEnabled());
    }

    @Test
    public void addressPopupSwitchesTheAddressAndKeepsIt() throws Exception {
        open(seed(30));
        assertEquals("光谷软件园食堂", ((TextView) main.findViewById(R.id.my_location_home)).getText().toString());
        tap(R.id.my_location_home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bac_dim_layout).getVisibility());
        // The address list sits in the app's latest popup window, not in the activity's view tree.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_chooselist);
        shadowOf(popup).populateItems();
        popup.getChildAt(1).findViewById(R.id.pop_chooselist_item).performClick();
        waitForMenu();
        assertEquals("汉街写字楼取餐点", ((TextView) main.findViewById(R.id.my_location_home)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.bac_dim_layout).getVisibility());
        // The second address picked has id "2". The name is also kept in preferences under the
        // user's key, so the choice lasts.
        assertEquals("2", CBLApplication.currentAddress.getAddressId());
        assertTrue(new top.nortevo.common.PrefsStore(app).getString("USU_LOC_USER1000").contains("汉街写字楼取餐点"));
    }

    @Test
    public void aNewAddressOnTheLastBookableDayOpensTodayWithTheNextDayReachable() throws Exception {
        open(seed(30));
        for (int i = 1; i <= 7; i++) {
            tap(R.id.aftere_day);
            waitForMenu();
        }
        assertFalse(main.findViewById(R.id.aftere_day).isEnabled());
        tap(R.id.my_location_home);
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_chooselist);
        shadowOf(popup).populateItems();
        popup.getChildAt(1).findViewById(R.id.pop_chooselist_item).performClick();
        waitForMenu();
        // Picking an address on the last bookable day goes back to today, so the forward button
        // works again.
        assertEquals(label(0), text(main.getWindow().getDecorView(), R.id.taday));
        assertTrue(main.findViewById(R.id.aftere_day).isEnabled());
        tap(R.id.aftere_day);
        waitForMenu();
        assertEquals(label(1), text(main.getWindow().getDecorView(), R.id.taday));
    }

    @Test
    public void withNoPickUpAddressesTheHomePageStaysWithoutOne() throws Exception {
        JSONObject seed = seed(30);
        seed.put("addresses", new JSONArray());
        service = Screens.startService(seed);
        main = Screens.loginAsDemo();
        Screens.waitUntil(() -> text(main.getWindow().getDecorView(), R.id.my_location_home).isEmpty());
        assertNull(CBLApplication.currentAddress.getAddressId());
    }

    @Test
    public void bannersTurnAndOpenTheirPage() throws Exception {
        open(seed(30));
        ViewPager banners = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(3, banners.getAdapter().getCount());
        // Three seconds of looper time turn the banner exactly once, from page 0 to page 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, banners.getCurrentItem());
        main.findViewById(R.id.ad_imageone1).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://www.lunch-app.example/Web/WebPH/ActivityPlannings.aspx?id=2", web.getStringExtra("adurl"));
        WebViewActivity page = (WebViewActivity) Screens.open(web);
        assertEquals(web.getStringExtra("adurl"), shadowOf((android.webkit.WebView) page.findViewById(R.id.Mywebview)).getLastLoadedUrl());
    }

    @Test
    public void dayWithoutMenuShowsTheNoMenuView() throws Exception {
        open(seed(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noMenuImg).getVisibility());
        assertEquals("今日不供餐", ((TextView) main.findViewById(R.id.no_mneu_txt)).getText().toString());
        tap(R.id.no_mneu_txt);
        assertEquals("周日食堂休息，请预订其他日期的美食。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void countsStayBetweenZeroAndThePortionsLeft() throws Exception {
        // Only two portions of dish 101 exist. Going down from 0 stays at 0, and a third tap up is
        // refused with a toast.
        open(seed(2));
        View first = row(0);
        first.findViewById(R.id.down_count).performClick();
        assertEquals("0", text(first, R.id.select_count));
        first.findViewById(R.id.up_count).performClick();
        first.findViewById(R.id.up_count).performClick();
        assertEquals("2", text(first, R.id.select_count));
        first.findViewById(R.id.up_count).performClick();
        assertEquals("2", text(first, R.id.select_count));
        assertEquals("剩余份数不足!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitIsRefusedWithNothingChosenOrAfterTheCutOff() throws Exception {
        open(seed(30));
        tap(R.id.commit_order);
        assertEquals("您还没选购！！！", ShadowToast.getTextOfLatestToast());

        // 14:00 is past the ordering cut-off for today. MainActivity is opened again so that it
        // reads the moved clock.
        Screens.setLocalTime(14);
        main = (MainActivity) Screens.open(new Intent(app, MainActivity.class));
        Screens.waitUntil(() -> list().getAdapter() != null);
        row(0).findViewById(R.id.up_count).performClick();
        tap(R.id.commit_order);
        assertEquals("今天13:30点已过,截至订餐！你可以预定今天以后的!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Chooses portions of the two dishes on tomorrow's menu and submits them. */
    private Activity_Mymenu confirm(int first, int second) throws Exception {
        tap(R.id.aftere_day);
        waitForMenu();
        for (int i = 0; i < first; i++) {
            row(0).findViewById(R.id.up_count).performClick();
        }
        for (int i = 0; i < second; i++) {
            row(1).findViewById(R.id.up_count).performClick();
        }
        // Clears earlier starts, so the activity taken next is the one that submitting opens.
        shadowOf(app).clearNextStartedActivities();
        tap(R.id.commit_order);
        return (Activity_Mymenu) Screens.open(Screens.waitForStart());
    }

    @Test
    public void confirmShowsTheOrderWithTotalsAndBalance() throws Exception {
        open(seed(30));
        Activity_Mymenu menu = confirm(2, 1);
        ListView lines = (ListView) menu.findViewById(R.id.my_menu_list);
        assertEquals(2, lines.getAdapter().getCount());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("取餐时间:" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + "\t中午",
                text(menu.getWindow().getDecorView(), R.id.time));
        assertEquals("取餐地址:光谷软件园食堂", text(menu.getWindow().getDecorView(), R.id.address));
        // 2 × 18 for dish 101 plus 1 × 12 for dish 102 = 48 at the old price. 2 × 15 + 1 × 10 = 40
        // now; the 30.00 balance covers 30, which leaves 10 to pay.
        assertEquals("48.0￥", text(menu.getWindow().getDecorView(), R.id.old_price));
        assertEquals("40.0￥", text(menu.getWindow().getDecorView(), R.id.now_price));
        assertEquals("扣除账户余额30.00元", text(menu.getWindow().getDecorView(), R.id.payinfo));
        assertEquals("10.0￥", text(menu.getWindow().getDecorView(), R.id.other_pay));
    }

    @Test
    public void payingFromTheBalanceStoresTheOrderAndOpensMyOrders() throws Exception {
        open(seed(30));
        Activity_Mymenu menu = confirm(1, 0);
        // One dish 101 costs 15, which the 30.00 balance covers, so the Alipay option is off.
        assertFalse(menu.findViewById(R.id.ZFB).isEnabled());
        menu.findViewById(R.id.to_pay).performClick();
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "购买成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent orders = Screens.waitForStart();
        assertEquals(MyOrderFActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("show", -1));
        assertTrue(menu.isFinishing());
        // The balance drops from 30.00 by the 15 order to 15.00.
        Screens.waitUntil(() -> "15.00".equals(CBLApplication.userAccount.getUserBalance()));

        MyOrderFActivity host = (MyOrderFActivity) Screens.open(orders);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.factivity_myorder) instanceof MyOrderFragment);
    }

    @Test
    public void alipayWhenTheBalanceIsShortIsCancelledAndNothingIsOrdered() throws Exception {
        open(seed(30));
        // The 40 order is more than the 30.00 balance, so payment goes to Alipay, which answers
        // cancelled unless a test says otherwise.
        Activity_Mymenu menu = confirm(2, 1);
        menu.findViewById(R.id.to_pay).performClick();
        Screens.waitUntil(() -> "您取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(menu.isFinishing());
        // Asks the app to reload the account, so the balance check reads fresh data: it is still
        // 30.00 since nothing was paid.
        app.sendBroadcast(new Intent("com.cbl.intent.filter.update").putExtra("isNeedConn", "true"));
        Screens.waitUntil(() -> "30.00".equals(CBLApplication.userAccount.getUserBalance()));
    }

    @Test
    public void aPaidAlipayAnswerIsCheckedWithTheService() throws Exception {
        open(seed(30));
        Activity_Mymenu menu = confirm(2, 1);
        // Makes PayTask answer paid. It is turned off again in finally, so the other tests keep
        // the cancelled answer.
        PayTask.answerPaidForTest(true);
        try {
            menu.findViewById(R.id.to_pay).performClick();
            // The app asks the service a second after the payment answer.
            Screens.waitUntil(() -> {
                // Moves the clock 100 ms per check, so the delayed call to the service comes due
                // within the wait.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && "尚未支付".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            });
        } finally {
            PayTask.answerPaidForTest(false);
        }
    }

    @Test
    public void dishLibraryHostsTheVotePage() throws Exception {
        open(seed(30));
        tap(R.id.all_menu);
        AllMenu library = (AllMenu) Screens.open(Screens.waitForStart());
        assertEquals("菜品库", library.getActionBar().getTitle().toString());
        assertTrue(library.getSupportFragmentManager().findFragmentById(R.id.factivity_home) instanceof VoteFragment);
    }
}
