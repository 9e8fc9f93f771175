/*
 * Robolectric tests for the group-send hub (GroupMessageSendingActivity) and the screens it opens.
 * Each test signs in against StandInServer, then builds the hub from an intent carrying
 * customerNum 3 and one recipient key. It clicks a hub button, takes the next started intent,
 * opens it and drives that screen. Finally it reads what the backend stored through records(), as
 * flat strings such as "[{RC:TxtMsg, 0, 3,4, {...}}]". The tests share several things:
 * Robolectric's started-activity queue, the latest toast and dialog, and the main looper, which
 * idleUntil and later() advance so that asynchronous answers and click guards can run.
 */
package app.valrelin.send;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.view.customView.ConfirmDialog;
import app.valrelin.view.customView.TwoButtonDialog;
import app.valrelin.view.guiderTalking.dynamicDetail.PicActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.send.ArticleChooseActivity;
import app.valrelin.view.send.FastReplyActivity;
import app.valrelin.view.send.FastReplyAddActivity;
import app.valrelin.view.send.GroupMessageSendingActivity;
import app.valrelin.view.send.IMGoodsSelectActivity;
import app.valrelin.view.send.TextForGroupMsgActivity;
import app.valrelin.view.send.VouchersChooseActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group sends from the hub, for guide 7 of data/GroupSendTest.json: its coupons 11
 * (10 元, 5 left), 12 (2 left, type 3) and 13 (not yet issued), five goods and three quick replies
 * (guide 8 has one more). What is sent is read from the backend's sentMessages.
 */
public class GroupSendTest extends AppTestBase {

