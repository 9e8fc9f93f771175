/*
 * Tests the live-show screens one by one through Robolectric, without signing in. They cover the
 * task list with its history and expired lists, the task detail whose submit button follows the
 * task's status, and reordering chosen goods. They also cover the streaming screen's checks, chat
 * and timers, and the sales list. Before each test a guider is set in AppSettings, RxJava's
 * computation scheduler is replaced by the TestScheduler clock so timed work moves only when
 * advanced, and IO work runs at once. The hooks are reset after each test so the clock does not
 * carry into the next. Messages the stream sends are read back from the history of chat room
 * live1.
 */
package app.valrelin.liveshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import moncity.umengcenter.share.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.live.LivePresenter;
import app.valrelin.sdk.rongyun.RongMessageListener;
import app.valrelin.view.liveShow.LiveShowExpiredHistoryActivity;
import app.valrelin.view.liveShow.LiveShowRelevanceActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.liveShow.LiveShowTaskDetailActivity;
import app.valrelin.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;
import app.valrelin.view.liveShow.streaming.LiveShowStreamingActivity;
import backend.StandInServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live shows: task list, task detail, goods order, stream, sales and resuming a show. */
public class LiveShowTest extends AppTestBase {
    /**
     * Timers on the computation scheduler, such as the stream's countdown, advance only through
     * advanceTimeBy on this clock.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void signedIn() {
        // Guider 7 of business 1 is set directly instead of through a sign-in.
        AppSettings.currentGuider = new Gson().fromJson("{\"guiderId\": 7, \"businessId\": \"1\", \"userNick\": \"岚岚\"}", GuiderBean.class);
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // Schedulers.immediate runs IO-scheduled work on the subscribing thread at once.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Messages injected by receive reach the stream through this listener.
        RongIMClient.setOnReceiveMessageListener(new RongMessageListener());
    }

    @After
    public void resetHooks() {
        // Without the reset the TestScheduler would stay installed for later tests.
        RxJavaHooks.reset();
    }

    @Test
    public void taskListOpensTasksHistoryAndExpired() throws Exception {
        Activity list = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        ListView tasks = (ListView) list.findViewById(R.id.live_task_list);
        assertTrue(idleUntil(() -> tasks.getCount() == 2));
        // The tab label ends in the task count and a closing bracket, here 2).
        assertEquals("2)", ((TextView) list.findViewById(R.id.tv_live_show_task)).getText().toString());
        // getView builds a fresh row for position 0; its share icon opens a dialog whose first
        // item shares the task's page link through ShareManager.
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.live_task_share_iv).performClick();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("http://h5.valrelin.invalid/live/1", ShareManager.getInstance().getLastContent().getTargetUrl());
        // performItemClick with a null view still runs the item listener, here for the row whose
        // task has liveId 2.
        tasks.performItemClick(null, 1, 0);
        Intent detail = nextStartedIntent();
        assertEquals(LiveShowTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("liveId", 0));

        list.findViewById(R.id.tv_live_show_history).performClick();
        // The history tab refills the same ListView with one ended task, liveId 3.
        assertTrue(idleUntil(() -> ((ListView) list.findViewById(R.id.live_task_list)).getCount() == 1));
        ((ListView) list.findViewById(R.id.live_task_list)).performItemClick(null, 0, 0);
        assertEquals(3, nextStartedIntent().getIntExtra("liveId", 0));

        // The title bar's right button opens the expired list.
        list.findViewById(R.id.tv_rightBtn).performClick();
        Activity expired = open(nextStartedIntent());
        assertTrue(expired instanceof LiveShowExpiredHistoryActivity);
        assertTrue(idleUntil(() -> ((ListView) expired.findViewById(R.id.live_task_list)).getCount() == 1));
    }

    @Test
    public void detailButtonFollowsTheStatusAndSubmitOpensTheStream() throws Exception {
        Activity waiting = detail(2);
        assertTrue(idleUntil(() -> "夏日清仓".equals(text(waiting, R.id.tv_accept_task_title))));
        // A waiting task leaves submit disabled and shows its start time as the button text.
        assertFalse(waiting.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("2026-06-01 20:00:00", text(waiting, R.id.tv_submit));
        Activity ended = detail(3);
        assertTrue(idleUntil(() -> "冬季特卖".equals(text(ended, R.id.tv_accept_task_title))));
        // An ended task also leaves submit disabled.
        assertFalse(ended.findViewById(R.id.tv_submit).isEnabled());

        Activity ready = detail(1);
        // Task 1 is ready, so submit becomes enabled.
        assertTrue(idleUntil(() -> ready.findViewById(R.id.tv_submit).isEnabled()));
        ready.findViewById(R.id.setting_cover_fl).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The first item of the cover dialog starts a screen for a result, read back through
        // getNextStartedActivityForResult.
        Intent pick = shadowOf(ready).getNextStartedActivityForResult().intent;
        assertEquals(pick, nextStartedIntent()); // the pick is a started screen too: taken, so only the stream is left to wait for
        File picture = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1200x900 PNG is written as the picked picture.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the result with the file URI makes the screen load it as the cover.
        shadowOf(ready).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView cover = (ImageView) ready.findViewById(R.id.iv_accept_task_pic);
        // The shown bitmap is 800 wide, so the 1200x900 picture was scaled down on loading.
        assertTrue(idleUntil(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 800));
        // Idling before each tap lets the previous step's posted work finish.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ready.findViewById(R.id.live_display_rl).performClick();
        assertEquals(1, nextStartedIntent().getIntExtra("liveId", 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Submitting starts the stream with task 1 as its serialized LiveTaskBean.
        ready.findViewById(R.id.tv_submit).performClick();
        Intent stream = nextStartedIntent();
        assertEquals(LiveShowStreamingActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(1, ((LiveTaskBean) stream.getSerializableExtra(LiveShowStreamingActivity.LIVE_BEAN_EXTRA)).getLiveId());
    }

    @Test
    public void detailFromALinkThatNamesNoTaskStaysOpen() throws Exception {
        // The link carries no liveId, only from=push, and the screen must still not finish during
        // setup.
        Activity fromLink = Robolectric.buildActivity(LiveShowTaskDetailActivity.class,
                new Intent().setData(Uri.parse("valrelin://liveTask?from=push"))).setup().get();
        assertFalse(fromLink.isFinishing());
    }

    @Test
    public void selectedGoodsAreReorderedAndSubmitted() throws Exception {
        GoodsBean[] goods = new Gson().fromJson("[{\"localItemId\": \"11\", \"title\": \"风衣\"}, {\"localItemId\": \"12\", \"title\": \"衬衫\"}, {\"localItemId\": \"13\", \"title\": \"长裙\"}]", GoodsBean[].class);
        // The three goods are passed as a Serializable ArrayList under datas.
        Intent intent = new Intent().putExtra("liveId", "1").putExtra("datas", new ArrayList<>(Arrays.asList(goods)));
        Activity screen = Robolectric.buildActivity(LiveShowSelectedCommodityActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.selected_recycler);
        // The grid is measured and laid out by hand so its first child exists to be tapped.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.item_delete).performClick();
        // Deleting the first good leaves two, shown in the selected count.
        assertEquals("已选2件", text(screen, R.id.tv_selected_num));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        // The screen finishes with result code 2 after submitting.
        assertEquals(2, shadowOf(screen).getResultCode());

        Activity commodity = Robolectric.buildActivity(app.valrelin.view.liveShow.LiveShowCommodityActivity.class,
                new Intent().putExtra("liveId", 1)).setup().get();
        RecyclerView list = (RecyclerView) commodity.findViewById(R.id.commodity_recycler);
        // The wait's answer is ignored; the next line asserts the count once the wait ends either
        // way.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void streamChecksItsExtras() throws Exception {
        RTMPPublishBean noUrl = new Gson().fromJson("{\"groupId\": \"live1\"}", RTMPPublishBean.class);
        RTMPPublishBean url = new Gson().fromJson("{\"rtmpPublishUrl\": \"rtmp://live.valrelin.invalid/live/1\"}", RTMPPublishBean.class);
        // Each intent lacks one more piece than the next: no RTMP bean, a bean without
        // rtmpPublishUrl, then a URL but no task; each closes the screen with its own toast.
        assertClosesWith("直播推流数据为空", new Intent());
        assertClosesWith("直播推流地址错误", new Intent().putExtra(LiveShowStreamingActivity.RTMP_BEAN_EXTRA, noUrl));
        assertClosesWith("直播详情数据为空", new Intent().putExtra(LiveShowStreamingActivity.RTMP_BEAN_EXTRA, url));
    }

    private static void assertClosesWith(String toast, Intent intent) {
        org.robolectric.android.controller.ActivityController<LiveShowStreamingActivity> controller =
                Robolectric.buildActivity(LiveShowStreamingActivity.class, intent).setup();
        // setup runs through resume, and the screen must already be finishing by then.
        assertTrue(controller.get().isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The closed screen is then destroyed without a stream to end.
        controller.pause().stop().destroy();
    }

    @Test
    public void streamBottomBarRepliesShowsGoodsKicksSetsBeautyAndCloses() throws Exception {
        // continueLive with id 1 starts the streaming screen from the host, and open creates it.
        new LivePresenter(host()).continueLive("1");
        LiveShowStreamingActivity stream = (LiveShowStreamingActivity) open(nextStartedIntent());
        // The stream joins chat group live1 once its data arrives.
        assertTrue(idleUntil(() -> "live1".equals(RongCloudManager.getInstance().getGroupId())));

        stream.findViewById(R.id.message_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The reply panel is added into reply_fl; its child 0 is the text field and child 1 the
        // send button.
        ViewGroup reply = (ViewGroup) ((ViewGroup) stream.findViewById(R.id.reply_fl)).getChildAt(0);
        ((EditText) reply.getChildAt(0)).setText("欢迎来到直播间");
        reply.getChildAt(1).performClick();
        assertEquals("欢迎来到直播间", lastSent().getContent());

        stream.findViewById(R.id.goods_collection_iv).performClick();
        // The goods dialog's content view holds the ListView as its first child.
        ListView goods = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(idleUntil(() -> goods.getCount() == 2));
        goods.performItemClick(null, 0, 0);
        // Picking a good sends message type 3 carrying item id 11, the first good.
        assertEquals(3, lastSent().getMessageType());
        assertEquals("11", lastSent().getItemId());

        CustomizeLiveMsg customer = new CustomizeLiveMsg();
        customer.setSenderId("501");
        // Showing a message from sender 501 opens that viewer's dialog with a kick button.
        stream.showCustomMessage(customer);
        ShadowDialog.getLatestDialog().findViewById(R.id.kick_out_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Kicking sends type 9 with the sender's id as the banned id.
        assertEquals(9, lastSent().getMessageType());
        assertEquals("501", lastSent().getBannedId());
        assertEquals("已将此人踢出直播间", ((TextView) stream.findViewById(R.id.kick_out_success_tv)).getText().toString());

        stream.findViewById(R.id.options_iv).performClick();
        // Two-second idles let each popup show before its entry is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fb_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.level03_tv).performClick();
        // The third level entry is stored as level 2.
        assertEquals(2, AppSettings.getFbLevel());

        stream.findViewById(R.id.close_iv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Closing asks for confirmation, and the confirm text is found and clicked by clickText.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭直播");
        assertTrue(stream.isFinishing());
        // The last message before finishing has type 11.
        assertEquals(11, lastSent().getMessageType());
    }

    /**
     * The newest message in live1's history is answered, so each send can be checked right after
     * it.
     */
    private static CustomizeLiveMsg lastSent() {
        java.util.List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, "live1");
        return (CustomizeLiveMsg) sent.get(sent.size() - 1).getContent();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a match whose
     * performClick answers false lets the search go on.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The loop condition also ends at once for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void streamCountsTheAudienceShowsChatAndEndsOnTime() throws Exception {
        new LivePresenter(host()).continueLive("1");
        LiveShowStreamingActivity stream = (LiveShowStreamingActivity) open(nextStartedIntent());
        TextView audience = (TextView) stream.findViewById(R.id.num_tv);
        // The audience count starts at 5 from the server answer.
        assertTrue(idleUntil(() -> "观众：5人".equals(audience.getText().toString())));
        assertEquals("live1", RongCloudManager.getInstance().getGroupId());
        // Opening the stream saves its task as the show to resume.
        assertEquals(1, AppSettings.getErrorLiveShow().getLiveId());

        receive(1, "小王");
        receive(1, "小李");
        receive(10, "小王");
        receive(0, "小李");
        receive(2, "小赵");
        // After messages of types 1, 1, 10, 0 and 2 the audience reads 6 and the chat has three
        // rows.
        assertEquals("观众：6人", audience.getText().toString());
        assertEquals(3, ((RecyclerView) stream.findViewById(R.id.chat_rv)).getAdapter().getItemCount());
        // A short message from a viewer whose nick is a phone number shows in the chat.
        receive(1, "13800005678", "a678来了");
        idleUntil(() -> true);
        assertEquals(4, ((RecyclerView) stream.findViewById(R.id.chat_rv)).getAdapter().getItemCount());

        // cut pauses the show; five virtual seconds later the timer text is still empty.
        stream.cut();
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        // A condition that never holds makes idleUntil run until its limit, so all posted work is
        // handled.
        idleUntil(() -> false);
        assertTrue(((TextView) stream.findViewById(R.id.time_tv)).getText().length() == 0);

        stream.onResumeLive();
        // liveHourInt is 1: the show ends by itself after a minute and shows its statistics.
        assertTrue(idleUntil(() -> {
            // Each round moves the virtual clock one second until the finish view exists and its
            // text contains 12.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            TextView finish = (TextView) stream.findViewById(R.id.live_finish_tv);
            return finish != null && finish.getText().toString().contains("12");
        }));
        // Ending on time clears the saved show.
        assertNull(AppSettings.getErrorLiveShow());
    }

