/*
 * Checks the workbench tab of MainActivity: the month's figures, the menu built from flags in the
 * guiderHomes record, the tiles and drawer entries and the screens they start, the offline cache,
 * and the dialog for resuming an interrupted live show. Each test signs in through
 * SettingsTest.signIn, edits home(), the first guiderHomes record, and makes the workbench fetch
 * again with reload or an EventBus event. Figures arrive asynchronously, so each read of a changed
 * value is wrapped in idleUntil. Screens opened by taps are read back through nextStartedIntent.
 */
package app.valrelin.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.util.AppPreferences;
import app.valrelin.view.homepage.MainActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench, the main screen's first tab, signed in as 小林 (guider 1, guide type 0,
 * platform 2) with this month's 1234.5 fee, 88 commission, rank 3 and every menu flag on.
 */
public class WorkbenchTest extends AppTestBase {

    static MainActivity workbench() throws Exception {
        MainActivity main = SettingsTest.signIn();
        // The wait covers both the fee and its title so callers start from a fully loaded first
        // answer; the fee 1234.5 is shown with two decimals as 1234.50.
        assertTrue(idleUntil(() -> "1234.50".equals(text(main, R.id.tv_thisMonthTotalFee)) && "本月业绩(元)".equals(text(main, R.id.tv_thisMonthTotalFee_title))));
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tests below change this object with addProperty and expect later workbench requests to
     * answer the changed values.
     */
    static JsonObject home() {
        return StandInServer.records("guiderHomes").get(0).getAsJsonObject();
    }

    /** Taps the view and answers the class of the screen it opens. */
    static String opens(View view) {
        view.performClick();
        Intent next = nextStartedIntent();
        // Everything up to the last dot is stripped, so an intent for a.b.MyInfoActivity answers
        // MyInfoActivity.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static void reload(Activity main) {
        // The workbench refetches its data when it receives this broadcast action.
        main.sendBroadcast(new Intent("com.u1city.shop.fragment.mainFragment"));
    }

    @Test
    public void theWorkbenchShowsTheMonthAndKeepsItForOffline() throws Exception {
        MainActivity main = workbench();
        // The commission 88 is formatted like the fee, as 88.00.
        assertEquals("88.00", text(main, R.id.tv_thisMonthCommission));
        assertEquals("本月佣金", text(main, R.id.textView8));
        assertEquals("3", text(main, R.id.tv_rangking));
        assertEquals("5", text(main, R.id.tv_customer_count_today));
        assertEquals("金牌导购", text(main, R.id.workbench_left_drawer_level_name_tv));
        assertEquals("西湖店", text(main, R.id.tvMeShopName));
        // A successful load keeps one cached home answer in the database.
        assertEquals(1, DatabaseManager.getInstance(main).loadHomeCache().size());
        // The answer's service flag and ids are kept for the online service.
        assertTrue(AppPreferences.isUdeskToken());
        assertEquals("agent-9", AppPreferences.getServiceAgentId());

        // With the backend gone, the kept answer is shown, not the newer figures.
        home().addProperty("thisMonthTotalFee", 999);
        // With the server stopped the reload fails, so the workbench falls back to the cache and
        // shows 1234.50, not 999.
        StandInServer.stop();
        ((TextView) main.findViewById(R.id.tv_thisMonthTotalFee)).setText("");
        reload(main);
        assertTrue(idleUntil(() -> "1234.50".equals(text(main, R.id.tv_thisMonthTotalFee))));
    }

    @Test
    public void leavingTheWorkbenchBeforeItsAnswerKeepsItsFiguresForTheReturn() throws Exception {
        Intent opened = SettingsTest.signInOn(startApp(), "13800000001");
        MainActivity main;
        android.support.design.widget.TabLayout tabs;
        synchronized (StandInServer.class) { // the backend answers nothing until the customers tab is chosen
            // MainActivity is opened and tab 1 selected while the lock is held, so the workbench's
            // answer comes only after it has left the screen.
            main = (MainActivity) open(opened);
            tabs = main.findViewById(R.id.main_tab_layout);
            tabs.getTabAt(1).select();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The figures are filled in even though the tab was hidden when the answer arrived.
        assertTrue(idleUntil(() -> "1234.50".equals(text(main, R.id.tv_thisMonthTotalFee))));
        tabs.getTabAt(0).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back on tab 0 the figures are already there without awaiting another request.
        assertTrue(main.findViewById(R.id.tv_thisMonthTotalFee).isShown());
        assertEquals("1234.50", text(main, R.id.tv_thisMonthTotalFee));
    }

    @Test
    public void guideTypeOneSwapsTheFiguresAndTheRankFollowsTheFee() throws Exception {
        MainActivity main = workbench();
        // With guiderType 1 the fee field shows the commission, 88.00, and the commission field
        // shows the fee, 0.00; a zero fee makes the rank read as none though the ranking is still
        // 3.
        home().addProperty("guiderType", 1);
        home().addProperty("thisMonthTotalFee", 0);
        reload(main);
        assertTrue(idleUntil(() -> "88.00".equals(text(main, R.id.tv_thisMonthTotalFee))));
        assertEquals("0.00", text(main, R.id.tv_thisMonthCommission));
        assertEquals("暂无", text(main, R.id.tv_rangking));

        home().addProperty("guideAchivementRanking", 0);
        reload(main);
        // A ranking of 0 hides the whole rank block instead of showing the no-rank text.
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_rangking).getVisibility() == View.GONE));
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        MainActivity main = workbench();
        // Tapping the avatar opens the left drawer, whose slide only advances as frames are drawn.
        main.findViewById(R.id.rivUserLogo).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View me = main.findViewById(R.id.llytMeDrawer);
        assertTrue(framesUntil(main, () -> drawer.isDrawerOpen(me)));
        assertTrue(main.findViewById(R.id.rlytService).isShown()); // the service is on
        // The screen closes its drawer when it receives this broadcast.
        main.sendBroadcast(new Intent("ACTION_CLOSE_DRAWER"));
        // isDrawerVisible stays true until the slide has fully ended, so this waits for a fully
        // closed drawer.
        assertTrue(framesUntil(main, () -> !drawer.isDrawerVisible(me)));