    /**
     * Each opens() call takes the one intent its click started, so every assert reads the extras
     * of the button just clicked. The count shown on the hub comes from the customerNum 3 that
     * openHub puts in the intent.
     */
    @Test
    public void hubHandsTheCustomersToEachKindOfSendAndAsksForPicturesWithPermission() throws Exception {
        // Signs in first so the hub and the screens it opens work with a signed-in guide.
        signIn();
        GroupMessageSendingActivity hub = openHub("tagIds", "3,4");
        assertEquals("当前群发人数：3", text(hub, R.id.tv_cust_num));
        Intent text = opens(hub, R.id.iv_send_text);
        assertEquals(TextForGroupMsgActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("3,4", text.getStringExtra("tagIds"));
        Intent coupon = opens(hub, R.id.iv_send_coupon);
        assertEquals(VouchersChooseActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(3, coupon.getIntExtra("customerNum", 0));
        Intent knowledge = opens(hub, R.id.iv_send_knowledge);
        assertEquals(ArticleChooseActivity.class.getName(), knowledge.getComponent().getClassName());
        assertEquals(1, knowledge.getIntExtra("type", 0));
        Intent goods = opens(hub, R.id.iv_send_goods);
        assertEquals(IMGoodsSelectActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("fromMark", 0));
        Intent reply = opens(hub, R.id.iv_send_reply);
        assertEquals(FastReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertFalse(reply.getBooleanExtra("FASTREPLY_SENSINGLE", true));
        assertEquals("3,4", reply.getStringExtra("tagIds"));

        // Pictures: the system asks for the camera and storage, the user grants them.
        Utils.init(RuntimeEnvironment.getApplication()); // utilcode keeps an earlier test's application
        // The photo button starts a screen that requests permissions; that screen's shadow holds
        // the request, so the request code and permission names are read from it.
        Activity asking = open(opens(hub, R.id.iv_send_photo));
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // An int array created with new is all zeros, which is PackageManager.PERMISSION_GRANTED,
        // so every asked permission is reported as granted.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        Intent photo = nextStartedIntent();
        assertEquals(PicActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("sendAllPhoto", photo.getStringExtra("photo"));
        assertEquals("3,4", photo.getStringExtra("tagIds"));
        // Once the picture screen has started, the hub shows a progress dialog. A cancelled result
        // delivered to the hub must dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        shadowOf(hub).receiveResult(photo, Activity.RESULT_CANCELED, null);
        assertFalse(loading.isShowing());
    }

    /**
     * Walks the real path: sign-in, main screen, customers tab, the left menu's popup, and the
     * group-send entry. The hub's intent here is built by the app, not by openHub.
     */
    @Test
    public void hubIsReachedFromTheStartThroughTheCustomersMarketingMenu() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900001111");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        Activity main = followNextActivity();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // The tab is found by its title string, so the test does not depend on tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) { // the customers tab
            if (main.getString(R.string.tab_customers).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        // Waits until the customer list shows a customer before opening the menu, so the popup
        // acts on loaded data.
        assertTrue(idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("陈默")));
        main.findViewById(R.id.left_tv).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.market_group_send_tv).performClick();
        Activity hub = open(nextStartedIntent());
        // Shows 2 rather than the 3 openHub passes, because here the number comes from the
        // customers tab.
        assertEquals("当前群发人数：2", text(hub, R.id.tv_cust_num));
        TextForGroupMsgActivity screen = (TextForGroupMsgActivity) open(opens(hub, R.id.iv_send_text));
        ((EditText) screen.findViewById(R.id.et_content)).setText("周末上新");
        screen.findViewById(R.id.tv_add).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        // Fields are messageType, userType, targetId and content. Here userType 2 goes with the
        // two target ids 51,52 that the customers tab handed over.
        assertEquals("[{RC:TxtMsg, 2, 51,52, {\"content\":\"周末上新\"}}]", sent());
    }

    /**
     * The remaining-characters counter counts the untrimmed text against a 300 cap. "  " gives 300
     * − 2 = 298, and " 周末上新 " (6 chars) gives 294. The stored content is trimmed.
     */
    @Test
    public void groupTextSendsTheTrimmedTextAndClosesWithTheHub() throws Exception {
        signIn();
        GroupMessageSendingActivity hub = openHub("tagIds", "3,4");
        TextForGroupMsgActivity screen = (TextForGroupMsgActivity) open(opens(hub, R.id.iv_send_text));
        EditText content = screen.findViewById(R.id.et_content);
        content.setText("  ");
        assertEquals("298", text(screen, R.id.tv_number));
        screen.findViewById(R.id.tv_add).performClick();
        assertEquals("请输入发送内容！", ShadowToast.getTextOfLatestToast());
        // 310 characters go in but only 300 are kept, so the counter reads 0.
        content.setText(new String(new char[310]).replace('\0', '字'));
        assertEquals("0", text(screen, R.id.tv_number)); // 300 at most
        content.setText(" 周末上新 ");
        assertEquals("294", text(screen, R.id.tv_number));
        screen.findViewById(R.id.tv_add).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        assertTrue(hub.isFinishing());
        assertEquals("群发送成功!", ShadowToast.getTextOfLatestToast());
        // userType 0 goes with the tagIds recipients 3,4; a successful send finishes both the text
        // screen and the hub.
        assertEquals("[{RC:TxtMsg, 0, 3,4, {\"content\":\"周末上新\"}}]", sent());
    }

    /**
     * Stopping the backend makes the send fail: the text screen shows a failure toast and stays
     * open, so the guide can send again.
     */
    @Test
    public void groupTextThatFailsStaysToBeSentAgain() throws Exception {
        signIn();
        TextForGroupMsgActivity screen = (TextForGroupMsgActivity) open(opens(openHub("toUsers", "u1,u2"), R.id.iv_send_text));
        ((EditText) screen.findViewById(R.id.et_content)).setText("周末上新");
        StandInServer.stop();
        screen.findViewById(R.id.tv_add).performClick();
        assertTrue(idleUntil(() -> "群发送失败!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
    }

    /** The first of tagIds, groupId, toUsers that is given: text takes an empty one, goods skip it (users: above). */
    @Test
    public void recipientsAreTheFirstGivenOfTagsGroupAndUsers() throws Exception {
        // Both tagIds (empty) and groupId (g9) are given. The text send keeps the empty tagIds and
        // records userType 0 with an empty target. The goods send skips it and records userType 1
        // with g9.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMessageSendingActivity.class)
                .putExtra("tagIds", "").putExtra("groupId", "g9");
        // Built directly rather than through openHub, because openHub puts only one recipient key
        // into the intent.
        GroupMessageSendingActivity hub = Robolectric.buildActivity(GroupMessageSendingActivity.class, intent).setup().get();
        TextForGroupMsgActivity text = (TextForGroupMsgActivity) open(opens(hub, R.id.iv_send_text));
        ((EditText) text.findViewById(R.id.et_content)).setText("上新");
        text.findViewById(R.id.tv_add).performClick();
        assertTrue(idleUntil(text::isFinishing));
        IMGoodsSelectActivity goods = (IMGoodsSelectActivity) open(opens(hub, R.id.iv_send_goods));
        // Waits until the goods list has its first row loaded before ticking it.
        assertTrue(idleUntil(() -> goodsRow(goods, 0) != null));
        goodsRow(goods, 0).findViewById(R.id.check_iv).performClick();
        goods.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(goods::isFinishing));
        assertEquals("[{RC:TxtMsg, 0, }, {UC:ItemMessage, 1, g9}]",
                records("sentMessages", "messageType", "userType", "targetId"));
    }

    /**
     * Row indexes follow the backend's coupon order. Row 2 is not yet issued and is refused. Row 1
     * has 2 left, fewer than the 3 customers, and is refused. Row 0 has 5 left and is sent after a
     * confirm dialog.
     */
    @Test
    public void couponIsCheckedConfirmedAndSentToTheGroup() throws Exception {
        signIn();
        GroupMessageSendingActivity hub = openHub("groupId", "g9");
        VouchersChooseActivity screen = (VouchersChooseActivity) open(opens(hub, R.id.iv_send_coupon));
        assertTrue(idleUntil(() -> couponSend(screen, 2) != null));
        couponSend(screen, 2).performClick();
        assertEquals("未到发放时间", ShadowToast.getTextOfLatestToast());
        // later() lets the click guard pass before the next coupon tap; without it that tap may be
        // ignored.
        later();
        couponSend(screen, 1).performClick();
        assertEquals("该券数量不足，请重新发送！", ShadowToast.getTextOfLatestToast());
        later();
        couponSend(screen, 0).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("[确认赠送10元代金券？, 取消, 赠送]", visibleTexts(confirm.getContentView()).toString());
        confirm.findViewById(R.id.confirmBtn).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        assertTrue(hub.isFinishing());
        assertEquals("群发送成功!", ShadowToast.getTextOfLatestToast());
        // userType 1 goes with group g9; the content holds the coupon's fields as the backend
        // stores them.
        assertEquals("[{UC:CouponMessage, 1, g9, {\"couponId\":\"11\",\"couponName\":\"代金券\",\"couponType\":\"1\","
                + "\"couponValue\":\"10\",\"useRangeTips\":\"全场通用\"}}]", sent());
    }

    /**
     * Five goods are loaded. Ticking the fifth is refused at the cap of four, so the counter stays
     * at 4/4.
     */
    @Test
    public void goodsAreSearchedPickedUpToFourAndSentOneMessageEach() throws Exception {
        signIn();
        GroupMessageSendingActivity hub = openHub("tagIds", "3,4");
        IMGoodsSelectActivity screen = (IMGoodsSelectActivity) open(opens(hub, R.id.iv_send_goods));
        assertTrue(idleUntil(() -> goodsRow(screen, 4) != null));
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请至少选择一个商品", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            goodsRow(screen, i).findViewById(R.id.check_iv).performClick();
        }
        assertEquals("最多选择4个商品", ShadowToast.getTextOfLatestToast());
        assertEquals("4/4", text(screen, R.id.amount_tv));
        // A picked goods is dropped again from the strip; the list's row opens the goods page.
        shown(screen.findViewById(R.id.goods_pic_rv), 0).performClick();
        assertEquals("3/4", text(screen, R.id.amount_tv));
        goodsRow(screen, 0).performClick();
        String page = ((WebPageBean) nextStartedIntent().getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl();
        assertTrue(page, page.contains("businessItemDetail") && page.contains("businessItemId=101&"));

        EditText search = screen.findViewById(R.id.search_cet);
        search.setText("衬衫");
        EditorInfo keyboard = new EditorInfo();
        // Fires the field's own IME action through its input connection, as the keyboard's action
        // key would; that starts the search.
        search.onCreateInputConnection(keyboard).performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        // The search leaves one row, so row 1 no longer exists once the result has arrived.
        assertTrue(idleUntil(() -> goodsRow(screen, 1) == null));
        assertEquals("棉麻衬衫", text(goodsRow(screen, 0), R.id.title_tv));
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        assertTrue(hub.isFinishing());
        assertEquals("群发送成功!", ShadowToast.getTextOfLatestToast());
        // Splitting on the pattern and subtracting one counts its matches: 3 messages, one per
        // goods still picked. The picks made before the search are kept after it.
        assertEquals(sent(), 3, sent().split("UC:ItemMessage, 0, 3,4").length - 1);
    }

    /**
     * Both goods fail once the backend is stopped. Unlike a failed text send, the goods screen and
     * the hub still finish, and the toast gives both counts.
     */
    @Test
    public void goodsSendTellsHowManyFailed() throws Exception {
        signIn();
        GroupMessageSendingActivity hub = openHub("tagIds", "3,4");
        IMGoodsSelectActivity screen = (IMGoodsSelectActivity) open(opens(hub, R.id.iv_send_goods));
        assertTrue(idleUntil(() -> goodsRow(screen, 1) != null));
        goodsRow(screen, 0).findViewById(R.id.check_iv).performClick();
        goodsRow(screen, 1).findViewById(R.id.check_iv).performClick();
        StandInServer.stop();
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(screen::isFinishing));
        assertTrue(hub.isFinishing());
        assertEquals("0件商品发送成功，2件商品发送失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The list starts with a tip header row, then the guide's three replies, then an "添加" row.
     * Tapping reply 1 opens a dialog filled with its text.
     */
    @Test
    public void quickReplyFromTheHubSendsTheTappedReplyToTheCustomers() throws Exception {
        signIn();
        GroupMessageSendingActivity hub = openHub("toUsers", "u1,u2");
        FastReplyActivity screen = (FastReplyActivity) open(opens(hub, R.id.iv_send_reply));
        ListView list = list(screen.getWindow().getDecorView());
        assertTrue(idleUntil(() -> row(list, 2) != null));
        assertEquals("[你可以点击消息进行快速回复顾客的操作, 您好，请问有什么可以帮您？, 这款现在有货，欢迎到店试穿。, 周末全场八折。, 添加]",
                visibleTexts(list.getRootView()).toString());
        TwoButtonDialog dialog = tap(list, 1);
        EditText reply = dialog.findViewById(R.id.confirm_dialog_et);
        assertEquals("这款现在有货，欢迎到店试穿。", reply.getText().toString());
        reply.setText("");
        dialog.getLeftButton().performClick();
        assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
        // Waits out the click guard so the second send tap is handled.
        later();
        reply.setText("这款现在有货。");
        dialog.getLeftButton().performClick();
        assertTrue(idleUntil(screen::isFinishing));
        assertTrue(hub.isFinishing());
        // userType 2 goes with the toUsers ids u1,u2, and the edited text is what gets sent.
        assertEquals("[{RC:TxtMsg, 2, u1,u2, {\"content\":\"这款现在有货。\"}}]", sent());
    }

    /**
     * The add screen keeps at most 140 characters: TOO_LONG's 150 are cut to 140, and the
     * remaining counter reads 0.
     */
    @Test
    public void quickReplyIsAddedUpTo140Characters() throws Exception {
        signIn();
        FastReplyActivity screen = (FastReplyActivity) open(opens(openHub("tagIds", "3"), R.id.iv_send_reply));
        ListView list = list(screen.getWindow().getDecorView());
        assertTrue(idleUntil(() -> row(list, 2) != null));
        Intent adding = opens(screen, R.id.fast_reply_add_ll);
        FastReplyAddActivity add = (FastReplyAddActivity) open(adding);
        // An empty reply is refused; later() then lets the click guard pass before the next tap.
        add.findViewById(R.id.tv_rightBtn).performClick(); // empty: refused
        later();
        EditText text = add.findViewById(R.id.add_reply_et);
        text.setText(TOO_LONG);
        assertEquals(140, text.length());
        assertEquals("0", text(add, R.id.add_reply_tv));
        text.setText("新款到店，欢迎试穿。");
        add.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(idleUntil(add::isFinishing));
        // The add screen's result code is passed back to the list screen by hand; the list then
        // reloads and shows the new reply as row 3.
        shadowOf(screen).receiveResult(adding, shadowOf(add).getResultCode(), null);
        assertTrue(idleUntil(() -> row(list, 3) != null));
        assertEquals("新款到店，欢迎试穿。", text(row(list, 3), R.id.fast_reply_message_tv));
        // The new reply is stored after record 31, a reply belonging to a different guide.
        assertTrue(replies().endsWith("{31, 别的导购的回复}, {32, 新款到店，欢迎试穿。}]"));
    }

    /**
     * tv_rightBtn switches the list into edit mode, and the header text changes to say so. Edits
     * are refused when empty and cut to 140 characters, like new replies.
     */
    @Test
    public void editModeEditsDeletesSortsAndClearsTheGuidesReplies() throws Exception {
        signIn();
        FastReplyActivity screen = (FastReplyActivity) open(opens(openHub("tagIds", "3"), R.id.iv_send_reply));
        ListView list = list(screen.getWindow().getDecorView());
        assertTrue(idleUntil(() -> row(list, 2) != null));
        screen.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("你可以点击消息进行编辑，长按消息可上下移动进行排序", visibleTexts(list).get(0));
        TwoButtonDialog edit = tap(list, 0);
        EditText text = edit.findViewById(R.id.confirm_dialog_et);
        text.setText("");
        edit.getLeftButton().performClick();
        assertEquals("修改内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText(TOO_LONG);
        assertEquals(140, text.length());
        text.setText("您好！");
        edit.getLeftButton().performClick();
        assertTrue(idleUntil(() -> "您好！".equals(text(row(list, 0), R.id.fast_reply_message_tv))));

        // Removing row 1 leaves two rows, so row 2 disappears once the list reloads.
        row(list, 1).findViewById(R.id.fast_reply_remove_ibt).performClick();
        assertTrue(idleUntil(() -> row(list, 2) == null));
        drag(list, 0, 1);
        // The drag moves reply 23 ahead of 21 in the backend's order. Record 31, the other guide's
        // reply, stays last and untouched.
        assertTrue(idleUntil(() -> "[{23, 周末全场八折。}, {21, 您好！}, {31, 别的导购的回复}]".equals(replies())));

        // Clearing removes only this guide's replies and keeps record 31. With the list empty, the
        // edit button is hidden.
        screen.findViewById(R.id.fast_reply_clean_ll).performClick();
        TwoButtonDialog clear = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要清空所有消息吗？", clear.getMessageView().getText().toString());
        clear.getRightButton().performClick();
        assertTrue(idleUntil(() -> row(list, 0) == null));
        assertEquals("[{31, 别的导购的回复}]", replies());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_rightBtn).getVisibility());
    }

    /**
     * Signs in without going through startApp and checks that the main screen was started,
     * consuming that started intent.
     */
    static void signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900001111");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    /** The hub as the customers tab opens it, for three customers. */
    static GroupMessageSendingActivity openHub(String key, String ids) {
        // customerNum is fixed at 3; key names which recipient extra carries ids, for example
        // "tagIds" with "3,4".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMessageSendingActivity.class)
                .putExtra("customerNum", 3).putExtra(key, ids);
        return Robolectric.buildActivity(GroupMessageSendingActivity.class, intent).setup().get();
    }

    static Intent opens(Activity screen, int id) {
        // The intent returned is whatever this click started, read from the started-activity
        // queue.
        screen.findViewById(id).performClick();
        return nextStartedIntent();
    }

    static String text(Object screen, int id) {
        // Accepts a View as well as an Activity, so list rows can be read with the same helper.
        View root = screen instanceof View ? (View) screen : ((Activity) screen).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets the click guards' second pass (the clock moves on). */
    static void later() {
        // Runs three seconds of the main looper, including delayed tasks, so a repeated tap gets
        // past the click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static View couponSend(VouchersChooseActivity screen, int index) {
        // Returns null while the coupon list has no row at this index yet, which lets idleUntil
        // poll until the data arrives.
        View row = row(list(screen.getWindow().getDecorView()), index);
        return row == null ? null : row.findViewById(R.id.coupon_send_tv);
    }

    /** The list of a list screen. */
    static ListView list(View view) {
        // Depth-first search over the view tree that returns the first ListView found, or null if
        // there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown row of a list's data (header rows not counted), or null. */
    static View row(ListView list, int index) {
        // Converts a data index into an adapter position by adding the header rows, stops before
        // the footer rows, and subtracts the first visible position to get a child index. With 1
        // header, 3 replies and 1 footer (count 5), index 2 gives position 3 < 4, so child 3.
        // Index 3 gives position 4, which is not < 4, so null.
        int position = list.getHeaderViewsCount() + index;
        return position < list.getCount() - list.getFooterViewsCount() ? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
    }

    private static View goodsRow(IMGoodsSelectActivity screen, int index) {
        return shown(screen.findViewById(R.id.recycler_view), index);
    }

    /** The row of a RecyclerView's data, scrolled to and laid out; null while it has none there. */
    private static View shown(RecyclerView list, int index) {
        // Scrolling alone does not bind the row; measuring and laying out at the list's current
        // size creates the view holder, so it can then be found.
        list.scrollToPosition(index);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(index);
        // Only item view type 0 counts as a goods row; a holder of any other type, or a missing
        // holder, gives null.
        return row == null || row.getItemViewType() != 0 ? null : row.itemView;
    }

    /**
     * 150 copies of one character, 10 more than the 140 cap of the reply fields.
     */
    private static final String TOO_LONG = new String(new char[150]).replace('\0', '好');

    /** Taps a reply and answers the dialog it opens. */
    private static TwoButtonDialog tap(ListView list, int index) {
        // The position passed includes the header rows, as the list's item click listener expects.
        list.performItemClick(row(list, index), list.getHeaderViewsCount() + index, 0);
        return (TwoButtonDialog) ShadowDialog.getLatestDialog();
    }

    /** Drags a row onto another with a long press, as a finger does. */
    private static void drag(ListView list, int from, int to) {
        // Presses the centre of the first row and holds for one second of looper time so the long
        // press fires. It then moves to the centre of the target row and lifts, all with the same
        // down time.
        View start = row(list, from);
        View end = row(list, to);
        long down = SystemClock.uptimeMillis();
        float x = start.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, start.getTop() + start.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        float y = end.getTop() + end.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The backend's quick replies: {recordId, text} each. */
    private static String replies() {
        return records("fastReplies", "recordId", "fastReplyMessageContent");
    }

    /** What the backend recorded as sent: {messageType, userType, targetId, content} each. */
    static String sent() {
        return records("sentMessages", "messageType", "userType", "targetId", "content");
    }

    /** The backend's records of a collection, with the fields asked for. */
    static String records(String name, String... fields) {
        // Reads under the StandInServer class lock and joins each record's fields with
        // getAsString. For fields recordId and fastReplyMessageContent this gives "[{21, 您好！},
        // {31, ...}]", and an empty collection gives "[]".
        StringBuilder all = new StringBuilder();
        synchronized (StandInServer.class) {
            for (Object record : StandInServer.records(name)) {
                StringBuilder values = new StringBuilder();
                for (String field : fields) {
                    values.append(values.length() == 0 ? "" : ", ").append(((JsonObject) record).get(field).getAsString());
                }
                all.append(all.length() == 0 ? "{" : ", {").append(values).append('}');
            }
        }
        return "[" + all + "]";
    }
}
