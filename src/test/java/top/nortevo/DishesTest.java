package top.nortevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.daimajia.swipe.SwipeLayout;

import mealservice.MealService;
import top.nortevo.activity.AllMenu;
import top.nortevo.activity.RankingActivity;
import top.nortevo.activity.activity_appraise;
import top.nortevo.adapter.TabPagerAdapter;
import top.nortevo.common.PrefsStore;
import top.nortevo.fragment.FavoriteFragment;
import top.nortevo.fragment.HongbaoFragment;
import top.nortevo.fragment.MenuFragment;
import top.nortevo.fragment.VoteFragment;
import top.nortevo.fragment.WebFragment;
import top.nortevo.model.ShareInfo;

@RunWith(RobolectricTestRunner.class)
public class DishesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MealService service;
    private MainActivity main;

    @After
    public void tearDown() {
        // Each test starts its own stub service in open. Stopping it here keeps one test's data
        // out of the next.
        service.stop();
    }

    private void open(JSONObject seed) throws Exception {
        service = Screens.startService(seed);
        main = Screens.loginAsDemo();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(ListView list, int position) {
        // Lays out the list's rows, so getChildAt returns a row view for the position.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private Fragment page(int entry) {
        // The drawer's id is used twice, once on the outer container and once on the list inside
        // its first child, so the lookup starts from the container to reach the list.
        ListView drawer = (ListView) ((android.view.ViewGroup) main.findViewById(R.id.left_menu)).getChildAt(0).findViewById(R.id.left_menu);
        shadowOf(drawer).performItemClick(entry);
        // Runs the pending drawer work, so the chosen fragment is in the content frame before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private activity_appraise dishPage(Intent intent) throws Exception {
        assertEquals(activity_appraise.class.getName(), intent.getComponent().getClassName());
        activity_appraise dish = (activity_appraise) Screens.open(intent);
        // The dish info turns visible once the dish has loaded, so the checks that follow read
        // loaded data.
        Screens.waitUntil(() -> dish.findViewById(R.id.a_menu_info).getVisibility() == View.VISIBLE);
        return dish;
    }

    /** The demo seed with the given number of comments on dish 101. */
    private static JSONObject seedWithComments(int count) throws Exception {
        JSONObject seed = MealService.readSeed("stubs/mealservice/seed.json");
        JSONArray comments = new JSONArray();
        for (int i = 0; i < count; i++) {
            // days_ago runs from count down to 1, so the last comment is the newest. With 12
            // comments, "评论11" is one day old and is listed first.
            comments.put(new JSONObject().put("dishes_id", "101").put("name", "食客" + i).put("content", "评论" + i)
                    .put("food_safety", "4").put("days_ago", count - i));
        }
        return seed.put("comments", comments);
    }

    @Test
    public void dishPageShowsPicturesDescriptionAndCommentsTenAtATime() throws Exception {
        open(seedWithComments(12));
        activity_appraise dish = dishPage(new Intent(app, activity_appraise.class).putExtra("food_id", "101").putExtra("food_name", "红烧肉套餐"));
        assertEquals("红烧肉套餐", dish.getActionBar().getTitle().toString());
        assertEquals("慢炖红烧肉配时蔬和米饭", text(dish.getWindow().getDecorView(), R.id.dishes_introduce));
        assertEquals("￥18", text(dish.getWindow().getDecorView(), R.id.price_menu));
        assertEquals(2, ((android.support.v4.view.ViewPager) dish.findViewById(R.id.viewpager_dis)).getAdapter().getCount());
        ListView comments = (ListView) dish.findViewById(R.id.appraise_list);
        // The adapter holds one entry beyond the comments, so the first page of ten gives a count
        // of 11.
        assertEquals(10, comments.getAdapter().getCount() - 1);
        assertEquals("评论11", text(comments.getAdapter().getView(0, null, comments), R.id.appraise_item_context));
        Button more = (Button) dish.findViewById(R.id.bt_load);
        assertTrue(more.isEnabled());
        more.performClick();
        // The second page adds the remaining two comments (10 + 2 = 12). After that the button
        // shows it is done and turns itself off.
        Screens.waitUntil(() -> comments.getAdapter().getCount() - 1 == 12);
        assertEquals("评论加载完毕", more.getText().toString());
        assertFalse(more.isEnabled());

        // Dish 103 gets none of the seeded comments, which all belong to dish 101.
        activity_appraise plain = dishPage(new Intent(app, activity_appraise.class).putExtra("food_id", "103").putExtra("food_name", "宫保鸡丁饭"));
        assertEquals("暂无评论", ((Button) plain.findViewById(R.id.bt_load)).getText().toString());
    }

    @Test
    public void dishPageOpensFromMenuVoteAndRankingRows() throws Exception {
        open(HomeTest.seed(30));
        ListView menu = (ListView) main.findViewById(R.id.dinerlist);
        Screens.waitUntil(() -> menu.getAdapter() != null);
        row(menu, 0).findViewById(R.id.to_info).performClick();
        Intent fromMenu = shadowOf(app).getNextStartedActivity();
        assertEquals("101", fromMenu.getStringExtra("food_id"));
        assertEquals("红烧肉套餐", dishPage(fromMenu).getActionBar().getTitle().toString());

        VoteFragment vote = (VoteFragment) page(3);
        ListView votes = (ListView) vote.getView().findViewById(R.id.vote_list);
        Screens.waitUntil(() -> votes.getAdapter() != null && votes.getAdapter().getCount() == 3);
        row(votes, 1).findViewById(R.id.ll_vote_tiem_onclick).performClick();
        Intent fromVote = shadowOf(app).getNextStartedActivity();
        assertEquals("102", fromVote.getStringExtra("food_id"));
        assertEquals("番茄鸡蛋面", fromVote.getStringExtra("food_name"));

        vote.getView().findViewById(R.id.bn_vote_seeranking).performClick();
        RankingActivity ranking = (RankingActivity) Screens.open(shadowOf(app).getNextStartedActivity());
        ListView ranks = (ListView) ranking.findViewById(R.id.lv_ranking);
        Screens.waitUntil(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 3);
        row(ranks, 2).findViewById(R.id.ll_ranking_item_onclick).performClick();
        Intent fromRanking = shadowOf(app).getNextStartedActivity();
        assertEquals(activity_appraise.class.getName(), fromRanking.getComponent().getClassName());
        // Rows that tie on votes have no fixed order here, so the row's own name is compared
        // rather than a fixed one.
        assertEquals(text(row(ranks, 2), R.id.tv_ranking_dishesname), fromRanking.getStringExtra("food_name"));
    }

    @Test
    public void favouritesAreAddedListedOpenedAndDeletedByTheirRow() throws Exception {
        open(MealService.readSeed("stubs/mealservice/seed.json"));
        for (String[] dish : Arrays.asList(new String[] {"101", "红烧肉套餐"}, new String[] {"102", "番茄鸡蛋面"})) {
            activity_appraise page = dishPage(new Intent(app, activity_appraise.class).putExtra("food_id", dish[0]).putExtra("food_name", dish[1]));
            page.findViewById(R.id.add_menu).performClick();
            Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "收藏成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            // Clears the dialog, so the next pass waits for its own "收藏成功" rather than matching
            // the one before.
            ShadowAlertDialog.reset();
        }
        activity_appraise again = dishPage(new Intent(app, activity_appraise.class).putExtra("food_id", "101").putExtra("food_name", "红烧肉套餐"));
        again.findViewById(R.id.add_menu).performClick();
        Screens.waitUntil(() -> "您已经收藏过该菜品".equals(ShadowToast.getTextOfLatestToast()));

        FavoriteFragment favourites = (FavoriteFragment) page(2);
        ListView list = (ListView) favourites.getView().findViewById(R.id.my_fav);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("番茄鸡蛋面", text(row(list, 1), R.id.fav_name));

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("101", opened.getStringExtra("food_id"));

        SwipeLayout swipe = (SwipeLayout) row(list, 1).findViewById(R.id.swipe);
        // Drags left from x 300 to x 100 over 150 ms, at one height, to open the row and uncover
        // the trash button.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 20, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 20, 0));
        assertTrue(swipe.isOpen());
        row(list, 1).findViewById(R.id.trash).performClick();
        // Waits for the loading view to go as well, so the list is read after its reload rather
        // than during it.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1 && favourites.getView().findViewById(R.id.isloading_fav).getVisibility() != View.VISIBLE);
        assertEquals("红烧肉套餐", text(row(list, 0), R.id.fav_name));
    }

    @Test
    public void voteCountsOnceAndASecondVoteIsRefused() throws Exception {
        open(MealService.readSeed("stubs/mealservice/seed.json"));
        // Built before any vote, so this page's vote list is checked after the vote was cast from
        // another page.
        AllMenu library = Robolectric.buildActivity(AllMenu.class).setup().get();
        VoteFragment first = (VoteFragment) page(3);
        ListView votes = (ListView) first.getView().findViewById(R.id.vote_list);
        Screens.waitUntil(() -> votes.getAdapter() != null && votes.getAdapter().getCount() == 3);
        assertEquals("当前票数:0", text(row(votes, 0), R.id.tv_vote_currentnumber));
        assertEquals("我要投票", text(row(votes, 0), R.id.bn_vote_iwantvote));
        row(votes, 0).findViewById(R.id.bn_vote_iwantvote).performClick();
        Screens.waitUntil(() -> "已投票".equals(text(row(votes, 0), R.id.bn_vote_iwantvote)));
        assertFalse(row(votes, 0).findViewById(R.id.bn_vote_iwantvote).isEnabled());
        assertEquals("当前票数:1", text(row(votes, 0), R.id.tv_vote_currentnumber));
        // the voted row's view, reused for a dish not voted for, can vote again
        View reused = votes.getAdapter().getView(1, row(votes, 0), votes);
        assertTrue(reused.findViewById(R.id.bn_vote_iwantvote).isEnabled());

        ListView stale = (ListView) library.findViewById(R.id.vote_list);
        Screens.waitUntil(() -> stale.getAdapter() != null && stale.getAdapter().getCount() == 3);
        ShadowToast.reset();
        // The row still offers its button, yet the second vote must be refused.
        row(stale, 0).findViewById(R.id.bn_vote_iwantvote).performClick();
        Screens.waitUntil(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rankingListsDishesByVotesAndRetriesAfterAFailure() throws Exception {
        open(MealService.readSeed("stubs/mealservice/seed.json"));
        VoteFragment vote = (VoteFragment) page(3);
        ListView votes = (ListView) vote.getView().findViewById(R.id.vote_list);
        Screens.waitUntil(() -> votes.getAdapter() != null && votes.getAdapter().getCount() == 3);
        row(votes, 2).findViewById(R.id.bn_vote_iwantvote).performClick();
        Screens.waitUntil(() -> "当前票数:1".equals(text(row(votes, 2), R.id.tv_vote_currentnumber)));

        PrefsStore store = new PrefsStore(app);
        String url = store.getString("SERVICE_URL");
        // Points the service at local port 9, where nothing is expected to answer, so the first
        // ranking load fails and shows the retry view.
        store.putString("SERVICE_URL", "http://127.0.0.1:9/");
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Screens.waitUntil(() -> ranking.findViewById(R.id.ll_ranking_fail).getVisibility() == View.VISIBLE);
        // Restored before the retry tap, or the retry would fail the same way.
        store.putString("SERVICE_URL", url);
        ranking.findViewById(R.id.ll_ranking_fail).performClick();
        ListView ranks = (ListView) ranking.findViewById(R.id.lv_ranking);
        Screens.waitUntil(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 3);
        // Only dish 103 was voted for (row 2 of the vote list), so it ranks first with one vote.
        View top = row(ranks, 0);
        assertEquals("宫保鸡丁饭", text(top, R.id.tv_ranking_dishesname));
        assertEquals("当前排名:1", text(top, R.id.tv_ranking_currentranking));
        assertEquals("当前票数:1", text(top, R.id.tv_ranking_currentnumber));
        assertEquals("当前票数:0", text(row(ranks, 1), R.id.tv_ranking_currentnumber));
    }

    @Test
    public void redPacketsAreFilteredByUseAndAnEmptyListSaysSo() throws Exception {
        open(MealService.readSeed("stubs/mealservice/seed.json"));
        HongbaoFragment packets = (HongbaoFragment) page(4);
        ListView list = (ListView) packets.getView().findViewById(R.id.my_hb);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("￥5", text(row(list, 0), R.id.hb_shue));
        assertEquals("新用户红包", text(row(list, 0), R.id.hb_info));
        assertTrue(text(row(list, 0), R.id.hb_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        packets.getView().findViewById(R.id.look_used).performClick();
        Screens.waitUntil(() -> list.getAdapter().getCount() == 1 && "订餐返红包".equals(text(row(list, 0), R.id.hb_info)));

        // open starts a new service. The first one is stopped here, because tearDown stops only
        // the last.
        service.stop();
        open(MealService.readSeed("stubs/mealservice/seed.json").put("red_packets", new JSONArray()));
        HongbaoFragment none = (HongbaoFragment) page(4);
        Screens.waitUntil(() -> none.getView().findViewById(R.id.nohbImg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fragmentsThatCallersCreateWork() throws Exception {
        open(MealService.readSeed("stubs/mealservice/seed.json"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabPagerAdapter tabs = new TabPagerAdapter(host.getSupportFragmentManager(),
                Arrays.asList(new ShareInfo("第一页", "一"), new ShareInfo("第二页", "二")));
        assertEquals(2, tabs.getCount());
        assertEquals("二", tabs.getPageTitle(1));
        // Page 1 carries the second ShareInfo, so its label text "第二页" shows while the title "二"
        // stays with the adapter.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs.getItem(1), "tab").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("第二页", ((TextView) host.findViewById(R.id.txtLabel)).getText().toString());

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment(), "menu")
                .add(android.R.id.content, new WebFragment(), "web").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("menu").getView() != null);
        android.webkit.WebView web = (android.webkit.WebView) host.getSupportFragmentManager().findFragmentByTag("web").getView().findViewById(R.id.Mywebview);
        // A tel: link is handled by the app and turns into a dial intent rather than loading in
        // the view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }
}