        // Each opens call takes the next started intent, so a tap that started no screen would
        // fail here and an extra one would be read by the next check.
        assertEquals("ScannerCameraActivity", opens(main.findViewById(R.id.iv_search)));
        assertEquals("MyPerformanceActivity", opens(main.findViewById(R.id.tv_thisMonthTotalFee)));
        assertEquals("NewMyCommissionActivity", opens(main.findViewById(R.id.llyt_thisMonthCommission)));
        assertEquals("PerformanceRankingActivity", opens(main.findViewById(R.id.ll_rangking)));
        assertEquals("NewMemberListActivity", opens(main.findViewById(R.id.llyt_customer_count_today)));
        assertEquals("DecorateHomeActivity", opens(main.findViewById(R.id.menu_decorate)));
        assertEquals("MyNewShopActivity", opens(main.findViewById(R.id.menu_store)));
        main.findViewById(R.id.menu_vip).performClick();
        Intent vip = nextStartedIntent();
        assertTrue(vip.getComponent().getClassName().endsWith(".NewDownShareActivity"));
        // With every flag on, the VIP tile passes haveWX as 1.
        assertEquals(1, vip.getIntExtra("haveWX", 0));
    }

    @Test
    public void theMenuFollowsTheFlagsAndCapsItsBadges() throws Exception {
        MainActivity main = workbench();
        RecyclerView menu = main.findViewById(R.id.rcv_menu);
        List<String> titles = new ArrayList<>();
        List<String> badges = new ArrayList<>();
        List<String> screens = new ArrayList<>();
        // Eleven menu entries show with every flag on.
        assertTrue(idleUntil(() -> menu.getAdapter().getItemCount() == 11));
        for (int i = 0; i < 11; i++) {
            // Rows are bound only when laid out, so each is scrolled to and given a pass first;
            // findViewHolderForAdapterPosition answers null for an unbound row.
            menu.scrollToPosition(i);
            idleUntil(() -> true);
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) row.findViewById(R.id.tv_menu_text)).getText().toString());
            TextView badge = row.findViewById(R.id.tv_message_count);
            // A hidden badge is recorded as "-", keeping one slot per row.
            badges.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "-");
            // The last row, the online service, is not tapped, so ten screens are collected.
            if (i != 10) {
                screens.add(opens(row));
            }
        }
        assertEquals("[店员说, 店员资讯, 我的业绩, 我的佣金, 数据分析, 直播, 采购批发, 邀请开卡, 邀请店员, 我的销售额, 在线客服]", titles.toString());
        // Only two badges show: 7 on the first row and the capped form 99+ on the live row.
        assertEquals("[7, -, -, -, -, 99+, -, -, -, -, -]", badges.toString());
        assertEquals("[GuiderTalkingActivity, GuideInformationActivity, MyPerformanceActivity, NewMyCommissionActivity, "
                + "DataStatisticalActivity, LiveShowTaskActivity, U1CityWebViewNewActivity, InviteOpenCardActivity, InviteGuiderActivity, "
                + "DistributionSalesDataActivity]", screens.toString());

        // Without the flags only the five fixed entries stay, in three columns.
        for (String flag : new String[]{"isOpenLive", "isShowWholesaleMall", "isOpenInviteOpenCard", "isShowInviteGuider", "udeskToken"}) {
            // Each flag set to 0 removes its entry from the menu.
            home().addProperty(flag, 0);
        }
        // The unread comment count is zeroed as well, so no badge remains.
        home().addProperty("noReadCommentMessageCount", 0);
        reload(main);
        // Six entries remain after the reload.
        assertTrue(idleUntil(() -> menu.getAdapter().getItemCount() == 6));
    }

    @Test
    public void theDrawerOpensTheGuidesScreensAndReloadsOnAnEvent() throws Exception {
        MainActivity main = workbench();
        // The drawer entries are tapped without opening the drawer.
        assertEquals("MyInfoActivity", opens(main.findViewById(R.id.ivMeEditInfo)));
        assertEquals("MyLevelActivity", opens(main.findViewById(R.id.workbench_left_drawer_my_level_tv)));
        assertEquals("OrdersActivity", opens(main.findViewById(R.id.rlytCustomersOderList)));
        assertEquals("BindBankCardActivity", opens(main.findViewById(R.id.rlytCustomersBankList)));
        assertEquals("AboutQuestionsActivity", opens(main.findViewById(R.id.rlytMeQuestions)));
        assertEquals("OpinionActivity", opens(main.findViewById(R.id.rlytMeFeedback)));
        assertEquals("MySettingActivity", opens(main.findViewById(R.id.rlytMeSettings)));

        home().addProperty("isBindBank", 1);
        home().addProperty("customerTodayNum", 9);
        // Posting an EventBean makes the workbench refetch; the customer count 9 shows that the
        // new answer arrived.
        EventBus.getDefault().post(new EventBean());
        assertTrue(idleUntil(() -> "9".equals(text(main, R.id.tv_customer_count_today))));
        // With isBindBank 1 the bank entry opens the bound-card screen instead of the binding
        // screen.
        assertEquals("MyBindBankActivity", opens(main.findViewById(R.id.rlytCustomersBankList)));
    }

    @Test
    public void aLaterLaunchWithTheStoredGuideOpensTheWorkbenchAndJoinsTheChat() throws Exception {
        workbench();
        io.rong.imlib.RongIMClient.getInstance().disconnect(); // the app is closed
        // The guider stored by the first sign-in lets this launch skip the sign-in screen and land
        // on MainActivity.
        Activity again = startApp();
        assertTrue(again instanceof MainActivity);
        assertTrue(idleUntil(() -> "1234.50".equals(text(again, R.id.tv_thisMonthTotalFee))));
        // The chat connects again by itself after this launch.
        assertTrue(idleUntil(() -> app.valrelin.sdk.rongyun.RongCloudManager.getInstance().isConnected()));
    }

    /** Draws the screen frame by frame (the drawer slides as it is drawn) until the condition holds. */
    static boolean framesUntil(Activity activity, java.util.function.BooleanSupplier condition) {
        // The canvas only gives the decor view somewhere to draw each frame.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // At most 100 rounds of 20 ms, about two seconds of looper time, with the condition
        // checked before each round.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
        // The condition is read once more, so the answer reflects the last frame even when the
        // loop ran out.
        return condition.getAsBoolean();
    }

    /** The shown dialog with the text. */
    static android.app.Dialog dialogWith(String text) {
        // Only shown dialogs count; the first whose text, as visibleTexts reads it, contains the
        // given text is answered, and null means none matched.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Saves an interrupted show that began the given minutes ago, as the stream does. */
    private static void interruptedShow(int minutesAgo) {
        // A deep copy is changed, so the server's record keeps its own start time.
        JsonObject show = StandInServer.records("liveTasks").get(0).getAsJsonObject().deepCopy();
        // The long factor turns minutes into milliseconds without int overflow; 61 minutes gives
        // 3,660,000 ms before now.
        show.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
        // The saved show is what the workbench checks on load to offer resuming it.
        AppSettings.saveErrorLiveShow(new Gson().fromJson(show, LiveTaskBean.class));
    }

    @Test
    public void anInterruptedShowCanBeContinued() throws Exception {
        interruptedShow(10);
        MainActivity main = workbench();
        // Ten minutes back is still within the allowed time, so the resume dialog is offered and
        // its continue button starts the stream.
        findButton(dialogWith("你的上次直播异常中断，是否继续？"), "继续").performClick();
        Intent stream = nextStartedIntent();
        assertTrue(stream.getComponent().getClassName().endsWith(".LiveShowStreamingActivity"));
        // The stream gets the saved show, whose liveId 5 comes from the first liveTasks record.
        assertEquals(5, ((LiveTaskBean) stream.getSerializableExtra("EXTRA_LIVE_BEAN")).getLiveId());
    }

    @Test
    public void cancellingAnInterruptedShowEndsItAfterAConfirmation() throws Exception {
        interruptedShow(10);
        workbench();
        // Cancelling does not end the show at once; a second dialog asks to confirm the end.
        findButton(dialogWith("你的上次直播异常中断，是否继续？"), "取消").performClick();
        findButton(dialogWith("确定要结束直播？"), "结束").performClick();
        // Ending sets the task's liveTaskStatus on the server to 4 and clears the saved show.
        assertTrue(idleUntil(() -> StandInServer.records("liveTasks").get(0).getAsJsonObject().get("liveTaskStatus").getAsInt() == 4));
        assertNull(AppSettings.getErrorLiveShow());
    }

    @Test
    public void aShowPastItsMinutesIsNotOffered() throws Exception {
        // Sixty-one minutes back is past the allowed time, so the dialog is never offered.
        interruptedShow(61);
        workbench();
        assertNull(dialogWith("你的上次直播异常中断，是否继续？"));
    }

    /**
     * findViewsWithText matches any text containing the words, case-insensitively, so only a
     * Button among the matches is answered, skipping message text that holds the same word.
     */
    private static View findButton(android.app.Dialog dialog, String text) {
        List<View> found = new ArrayList<>();
        // The double cast lets the List<View> be passed where ArrayList<View> is declared; at
        // runtime found is an ArrayList.
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.Button) {
                return view;
            }
        }
        return null;
    }
}
