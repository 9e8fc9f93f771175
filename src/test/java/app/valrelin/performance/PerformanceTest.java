/*
 * Robolectric tests that sign a guide in through the login screen, then open the performance,
 * ranking, achievement and data-analysis screens against answers built from a JSON data file, and
 * check the texts, colours, drawables and started intents those screens produce. dataFile rewrites
 * the date placeholders of that file relative to today, so records tied to a month or a day fall
 * in the periods the screens ask for. Most tests follow one order: signIn, then open a screen or
 * click into one, then idleUntil a known text appears, and only then assert. Helpers such as
 * texts, row, listed and click read the view tree or take the next started intent from the shared
 * Robolectric application. signIn, open, texts and click are package-visible so other tests can
 * reuse them.
 */
package app.valrelin.performance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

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
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.model.event.CodeMessage;
import app.valrelin.util.AppConstants;
import app.valrelin.view.TaobaoBindDialog;
import app.valrelin.view.achievement.AchievementActivity;
import app.valrelin.view.achievement.AchievementDetailActivity;
import app.valrelin.view.achievement.HistoryPerformanceActivity;
import app.valrelin.view.achievement.MyPerformanceActivity;
import app.valrelin.view.achievement.PerformanceIncentiveActivity;
import app.valrelin.view.achievement.PerformanceRankingActivity;
import app.valrelin.view.analysis.DataStatisticalActivity;
import app.valrelin.view.analysis.ProductAnalysisActivity;
import app.valrelin.view.analysis.ShopDataAnalysisActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Performance for guide 7 of data/PerformanceTest.json (guide 8 has no sales): the
 * incentive ladder, the history, one achievement and the ranking.
 */
public class PerformanceTest extends AppTestBase {

