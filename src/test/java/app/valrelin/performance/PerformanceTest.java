package app.valrelin.performance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.model.event.CodeMessage;
import app.valrelin.util.AppConstants;
import app.valrelin.view.achievement.AchievementDetailActivity;
import app.valrelin.view.achievement.HistoryPerformanceActivity;
import app.valrelin.view.achievement.PerformanceIncentiveActivity;
import app.valrelin.view.achievement.PerformanceRankingActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Performance (issue 12) for guide 7 of data/PerformanceTest.json (guide 8 has no sales): the
 * incentive ladder, the history, one achievement and the ranking.
 */
public class PerformanceTest extends AppTestBase {

    /** The data file with its dates made relative to today ({month}: this month, {days-3}: 3 days ago ...). */
    @Override
    protected String dataFile() {
        LocalDate today = LocalDate.now();
        try {
            String text = new String(Files.readAllBytes(Paths.get("src/test/resources/data/PerformanceTest.json")), StandardCharsets.UTF_8)
                    .replace("{month}", today.toString().substring(0, 7)).replace("{last}", today.minusMonths(1).toString().substring(0, 7))
                    .replace("{year}", "" + today.getYear()).replace("{mon}", "" + today.getMonthValue()).replace("{today}", today.toString())
                    .replace("{days-3}", today.minusDays(3).toString()).replace("{days-8}", today.minusDays(8).toString());
            Path file = Paths.get("target/PerformanceTest.json");
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            return file.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void ladderShowsTheLevelsReachedInRedAndOpensTheHistory() throws Exception {
        signIn("13900001111");
        PerformanceIncentiveActivity ladder = open(PerformanceIncentiveActivity.class, new Intent());
        assertTrue(idleUntil(() -> texts(ladder).contains("本月业绩:¥1234.50")));
        assertTrue(texts(ladder).containsAll(List.of("获得奖励:¥24.69", "(距离2级奖励还差:¥3765.50)")));
        ListView levels = ladder.findViewById(R.id.performance_level_lv);
        // Level 0, then each level on alternating sides; the current level 1 is filled.
        assertTrue(visibleTexts(row(levels, 0)).containsAll(List.of("0", "业绩奖励就在前方加油获取吧！")));
        assertEquals("[1, 业绩达到¥1000\n(可获2.00%提成)]", visibleTexts(row(levels, 1)).toString());
        assertEquals(0xFFFFFFFF, ((TextView) row(levels, 1).findViewById(R.id.left_level_tv)).getCurrentTextColor());
        assertEquals("[2, 业绩达到¥5000\n(可获3.00%提成)]", visibleTexts(row(levels, 2)).toString());
        assertEquals(R.drawable.big_nor, shadowOf(row(levels, 2).findViewById(R.id.step_level_iv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.big_red, shadowOf(row(levels, 1).findViewById(R.id.step_level_iv).getBackground()).getCreatedFromResId());

        ladder.findViewById(R.id.performance_history_btn).performClick();
        assertEquals(HistoryPerformanceActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void historyListsTheGuidesMonthsAndShowsAMonthsLevel() throws Exception {
        signIn("13900001111");
        HistoryPerformanceActivity history = open(HistoryPerformanceActivity.class, new Intent());
        assertTrue(idleUntil(() -> texts(history).contains("我的业绩: 800.00")));
        assertEquals("[历史业绩, 2026年, 11月, 业绩奖励: 30.00, 我的业绩: 1500.00, 2026年, 10月, 业绩奖励: 0.00, 我的业绩: 800.00]",
                texts(history).toString());
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.list_view)).getRefreshableView();
        row(list, 0).findViewById(R.id.history_detail_iv).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level.isShowing());
        assertEquals("[1, 业绩达到:¥1500.00, (可获得2.00%提成)]", visibleTexts(level.getWindow().getDecorView()).toString());
    }

    @Test
    public void achievementShowsItsOrderAndOpensTheOrderAndTheCustomer() throws Exception {
        signIn("13900001111");
        AchievementDetailActivity sale = detail("101", "0");
        assertTrue(idleUntil(() -> texts(sale).contains("羊毛围巾")));
        assertTrue(texts(sale).containsAll(List.of("业绩详情", "西湖店", "灰色", "x1", "业绩：¥199.00", "顾客：陈默")));
        Intent order = click(sale, R.id.to_order_detail_rl);
        assertEquals(OffLineOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("101", order.getStringExtra("key_record_id"));
        Intent customer = click(sale, R.id.to_customer_detail_rl);
        assertEquals(CustomerInfoNewActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(3, customer.getIntExtra("customerId", 0));

        // A refund by a guest: the refund order opens; no customer to open.
        AchievementDetailActivity refund = detail("102", "1");
        assertTrue(idleUntil(() -> texts(refund).contains("退款单")));
        assertTrue(texts(refund).containsAll(List.of("业绩：¥-99.00", "顾客：游客")));
        Intent refundOrder = click(refund, R.id.to_order_detail_rl);
        assertEquals(RefundOrderDetailActivity.class.getName(), refundOrder.getComponent().getClassName());
        assertEquals("M102", refundOrder.getStringExtra(AppConstants.MONEY_ID_KEY));
        assertEquals(null, click(refund, R.id.to_customer_detail_rl));
    }

    @Test
    public void rankingShowsTheFirstAsACardThenBadgesAndTheGuidesOwnPlace() throws Exception {
        signIn("13900001111");
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "guideAchivementRanking", 2);
        PerformanceRankingActivity ranking = open(PerformanceRankingActivity.class, new Intent());
        ViewPager pages = ranking.findViewById(R.id.store_type_view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // All stores, all sales: 郑敏 1000 first, the guide second with 800.
        assertTrue(idleUntil(() -> texts(ranking).contains("郑敏")));
        RecyclerView all = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rank_recycler_view);
        assertTrue(visibleTexts(all.getChildAt(0)).containsAll(List.of("郑敏", "滨江店", "¥1000.00")));
        assertEquals(R.drawable.ic_no2, shadowOf(((android.widget.ImageView) all.getChildAt(1).findViewById(R.id.rank_no_view)).getDrawable()).getCreatedFromResId());
        assertEquals("[周岚, 西湖店, ¥800.00]", visibleTexts(all.getChildAt(1)).toString());
        assertEquals("[4, 刘洋, 西湖店, ¥70.00]", visibleTexts(all.getChildAt(3)).toString());
        assertEquals("[2, 周岚, 西湖店, ¥800.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());
        // The whole list is on the first page: no more is asked for.
        all.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, all.getAdapter().getItemCount());

        // Offline sales only: 王磊 600 first; the own-store page reloads too (the guide first there).
        ranking.findViewById(R.id.screen_view).performClick();
        ((RadioButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.offline_performance_rb)).setChecked(true);
        assertTrue(idleUntil(() -> visibleTexts(all.getChildAt(0)).contains("王磊")));
        assertEquals("线下业绩", ((TextView) ranking.findViewById(R.id.screen_view)).getText().toString());
        assertEquals("[2, 周岚, 西湖店, ¥300.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());
        pages.setCurrentItem(1);
        RecyclerView own = (RecyclerView) pages.getChildAt(1).findViewById(R.id.rank_recycler_view);
        assertTrue(idleUntil(() -> visibleTexts(own.getChildAt(0)).contains("¥300.00")));
        assertEquals("[周岚, ¥300.00]", visibleTexts(own.getChildAt(0)).toString());
        assertEquals("[1, 周岚, ¥300.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());

        // Scrolling the list far hides the filter, scrolling back shows it.
        EventBus.getDefault().post(new CodeMessage(PerformanceRankingActivity.SCROLL_OUT));
        assertEquals(View.GONE, ranking.findViewById(R.id.screen_view).getVisibility());
        EventBus.getDefault().post(new CodeMessage(PerformanceRankingActivity.SCROLL_IN));
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.screen_view).getVisibility());
    }

    @Test
    public void rankingOfOneStoreHasOnePageAndNoFirstCardWithoutSales() throws Exception {
        signIn("13900002222");
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "guideAchivementRanking", 1);
        PerformanceRankingActivity ranking = open(PerformanceRankingActivity.class, new Intent());
        ViewPager pages = ranking.findViewById(R.id.store_type_view_pager);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(View.GONE, ranking.findViewById(R.id.sliding_tab_strip).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.screen_view).getVisibility()); // guider type 1
        RecyclerView list = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rank_recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() > 3));
        // Guide 8 has no sales, so no rank: every row is in the list, ranks as text.
        assertEquals("[1, 周岚, ¥800.00]", visibleTexts(list.getChildAt(1)).toString());
        assertEquals("[2, 刘洋, ¥70.00]", visibleTexts(list.getChildAt(2)).toString());
        assertEquals("[0, 吴昊, ¥0.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());
    }

    static void signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static List<String> texts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    private static AchievementDetailActivity detail(String id, String type) {
        return open(AchievementDetailActivity.class, new Intent().putExtra("AchievementId", id).putExtra("AchievementType", type));
    }

    /** The screen the tap starts, or null. */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(ListView list, int position) {
        return list.getChildAt(position + list.getHeaderViewsCount());
    }
}