    @Test
    public void salesOfAShowListTheGoods() throws Exception {
        Activity sales = Robolectric.buildActivity(LiveShowRelevanceActivity.class, new Intent().putExtra("liveId", 3)).setup().get();
        RecyclerView rows = (RecyclerView) sales.findViewById(R.id.relevance_recycler);
        // Show 3's sales list three goods.
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 3));

        // Sales whose goods can't be read leave the screen with what it has, and the app running.
        StandInServer.records("liveItemStatistics").add(com.google.gson.JsonParser.parseString("{\"liveId\": 4, \"itemList\": \"none\"}"));
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions escaping on this thread are collected instead of ending the test, and the old
        // handler is put back in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            Robolectric.buildActivity(LiveShowRelevanceActivity.class, new Intent().putExtra("liveId", 4)).setup();
            // About 1.5 seconds of wall time are idled so the failing load has time to run.
            long until = System.currentTimeMillis() + 1500;
            idleUntil(() -> System.currentTimeMillis() > until);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // An empty list means nothing escaped.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void aSavedShowIsResumedOrEnded() throws Exception {
        LiveTaskBean saved = new Gson().fromJson("{\"liveId\": 1}", LiveTaskBean.class);
        AppSettings.saveErrorLiveShow(saved);
        LivePresenter presenter = new LivePresenter(host());
        // The saved show's id is read back and passed to continueLive, which starts the stream.
        presenter.continueLive(String.valueOf(AppSettings.getErrorLiveShow().getLiveId()));
        Intent stream = nextStartedIntent();
        assertEquals(LiveShowStreamingActivity.class.getName(), stream.getComponent().getClassName());

        // endLive with true clears the saved show, after which the history grows from one task to
        // two.
        presenter.endLive("1", true);
        assertNull(AppSettings.getErrorLiveShow());
        Activity list = Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
        list.findViewById(R.id.tv_live_show_history).performClick();
        assertTrue(idleUntil(() -> ((ListView) list.findViewById(R.id.live_task_list)).getCount() == 2));
    }

    /** The screen the workbench opens the stream from. */
    private static Activity host() {
        // The task list screen is the presenter's host, from which the stream intents are started.
        return Robolectric.buildActivity(LiveShowTaskActivity.class).setup().get();
    }

    private static Activity detail(int liveId) {
        return Robolectric.buildActivity(LiveShowTaskDetailActivity.class, new Intent().putExtra("liveId", liveId)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void receive(int type, String nick) {
        // The nick doubles as the content.
        receive(type, nick, nick);
    }

    private static void receive(int type, String nick, String content) {
        CustomizeLiveMsg msg = new CustomizeLiveMsg();
        msg.setMessageType(type);
        msg.setNick(nick);
        msg.setContent(content);
        // Message.obtain wraps the message for chat room live1, and receiveMessage hands it to the
        // listener set in signedIn.
        RongIMClient.getInstance().receiveMessage(Message.obtain("live1", Conversation.ConversationType.CHATROOM, msg));
    }
}