    /** The data file with its dates made relative to today ({month}: this month, {days-3}: 3 days ago ...). */
    @Override
    protected String dataFile() {
        // Every placeholder is computed from this one value, so they all agree even if the test
        // runs across midnight. {month} and {last} keep the first seven characters of the ISO
        // date, which is the year-month part. {mon} is the month number with no leading zero.
        // {days-3} and {days-8} are full ISO dates.
        LocalDate today = LocalDate.now();
        try {
            // The path is relative, so it resolves against the working directory and only works
            // when the tests run from the module root.
            String text = new String(Files.readAllBytes(Paths.get("src/test/resources/data/PerformanceTest.json")), StandardCharsets.UTF_8)
                    .replace("{month}", today.toString().substring(0, 7)).replace("{last}", today.minusMonths(1).toString().substring(0, 7))
                    .replace("{year}", "" + today.getYear()).replace("{mon}", "" + today.getMonthValue()).replace("{today}", today.toString())
                    .replace("{days-3}", today.minusDays(3).toString()).replace("{days-8}", today.minusDays(8).toString());
            // Each call overwrites the same output file, and its path is what the base class
            // receives instead of the template.
            Path file = Paths.get("target/PerformanceTest.json");
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            return file.toString();
        } catch (IOException e) {
            // dataFile declares no checked exception, so a read or write failure is rethrown as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void ladderShowsTheLevelsReachedInRedAndOpensTheHistory() throws Exception {
        signIn("13900001111");
        PerformanceIncentiveActivity ladder = open(PerformanceIncentiveActivity.class, new Intent());
        // idleUntil lets the load finish before anything is read. The reward and the gap both
        // follow from 1234.50: 2% of it is 24.69, and 5000 − 1234.50 leaves 3765.50 to reach level
        // 2.
        assertTrue(idleUntil(() -> texts(ladder).contains("本月业绩:¥1234.50")));
        assertTrue(texts(ladder).containsAll(List.of("获得奖励:¥24.69", "(距离2级奖励还差:¥3765.50)")));
        // The row helper adds the header count, so the positions used below are level indexes
        // rather than child indexes.
        ListView levels = ladder.findViewById(R.id.performance_level_lv);
        // Level 0, then each level on alternating sides; the current level 1 is filled.
        assertTrue(visibleTexts(row(levels, 0)).containsAll(List.of("0", "业绩奖励就在前方加油获取吧！")));
        assertEquals("[1, 业绩达到¥1000\n(可获2.00%提成)]", visibleTexts(row(levels, 1)).toString());
        // The current level's number is drawn white, standing out against its filled step.
        assertEquals(0xFFFFFFFF, ((TextView) row(levels, 1).findViewById(R.id.left_level_tv)).getCurrentTextColor());
        assertEquals("[2, 业绩达到¥5000\n(可获3.00%提成)]", visibleTexts(row(levels, 2)).toString());
        // A level not yet reached keeps big_nor, while the reached level 1 on the next line gets
        // big_red.
        assertEquals(R.drawable.big_nor, shadowOf(row(levels, 2).findViewById(R.id.step_level_iv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.big_red, shadowOf(row(levels, 1).findViewById(R.id.step_level_iv).getBackground()).getCreatedFromResId());

        // The history button has to start HistoryPerformanceActivity; the intent is read back from
        // the application after the click.
        ladder.findViewById(R.id.performance_history_btn).performClick();
        assertEquals(HistoryPerformanceActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void historyListsTheGuidesMonthsAndShowsAMonthsLevel() throws Exception {
        signIn("13900001111");
        HistoryPerformanceActivity history = open(HistoryPerformanceActivity.class, new Intent());
        assertTrue(idleUntil(() -> texts(history).contains("我的业绩: 800.00")));
        // texts walks the whole window in tree order, so this string fixes both the content and
        // the order: the title first, then one block per month with the later month first.
        assertEquals("[历史业绩, 2026年, 11月, 业绩奖励: 30.00, 我的业绩: 1500.00, 2026年, 10月, 业绩奖励: 0.00, 我的业绩: 800.00]",
                texts(history).toString());
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.list_view)).getRefreshableView();
        // Tapping the first row's detail icon opens a dialog with that month's level. A sale of
        // 1500 is at least 1000, so it reaches level 1 at 2%.
        row(list, 0).findViewById(R.id.history_detail_iv).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        assertTrue(level.isShowing());
        assertEquals("[1, 业绩达到:¥1500.00, (可获得2.00%提成)]", visibleTexts(level.getWindow().getDecorView()).toString());
    }

    @Test
    public void achievementShowsItsOrderAndOpensTheOrderAndTheCustomer() throws Exception {
        signIn("13900001111");
        // The type extra "0" opens a sale; the refund further down uses "1".
        AchievementDetailActivity sale = detail("101", "0");
        assertTrue(idleUntil(() -> texts(sale).contains("羊毛围巾")));
        assertTrue(texts(sale).containsAll(List.of("业绩详情", "西湖店", "灰色", "x1", "业绩：¥199.00", "顾客：陈默")));
        Intent order = click(sale, R.id.to_order_detail_rl);
        assertEquals(OffLineOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("101", order.getStringExtra("key_record_id"));
        Intent customer = click(sale, R.id.to_customer_detail_rl);
        assertEquals(CustomerInfoNewActivity.class.getName(), customer.getComponent().getClassName());
        // The customer id travels as an int extra, so a default of 0 here would mean it was not
        // passed at all.
        assertEquals(3, customer.getIntExtra("customerId", 0));

        // A refund by a guest: the refund order opens; no customer to open.
        AchievementDetailActivity refund = detail("102", "1");
        assertTrue(idleUntil(() -> texts(refund).contains("退款单")));
        assertTrue(texts(refund).containsAll(List.of("业绩：¥-99.00", "顾客：游客")));
        Intent refundOrder = click(refund, R.id.to_order_detail_rl);
        assertEquals(RefundOrderDetailActivity.class.getName(), refundOrder.getComponent().getClassName());
        // A refund opens its order by the money id stored under MONEY_ID_KEY, not by the record
        // id.
        assertEquals("M102", refundOrder.getStringExtra(AppConstants.MONEY_ID_KEY));
        // click returns null because the tap started no activity, which is how a guest sale with
        // no customer is detected.
        assertEquals(null, click(refund, R.id.to_customer_detail_rl));
    }

    @Test
    public void rankingShowsTheFirstAsACardThenBadgesAndTheGuidesOwnPlace() throws Exception {
        signIn("13900001111");
        // A ranking preference of 2 gives two pages, all stores and the guide's own store. The
        // test with value 1 below gets a single page.
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "guideAchivementRanking", 2);
        PerformanceRankingActivity ranking = open(PerformanceRankingActivity.class, new Intent());
        ViewPager pages = ranking.findViewById(R.id.store_type_view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        // All stores, all sales: 郑敏 1000 first, the guide second with 800.
        assertTrue(idleUntil(() -> texts(ranking).contains("郑敏")));
        // The ViewPager's child 0 is the all-stores page.
        RecyclerView all = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rank_recycler_view);
        assertTrue(visibleTexts(all.getChildAt(0)).containsAll(List.of("郑敏", "滨江店", "¥1000.00")));
        // The second row shows its place as the ic_no2 image badge, whereas row 4 on the line
        // after next shows its place as a number.
        assertEquals(R.drawable.ic_no2, shadowOf(((android.widget.ImageView) all.getChildAt(1).findViewById(R.id.rank_no_view)).getDrawable()).getCreatedFromResId());
        assertEquals("[周岚, 西湖店, ¥800.00]", visibleTexts(all.getChildAt(1)).toString());
        assertEquals("[4, 刘洋, 西湖店, ¥70.00]", visibleTexts(all.getChildAt(3)).toString());
        // The guide's own rank bar is the parent of guider_ranking_view. It repeats the guide's
        // place, name, store and amount apart from the list.
        assertEquals("[2, 周岚, 西湖店, ¥800.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());
        // The whole list is on the first page: no more is asked for.
        all.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, all.getAdapter().getItemCount());

        // The own-store page has had its first answer before the filter changes.
        RecyclerView own = (RecyclerView) pages.getChildAt(1).findViewById(R.id.rank_recycler_view);
        // This waits for the own-store page's first load, so that the reload triggered by the
        // filter below is not mistaken for the initial answer.
        assertTrue(idleUntil(() -> own.getAdapter().getItemCount() > 0));

        // Offline sales only: 王磊 600 first; the own-store page reloads too (the guide first there).
        ranking.findViewById(R.id.screen_view).performClick();
        ((RadioButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.offline_performance_rb)).setChecked(true);
        // The poll ends only once the top row has changed, meaning the all-stores page has
        // reloaded with offline figures.
        assertTrue(idleUntil(() -> visibleTexts(all.getChildAt(0)).contains("王磊")));
        assertEquals("线下业绩", ((TextView) ranking.findViewById(R.id.screen_view)).getText().toString());
        assertEquals("[2, 周岚, 西湖店, ¥300.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());
        // On the own-store page the guide's offline 300.00 comes first, so the rank bar switches
        // from 2 to 1 for that page.
        pages.setCurrentItem(1);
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
    public void rankingLongerThanAPageBringsTheLastGuiderOnScrollingToTheEnd() throws Exception {
        // 21 guiders in all stores, one more than a page: scrolling to the end shows the last, 吴昊 (no sales).
        for (int i = 1; i <= 16; i++) {
            // Record 2 is deep-copied so that changing the copy leaves the original untouched. The
            // loop adds 16 guiders with distinct ids 101 to 116, online sales 1 to 16 and no
            // offline sales.
            JsonObject guider = StandInServer.records("rankings").get(2).getAsJsonObject().deepCopy();
            guider.addProperty("guiderId", 100 + i);
            guider.addProperty("guiderName", "导购" + i);
            guider.addProperty("onlineSale", i);
            guider.addProperty("offlineSale", 0);
            StandInServer.records("rankings").add(guider);
        }
        signIn("13900001111");
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "guideAchivementRanking", 2);
        PerformanceRankingActivity ranking = open(PerformanceRankingActivity.class, new Intent());
        RecyclerView all = (RecyclerView) ((ViewPager) ranking.findViewById(R.id.store_type_view_pager)).getChildAt(0).findViewById(R.id.rank_recycler_view);
        // Waiting for more than 20 items confirms that the loaded page is full before the
        // scrolling starts.
        assertTrue(idleUntil(() -> all.getAdapter().getItemCount() > 20));
        // The lambda scrolls again on every poll. Each time a further page is appended, the next
        // retry moves to the new last item, until the last guider is on screen.
        assertTrue(idleUntil(() -> {
            all.scrollToPosition(all.getAdapter().getItemCount() - 1);
            return visibleTexts(all).contains("吴昊");
        }));
    }

    @Test
    public void rankingOfOneStoreHasOnePageAndNoFirstCardWithoutSales() throws Exception {
        signIn("13900002222");
        // With a preference of 1 there is one page, and both the tab strip and the filter are
        // hidden.
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "guideAchivementRanking", 1);
        PerformanceRankingActivity ranking = open(PerformanceRankingActivity.class, new Intent());
        ViewPager pages = ranking.findViewById(R.id.store_type_view_pager);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(View.GONE, ranking.findViewById(R.id.sliding_tab_strip).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.screen_view).getVisibility()); // guider type 1
        RecyclerView list = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rank_recycler_view);
        // More than three laid-out children ensures the rows read below exist.
        assertTrue(idleUntil(() -> list.getChildCount() > 3));
        // Guide 8 has no sales, so no rank: every row is in the list, ranks as text.
        assertEquals("[1, 周岚, ¥800.00]", visibleTexts(list.getChildAt(1)).toString());
        assertEquals("[2, 刘洋, ¥70.00]", visibleTexts(list.getChildAt(2)).toString());
        // A guide with no sales gets rank 0 in the own-rank bar, together with a zero amount.
        assertEquals("[0, 吴昊, ¥0.00]", visibleTexts((View) ranking.findViewById(R.id.guider_ranking_view).getParent()).toString());

        // A first page that gives a rank but no guiders leaves the list empty, with no first card.
        app.valrelin.view.achievement.StoreRankFragment rank = (app.valrelin.view.achievement.StoreRankFragment)
                ranking.getSupportFragmentManager().getFragments().get(0);
        // reload and showRank are called on the fragment directly, with a parsed answer that has a
        // currentRange but an empty guider list. No server round trip is involved.
        rank.reload(1, 0);
        rank.showRank(new com.google.gson.Gson().fromJson("{\"currentRange\": \"2\", \"guiderRangeList\": []}",
                app.valrelin.model.javabean.achievement.AchievementRankBean.class), 0);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void myPerformanceOffersTaobaoBindingThenShowsTheMonthAndOpensItsParts() throws Exception {
        signIn("13900001111");
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "guideAchivementRanking", 2);
        MyPerformanceActivity summary = open(MyPerformanceActivity.class, new Intent());
        // Neither bound to Taobao nor trading on its own: the binding is offered (and refused here).
        TaobaoBindDialog bind = (TaobaoBindDialog) ShadowDialog.getShownDialogs().stream().filter(TaobaoBindDialog.class::isInstance).findFirst().get();
        assertEquals("为了不影响佣金的到账\n需要绑定您的淘宝账号~", bind.getMessageView().getText().toString());
        // The right button refuses the binding and closes the dialog.
        bind.getRightButton().performClick();
        assertTrue(!bind.isShowing());

        // The amount text carries a trailing space, so the match must include it.
        assertTrue(idleUntil(() -> texts(summary).contains("¥1234.50 ")));
        assertEquals(View.GONE, summary.findViewById(R.id.ll_show_performance_award).getVisibility());
        // The gap of 300.00 to level 2 is a figure served by the data file for this screen.
        assertTrue(texts(summary).containsAll(List.of("¥88.00 ", "3", "-¥12.50", "距离2级奖励还差¥300.00")));
        // Tapping the month head opens a tip dialog, which its OK button closes again.
        summary.findViewById(R.id.tv_month_performance_head2).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(tip.getWindow().getDecorView()).get(0).startsWith("顾客付款即可获得业绩"));
        tip.findViewById(R.id.ok_btn).performClick();
        assertTrue(!tip.isShowing());
        assertEquals(PerformanceIncentiveActivity.class.getName(), click(summary, R.id.performance_rewards_rl).getComponent().getClassName());
        assertEquals(PerformanceRankingActivity.class.getName(), click(summary, R.id.iv_ranking2).getComponent().getClassName());
        assertEquals(AchievementActivity.class.getName(), click(summary, R.id.tv_add).getComponent().getClassName());

        // A commission change reloads the figures.
        ((TextView) summary.findViewById(R.id.tv_month_performance2)).setText("");
        summary.sendBroadcast(new Intent(AppConstants.ACTION_REFRESH_COMMISSION));
        assertTrue(idleUntil(() -> texts(summary).contains("¥1234.50 ")));
    }

