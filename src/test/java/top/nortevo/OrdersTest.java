package top.nortevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mealservice.MealService;
import top.nortevo.activity.Activity_OrderInfo;
import top.nortevo.activity.MyOrderFActivity;
import top.nortevo.activity.activity_appraise;
import top.nortevo.common.PrefsStore;

/**
 * tearDown puts back the default time zone that setLocalTime changes for the whole JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private MealService service;
    private MyOrderFActivity host;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        service.stop();
    }

    /** The demo account with orders of dish 101: {days from today, collected, order status}. */
    private void open(int hour, int show, Object[]... orders) throws Exception {
        Screens.setLocalTime(hour);
        JSONObject seed = MealService.readSeed("stubs/mealservice/seed.json");
        JSONArray list = new JSONArray();
        for (Object[] o : orders) {
            list.put(new JSONObject().put("phone", "13800000000").put("dishes_id", "101").put("address_id", "1")
                    .put("days_from_today", o[0]).put("number", 2).put("collected", o[1]).put("order_stutas", o[2]));
        }
        seed.put("orders", list);
        service = Screens.startService(seed);
        Screens.loginAsDemo();
        // Logs in first so the list screen's request has a session.
        host = Robolectric.buildActivity(MyOrderFActivity.class, new Intent(app, MyOrderFActivity.class).putExtra("show", show)).setup().get();
        waitForList();
    }

    private void waitForList() throws Exception {
        // Loading is over once the progress bar is hidden or the failure view shows.
        Screens.waitUntil(() -> host.findViewById(R.id.ll_myorder_prgressbar).getVisibility() != View.VISIBLE
                || host.findViewById(R.id.ll_myorder_fail).getVisibility() == View.VISIBLE);
    }

    private ListView list() {
        return (ListView) host.findViewById(R.id.lv_myorder);
    }

    private int rows() {
        // The load-more button is an adapter item as a footer, so it is not counted as a row.
        return list().getAdapter().getCount() - list().getFooterViewsCount();
    }

    private View row(int position) {
        // The list lays out no rows unless asked, so populateItems creates them before getChildAt.
        shadowOf(list()).populateItems();
        return list().getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Activity_OrderInfo details(int position) throws Exception {
        row(position).performClick();
        // Details are started for a result, which the refund test hands back to the list.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity_OrderInfo info = (Activity_OrderInfo) Screens.open(started.intent);
        // The status is filled from the service reply, so non-empty text means the details
        // arrived.
        Screens.waitUntil(() -> text(info.getWindow().getDecorView(), R.id.order_status).length() > 0);
        return info;
    }

    private static Object[] order(int days, boolean collected, String status) {
        return new Object[] {days, collected, status};
    }

    @Test
    public void tabsListOrdersAndPageTenAtATime() throws Exception {
        Object[][] orders = new Object[13][];
        for (int i = 0; i < 12; i++) {
            // 1 + i % 3 spreads the twelve upcoming orders over days 1, 2, 3, 1, 2, 3 and so on.
            // The thirteenth order lies three days in the past.
            orders[i] = order(1 + i % 3, false, "1");
        }
        orders[12] = order(-3, false, "1");
        open(10, 1, orders);
        // The first page holds ten rows. Loading more adds the last two and then disables the
        // button.
        assertEquals(10, rows());
        Button more = (Button) host.findViewById(R.id.bn_getmoredate);
        assertEquals("加载更多...", more.getText().toString());
        View first = row(0);
        assertEquals("红烧肉套餐", text(first, R.id.name_cpl));
        assertEquals("未领取", text(first, R.id.looklicence_cpl));
        assertEquals("2份", text(first, R.id.tv_myorder_item_ordersnumber));
        assertTrue(text(first, R.id.tv_myorder_item_taketime).endsWith(" 中餐"));

        more.performClick();
        waitForList();
        Screens.waitUntil(() -> rows() == 12);
        assertEquals("订单已经全部显示", more.getText().toString());
        assertFalse(more.isEnabled());

        host.findViewById(R.id.look_history).performClick();
        waitForList();
        // Only the past order shows under history, marked as expired.
        assertEquals(1, rows());
        assertEquals("已过期", text(row(0), R.id.looklicence_cpl));
        host.findViewById(R.id.look_today).performClick();
        waitForList();
        // No order falls on today, so that tab shows the empty view.
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_myorder_noitem).getVisibility());
    }

    @Test
    public void failedLoadShowsRetryWhichReloads() throws Exception {
        open(10, 1, order(1, false, "1"));
        PrefsStore store = new PrefsStore(app);
        String url = store.getString("SERVICE_URL");
        // Points the app at a local address the test expects to fail, so the reload shows the
        // failure view. The real address is restored before retrying.
        store.putString("SERVICE_URL", "http://127.0.0.1:9/");
        host.findViewById(R.id.look_willget).performClick();
        waitForList();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_myorder_fail).getVisibility());
        store.putString("SERVICE_URL", url);
        host.findViewById(R.id.ll_myorder_fail).performClick();
        // More than one item means at least one row besides the footer.
        Screens.waitUntil(() -> list().getAdapter().getCount() > 1);
        assertEquals(View.GONE, host.findViewById(R.id.ll_myorder_fail).getVisibility());
    }

    @Test
    public void rowOpensTheOrderDetails() throws Exception {
        open(10, 1, order(1, false, "1"));
        Activity_OrderInfo info = details(0);
        View page = info.getWindow().getDecorView();
        assertEquals("订单信息", info.getActionBar().getTitle().toString());
        assertEquals("未领取", text(page, R.id.order_status));
        assertEquals("红烧肉套餐×2", text(page, R.id.foodinfo_name));
        assertEquals("30.00", text(page, R.id.foodinfo_price));
        assertEquals("36.00", text(page, R.id.foodinfo_oprice));
        assertEquals("在线支付立减3元", text(page, R.id.foodinfo_hd1));
        assertEquals("光谷软件园食堂", text(page, R.id.order_address));
        assertTrue(text(page, R.id.order_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(text(page, R.id.order_id).matches("\\d+"));
    }

    @Test
    public void pickUpCodeShowsDigitsAndADecodableQrAndSharesThePoster() throws Exception {
        open(10, 1, order(1, false, "1"));
        Activity_OrderInfo info = details(0);
        info.findViewById(R.id.show_2cord).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        String digits = text(popup.getContentView(), R.id.text_2d_code);
        // The prefix label is five characters, so substring(5) leaves "1234 5678"-style digits.
        // Without the space they must equal the QR text.
        assertTrue(digits.matches("数字编码：\\d{4} \\d{4}"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) popup.getContentView().findViewById(R.id.img_2d_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(digits.substring(5).replace(" ", ""), decoded);

        View share = popup.getContentView().findViewById(R.id.bn_popupwindow_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Sharing closes the popup and saves a poster named by the code under SD_ROOT_DIR.
        share.performClick();
        assertFalse(popup.isShowing());
        assertTrue(new File(top.nortevo.config.AppConstants.SD_ROOT_DIR + decoded).length() > 0);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(app).clearNextStartedActivities();
        ((android.view.ViewGroup) shadowOf(board).getView()).getChildAt(0).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The app starts a chooser that wraps the actual send intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(decoded));
    }

    @Test
    public void redPacketRulesOpenAndCloseAndThePacketIsSharedFromTenOnThePickUpDay() throws Exception {
        // 9:30 on the pickup day is before ten, so the packet is refused. At 11:30 it is allowed.
        open(9, 0, order(0, false, "1"));
        Activity_OrderInfo info = details(0);
        info.findViewById(R.id.hongbaogz).performClick();
        PopupWindow rules = shadowOf(app).getLatestPopupWindow();
        assertTrue(text(rules.getContentView(), R.id.gztext).startsWith("①每吃一次饭可以分享一个红包"));
        rules.getContentView().performClick();
        assertFalse(rules.isShowing());

        info.findViewById(R.id.hongbao).performClick();
        assertEquals("美食到手后才能发红包喔！", ShadowToast.getTextOfLatestToast());
        Screens.setLocalTime(11);
        info.findViewById(R.id.hongbao).performClick();
        shadowOf(app).clearNextStartedActivities();
        ((android.view.ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "红包订餐，抵扣现金哦。不要白不要！ http://www.mealorder.example/Web/LuckyDraw.aspx?order_id="));
    }

    @Test
    public void anOrderInALaterMonthIsStillAheadThoughItsDayNumberIsSmaller() throws Exception {
        java.time.LocalDate today = java.time.LocalDate.now();
        // Picks the 1st of next month, or 1 January next year when today is already the 1st. For
        // example, 15 March gives 1 April, 17 days ahead.
        java.time.LocalDate day = today.getDayOfMonth() > 1 ? today.plusMonths(1).withDayOfMonth(1) : today.plusYears(1).withDayOfYear(1);
        open(11, 1, order((int) java.time.temporal.ChronoUnit.DAYS.between(today, day), false, "1"));
        Activity_OrderInfo info = details(0);
        info.findViewById(R.id.show_2cord).performClick();
        // A future order still offers sharing the code, but not the red packet.
        assertEquals(View.VISIBLE, shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bn_popupwindow_share).getVisibility());
        info.findViewById(R.id.hongbao).performClick();
        assertEquals("美食到手后才能发红包喔！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderButtonsWaitForTheDetails() throws Exception {
        open(11, 1, order(0, false, "1"));
        // The details request fails, so the buttons below act before any details exist.
        new PrefsStore(app).putString("SERVICE_URL", "http://127.0.0.1:9/");
        row(0).performClick();
        Activity_OrderInfo info = (Activity_OrderInfo) Screens.open(shadowOf(host).getNextStartedActivityForResult().intent);
        Screens.waitUntil(() -> "链接网络失败！".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[] {R.id.hongbao, R.id.show_2cord, R.id.pinglun, R.id.clear_order}) {
            info.findViewById(id).performClick();
        }
        // No popup opened, and the only dialog is the progress dialog.
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void commentsAreSentFromTenOnThePickUpDayAndNeedAText() throws Exception {
        // Before ten a comment is refused. At 11:30 an empty text is refused, then a rated one is
        // sent.
        open(9, 0, order(0, false, "1"));
        Activity_OrderInfo info = details(0);
        info.findViewById(R.id.pinglun).performClick();
        assertEquals("品尝美食后再来由衷评价吧！", ShadowToast.getTextOfLatestToast());
        Screens.setLocalTime(11);
        info.findViewById(R.id.pinglun).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bn_comment_release).performClick();
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar) popup.getContentView().findViewById(R.id.rb_comment)).setRating(5);
        ((EditText) popup.getContentView().findViewById(R.id.et_comment_content)).setText("很好吃");
        popup.getContentView().findViewById(R.id.bn_comment_release).performClick();
        Screens.waitUntil(() -> !popup.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        activity_appraise page = Robolectric.buildActivity(activity_appraise.class, new Intent(app, activity_appraise.class)
                .putExtra("food_id", "101").putExtra("food_name", "红烧肉套餐")).setup().get();
        ListView comments = (ListView) page.findViewById(R.id.appraise_list);
        Screens.waitUntil(() -> comments.getAdapter().getCount() > 1);
        // The newest comment is at position 0.
        View newest = comments.getAdapter().getView(0, null, comments);
        assertEquals("很好吃", text(newest, R.id.appraise_item_context));
        assertEquals(5f, ((android.widget.RatingBar) newest.findViewById(R.id.appraise_item_level)).getRating(), 0.01);
    }

    @Test
    public void refundIsRefusedForCollectedExpiredAndCancelledOrders() throws Exception {
        // Upcoming holds the cancelled order (status "2"). In history the order from two days ago
        // comes first, then the collected one.
        open(10, 1, order(1, false, "2"), order(-1, true, "1"), order(-2, false, "1"));
        details(0).findViewById(R.id.clear_order).performClick();
        assertEquals("您的订单已经退订了！", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.look_history).performClick();
        waitForList();
        details(0).findViewById(R.id.clear_order).performClick();
        assertEquals("您的订单已经过期了！", ShadowToast.getTextOfLatestToast());
        details(1).findViewById(R.id.clear_order).performClick();
        assertEquals("您的订单已经领取了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundCancelsTheOrderMarksTheRowAndReturnsTheMoney() throws Exception {
        open(10, 1, order(1, false, "1"));
        Activity_OrderInfo info = details(0);
        info.findViewById(R.id.clear_order).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The refund is bound to the negative button, which is hidden here but still runs when
        // clicked.
        assertEquals(View.GONE, confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Screens.waitUntil(() -> "已退订".equals(text(info.getWindow().getDecorView(), R.id.order_status)));
        assertEquals("退订成功，30.00元已退回账户余额", ShadowToast.getTextOfLatestToast());

        // Delivers the details' result back to the list with request code 456, as the return from
        // that screen would.
        shadowOf(host).receiveResult(new Intent(app, Activity_OrderInfo.class), 456, shadowOf(info).getResultIntent());
        assertEquals("已退订", text(row(0), R.id.looklicence_cpl));
        // The demo balance of 30.00 plus the 30.00 refund gives 60.00.
        Screens.waitUntil(() -> "60.00".equals(CBLApplication.userAccount.getUserBalance()));
    }
}