    @Test
    public void myPerformanceWithoutRankingOrIncentivesShowsNoRank() throws Exception {
        signIn("13900001111");
        // Marking the guide as bound to Taobao keeps the binding dialog from appearing on these
        // screens.
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), AppConstants.IS_BIND_TAOBAO_KEY, 1);
        MyPerformanceActivity incentive = open(MyPerformanceActivity.class, new Intent());
        assertTrue(idleUntil(() -> texts(incentive).contains("暂无")));
        assertEquals(View.GONE, incentive.findViewById(R.id.achievement_rank_fl).getVisibility());
        // The ranking entry starts nothing when there is no ranking to show.
        assertEquals(null, click(incentive, R.id.tv_ranking_no2)); // no ranking to open

        // The second guide is signed in after freshInstall, so nothing from the first guide's
        // session applies to it.
        freshInstall();
        signIn("13900002222");
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), AppConstants.IS_BIND_TAOBAO_KEY, 1);
        MyPerformanceActivity plain = open(MyPerformanceActivity.class, new Intent());
        assertTrue(idleUntil(() -> texts(plain).contains("¥0.00 ")));
        assertEquals(View.GONE, plain.findViewById(R.id.ll_default_performance).getVisibility());
        assertEquals("暂无", ((TextView) plain.findViewById(R.id.tv_ranking_no)).getText().toString());
    }

    @Test
    public void goodsDataSortsByTheTappedColumnAndShowsAMonth() throws Exception {
        signIn("13900001111");
        DataStatisticalActivity data = open(DataStatisticalActivity.class, new Intent());
        // The product-analysis entry on the data screen starts the goods screen, which is then
        // built from that intent.
        Activity goods = open(click(data, R.id.product_analysis_tv));
        assertTrue(goods instanceof ProductAnalysisActivity);
        assertTrue(idleUntil(() -> texts(goods).contains("大衣")));
        // The default period is the last 7 days, with the most sold goods first.
        assertEquals(List.of("棉袜", "羊毛围巾", "大衣"), titles(goods)); // last 7 days, most sold first
        goods.findViewById(R.id.rl_sales_productanalysis).performClick();
        // Tapping the sales column again reverses the order, so the fewest sold comes first.
        assertTrue(idleUntil(() -> titles(goods).get(0).equals("大衣"))); // fewest sold first
        goods.findViewById(R.id.rl_views_productanalysis).performClick();
        // The views column sorts by most visited first, and a second tap on it reverses that
        // order.
        assertTrue(idleUntil(() -> titles(goods).equals(List.of("大衣", "羊毛围巾", "棉袜")))); // most visited first
        goods.findViewById(R.id.rl_views_productanalysis).performClick();
        assertTrue(idleUntil(() -> titles(goods).equals(List.of("棉袜", "羊毛围巾", "大衣"))));

        // This month: its own goods.
        String month = pickThisMonth(goods);
        assertTrue(idleUntil(() -> titles(goods).equals(List.of("手帕"))));
        assertEquals(month, ((TextView) goods.findViewById(R.id.tv_recently)).getText().toString());
        assertTrue(texts(goods).containsAll(List.of("¥ 8.80", "3", "40", "1")));

        // 最近7天 again (the picked month is still sent): the 7-day goods.
        goods.findViewById(R.id.tv_recently).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sevenday).performClick();
        assertTrue(idleUntil(() -> titles(goods).size() == 3 && titles(goods).containsAll(List.of("棉袜", "大衣", "羊毛围巾"))));
        assertEquals("最近7天", ((TextView) goods.findViewById(R.id.tv_recently)).getText().toString());
    }

    @Test
    public void shopDataShowsVisitsOrdersAndTotalOfThePeriod() throws Exception {
        signIn("13900001111");
        // Restored by the system after a turn, the screen shows each figure again.
        org.robolectric.android.controller.ActivityController<ShopDataAnalysisActivity> turned =
                Robolectric.buildActivity(ShopDataAnalysisActivity.class).setup().recreate();
        // A fragment whose view is not created yet reads as "", so the list only matches once all
        // three pages are laid out.
        assertTrue(idleUntil(() -> turned.get().getSupportFragmentManager().getFragments().stream().map(fragment -> fragment.getView() == null ? ""
                : ((TextView) fragment.getView().findViewById(R.id.shop_data_value_tv)).getText().toString()).collect(Collectors.toList())
                .equals(List.of("100", "5", "¥359.80"))));
        // The recreated activity is torn down before a second copy of the screen is opened.
        turned.pause().stop().destroy();
        Activity shop = open(click(open(DataStatisticalActivity.class, new Intent()), R.id.shop_data_analysis_tv));
        assertTrue(shop instanceof ShopDataAnalysisActivity);
        assertTrue(idleUntil(() -> values(shop).equals(List.of("100", "5", "¥359.80"))));
        assertTrue(texts(shop).containsAll(List.of("访问量", "订单数", "订单总额")));
        pickThisMonth(shop);
        // Today's figures, and those of 3 and 8 days ago when they are of this month too.
        int in3 = inThisMonth(3), in8 = inThisMonth(8);
        // When both days are in this month, the total is 259.8 + 100 + 5000 = 5359.80 and the
        // visits are 40 + 60 + 500 = 600. When neither is, the figures are 259.80 and 40.
        String total = String.format("¥%.2f", 259.8 + 100 * in3 + 5000 * in8);
        assertTrue(idleUntil(() -> values(shop).equals(List.of("" + (40 + 60 * in3 + 500 * in8), "" + (3 + 2 * in3 + 50 * in8), total))));
    }

    @Test
    public void aFailedGoodsDataRequestEndsTheRefreshAndKeepsTheRows() throws Exception {
        signIn("13900001111");
        ProductAnalysisActivity goods = open(ProductAnalysisActivity.class, new Intent());
        assertTrue(idleUntil(() -> titles(goods).size() == 3));
        // With the server stopped, the next goods request fails.
        StandInServer.stop();
        // The SwipeRefreshLayout is child 0 of the list container. Setting it refreshing by hand
        // gives the failure path a spinner to stop.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) ((ViewGroup) goods.findViewById(R.id.list_view)).getChildAt(0);
        pull.setRefreshing(true);
        goods.findViewById(R.id.rl_sales_productanalysis).performClick();
        // The failed request has to stop the spinner and leave the three rows already shown in
        // place.
        assertTrue(idleUntil(() -> !pull.isRefreshing()));
        assertEquals(3, titles(goods).size());
    }

    /** Chooses this month in the screen's period menu; answers its label. */
    private static String pickThisMonth(Activity screen) {
        // The screen's period view opens a popup. Its month item opens a dialog listing the
        // months.
        screen.findViewById(R.id.tv_recently).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_mothdata).performClick();
        ListView months = (ListView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.list);
        // Idling lays out the month list so that its first child exists. That first row is taken
        // to be this month.
        shadowOf(Looper.getMainLooper()).idle();
        String label = ((TextView) months.getChildAt(0)).getText().toString();
        // performItemClick runs the list's item listener as a tap would.
        months.performItemClick(months.getChildAt(0), 0, 0);
        return label;
    }

    private static int inThisMonth(int daysAgo) {
        // Only the Month values are compared. For a gap of 3 or 8 days, the same month also means
        // the same year.
        return LocalDate.now().minusDays(daysAgo).getMonth() == LocalDate.now().getMonth() ? 1 : 0;
    }

    private static List<String> titles(Activity goods) {
        // Only laid-out children are read. Rows without a title view, such as headers or footers,
        // are skipped.
        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.list_view)).getRefreshableView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title_productanalysis);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
    @Test
    public void monthsAchievementsShowOnlineAndStoreOrdersByDayOverPagesAndOpenOne() throws Exception {
        signIn("13900001111");
        AchievementActivity month = open(AchievementActivity.class, new Intent());
        // The first page holds online achievements, and its summary line states a count and a
        // total for the month.
        assertTrue(idleUntil(() -> texts(month).contains("本月有1笔业绩记录，总共获得业绩 ¥150.00")));
        assertTrue(texts(month).containsAll(List.of("线上业绩", "线下业绩", "选择月份")));
        ((ViewPager) month.findViewById(R.id.view_pager)).setCurrentItem(1);
        // On the offline page the summary gives 12 store orders for the month.
        assertTrue(idleUntil(() -> texts(month).contains("本月有12笔线下消费记录，总共消费金额¥669.00")));
        ViewPager pages = month.findViewById(R.id.view_pager);
        // The offline list is child 1 of the second fragment's root view. getRefreshableView
        // unwraps it from its pull-to-refresh wrapper.
        ListView offline = ((PullToRefreshPinnedHeaderListView) ((ViewGroup) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView()).getChildAt(1)).getRefreshableView();
        // Section headers pad the month to two digits plus the month character, for example "03月"
        // for March.
        String day = LocalDate.now().getMonthValue() < 10 ? "0" + LocalDate.now().getMonthValue() + "月" : LocalDate.now().getMonthValue() + "月";
        // Page 1: day 7 (orders 101, 103 and 7 more), then day 5 (the refund by a guest).
        List<String> rows = listed(offline);
        // A page lists sections by day with the latest day first. Each section is its date header
        // followed by each order's amount, goods and customer.
        assertEquals(List.of(day + "07日", "业绩：¥199.00", "羊毛围巾", "陈默", "业绩：¥560.00", "李雷"), rows.subList(0, 6));
        assertEquals(List.of(day + "05日", "业绩：¥-99.00（业绩已扣减）", "退款单", "棉袜", "游客"), rows.subList(rows.size() - 5, rows.size()));
        // This row has three goods views plus a "more" view.
        assertEquals(4, ((ViewGroup) row(month, "李雷").findViewById(R.id.multiple_goods_ll)).getChildCount()); // 3 and "more"
        // Page 2: its day-7 order joins day 7; day 3 is a new section.
        AbsListView.OnScrollListener scroll = shadowOf(offline).getOnScrollListener();
        scroll.onScroll(offline, 0, offline.getCount(), offline.getCount());
        scroll.onScrollStateChanged(offline, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(idleUntil(() -> listed(offline).contains("客9")));
        rows = listed(offline);
        // The page-2 order dated day 7 is merged into the existing day-7 section, so it sits
        // directly before the day-5 header instead of starting a new section.
        assertEquals(rows.indexOf(day + "05日") - 1, rows.indexOf("客8"));
        assertEquals(List.of(day + "03日", "业绩：¥1.00", "客9"), rows.subList(rows.size() - 3, rows.size()));

        // The month picked reloads both lists from their first page.
        month.findViewById(R.id.tv_rightBtn).performClick();
        ListView months = (ListView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.list);
        months.performItemClick(months.getChildAt(0), 0, 0);
        // The assertion expects page 2 to have added five texts: the merged order's two and the
        // new day-3 section's three.
        int firstPage = rows.size() - 5;
        // Picking a month reloads from page 1, so the list shrinks back to page 1's texts and the
        // day-3 order is gone.
        assertTrue(idleUntil(() -> listed(offline).size() == firstPage));
        assertTrue(!listed(offline).contains("客9"));
        // The month button shows the month number without padding.
        assertEquals(LocalDate.now().getMonthValue() + "月", ((TextView) month.findViewById(R.id.tv_rightBtn)).getText().toString());

        // A store order opens its achievement.
        row(month, "陈默").findViewById(R.id.single_goods_ll).performClick();
        // The tap on the store order's goods starts the detail with the record id and type "0",
        // the same extras that detail() passes.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AchievementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("AchievementId"));
        assertEquals("0", detail.getStringExtra("AchievementType"));
    }

    /** The texts of all the list's rows, laid out or not. */
    private static List<String> listed(ListView list) {
        List<String> texts = new ArrayList<>();
        // The adapter is unwrapped past the header and footer wrapper. Calling getView with a null
        // convert view renders rows that are not laid out; the cast fails if the list adapter is
        // not a HeaderViewListAdapter.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            texts.addAll(visibleTexts(rows.getView(i, null, list)));
        }
        return texts;
    }

    /** The row of the list showing the text. */
    private static View row(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) throws if the text is not shown anywhere in the window.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The search climbs from the text's view until an ancestor contains multiple_goods_ll,
        // which is taken as the list row.
        while (view.findViewById(R.id.multiple_goods_ll) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> values(Activity shop) {
        ViewPager pager = shop.findViewById(R.id.view_pager);
        List<String> values = new ArrayList<>();
        // The screen is read as exactly three pages. A page whose fragment has no view yet yields
        // "".
        for (int i = 0; i < 3; i++) {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            values.add(page == null ? "" : ((TextView) page.findViewById(R.id.shop_data_value_tv)).getText().toString());
        }
        return values;
    }

    static void signIn(String mobile) throws Exception {
        // Every sign-in uses the same password. The login has to start MainActivity, otherwise the
        // sign-in is treated as failed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent's component is set to the requested class, and setup takes the activity
        // through create, start and resume.
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Draining the main looper runs work posted during setup before the caller starts reading
        // the screen.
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
        // The next started activity is consumed from the application's queue, so a second call
        // without a new start returns null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(ListView list, int position) {
        // getChildAt counts headers, so they are skipped. Only rows that are laid out can be
        // returned.
        return list.getChildAt(position + list.getHeaderViewsCount());
    }
}
