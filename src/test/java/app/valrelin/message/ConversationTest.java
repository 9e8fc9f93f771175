/*
 * Drives the chat screen end to end. Each test signs in as guide dg_1, opens a chat through
 * RongCloudManager.openChat, and follows the started link to the ConversationActivity the manifest
 * resolves it to. Assertions then check the title, presence, phone and info buttons, and the
 * plugin panel, along with the customer records StandInServer keeps, whose markFlag a sent message
 * can set. The private helpers send typed text, read a customer record or the last message of a
 * private conversation, and walk view trees for a given text or for a list.
 */
package app.valrelin.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.valrelin.R;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.sdk.rongyun.activity.ConversationActivity;
import app.valrelin.util.AppPreferences;
import backend.StandInServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat with a customer ("ldy_" + id) or a guest, opened through RongCloudManager.openChat. */
public class ConversationTest extends MessagesTestBase {

    @Test
    public void aCustomerChatShowsTitlePresencePhoneAndInfoAndSendsTypedRepliedMessages() throws Exception {
        Activity main = signIn();
        ConversationActivity chat = openChat(main, "ldy_7");
        TextView title = chat.findViewById(R.id.rong_chat_target_name_tv);
        // The title and presence load asynchronously, so the main looper is idled until they match
        // rather than read once.
        assertTrue(idleUntil(() -> "林一(VIP)".equals(title.getText().toString())));
        TextView presence = chat.findViewById(R.id.rong_chat_distance_tv);
        assertTrue(idleUntil(() -> "离线".equals(presence.getText().toString())));
        // Loading the customer's info leaves the guide as the chat's own user.
        assertEquals("dg_1", RongIM.getInstance().getCurrentUserInfo().getUserId());

        // CALL_PHONE is granted before confirming, so that the confirm click can start the
        // ACTION_CALL intent checked below.
        chat.findViewById(R.id.rong_chat_phone_iv).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打13700000007", ((TextView) call.findViewById(R.id.confirm_message_tv)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.confirmBtn).performClick();
        Intent dial = nextStartedIntent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700000007", dial.getDataString());
        chat.findViewById(R.id.rong_chat_customer_info_iv).performClick();
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".CustomerInfoNewActivity"));

        // Typed: sent, shown; the first sent while the customer is offline marks the customer once.
        send(chat, "您好");
        // The mark reaches the customer's server record asynchronously, and has() is checked first
        // because the field may not exist until then.
        assertTrue(idleUntil(() -> customer("7").has("markFlag") && "1".equals(customer("7").get("markFlag").getAsString())));
        // Setting the flag back to "0" lets the second send show whether a later message marks the
        // customer again.
        customer("7").addProperty("markFlag", "0");
        send(chat, "在的");
        // The condition never holds, so this only lets queued work run for as long as idleUntil
        // waits; its result is ignored.
        idleUntil(() -> false);
        assertEquals("0", customer("7").get("markFlag").getAsString());
        assertTrue(visibleTexts(chat.findViewById(R.id.rong_content)).contains("在的"));

        // The kit's panel: a quick reply goes into the chat; goods open the selection for the chat.
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        clickText(chat, "快捷回复");
        Activity replies = followNextActivity();
        // The replies screen's list is taken by android.R.id.list when present, and otherwise
        // found by walking the decor view.
        ListView list = replies.findViewById(android.R.id.list) != null ? replies.findViewById(android.R.id.list) : findList(replies.getWindow().getDecorView());
        assertTrue(idleUntil(() -> list.getCount() >= 3));
        // Position 2 is the third reply, which is why the wait above needs at least three rows;
        // after btn_cancel is clicked, its text is the last message to ldy_7.
        list.performItemClick(list, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Idling lets the send started from the dialog run before the history is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("稍等，马上为您查询", lastText("ldy_7"));
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        clickText(chat, "商品");
        Intent goods = nextStartedIntent();
        assertTrue(goods.getComponent().getClassName().endsWith(".IMGoodsSelectActivity"));
        // A fromMark of 0 is the same value the online service's goods function passes in
        // UdeskServiceTest.
        assertEquals(0, goods.getIntExtra("fromMark", -1));
    }

    @Test
    public void theTitleIsNickWithRemarkThenRemarkNickMobileOrAnonymous() throws Exception {
        Activity main = signIn();
        // Each pair is a customer id and the title expected for it, in the order the test name
        // gives: nick with remark, remark, nick, mobile, then 匿名 when none is set.
        String[][] cases = {{"8", "VIP2"}, {"9", "小周"}, {"10", "13700000010"}, {"11", "匿名"}, {"12", "阿美"}};
        for (String[] c : cases) {
            ConversationActivity chat = openChat(main, "ldy_" + c[0]);
            TextView title = chat.findViewById(R.id.rong_chat_target_name_tv);
            // The expected title is the failure message, so a failing case names itself.
            assertTrue(c[1], idleUntil(() -> c[1].equals(title.getText().toString())));
        }
        // The reset means the toast read next can only come from this phone click.
        ShadowToast.reset();
        // Customer 11 has no phone, so the phone button shows a toast instead of the call dialog.
        openChat(main, "ldy_11").findViewById(R.id.rong_chat_phone_iv).performClick();
        assertEquals("该顾客还未留下联系电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestsGetNoPhoneInfoPluginVoiceOrMarkAndTheChatConnectsWhenNeeded() throws Exception {
        Activity main = signIn();
        // Disconnecting and clearing the login token make opening the chat reconnect and store the
        // token again, which the asserts below check.
        RongIMClient.getInstance().disconnect();
        AppPreferences.setLoginToken("");
        ConversationActivity guest = openChat(main, "visitor123");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // it reconnects 300 ms later
        // The wait covers both the connection and the input area, because the plugin toggle is
        // read afterwards.
        assertTrue(idleUntil(() -> RongCloudManager.getInstance().isConnected() && guest.findViewById(R.id.rc_plugin_toggle) != null));
        assertEquals("dg_1", AppPreferences.getLoginToken());
        assertEquals("游客visitor123", ((TextView) guest.findViewById(R.id.rong_chat_target_name_tv)).getText().toString());
        // INVISIBLE hides the guest's phone and info buttons while keeping their layout space.
        assertEquals(View.INVISIBLE, guest.findViewById(R.id.rong_chat_phone_iv).getVisibility());
        assertEquals(View.INVISIBLE, guest.findViewById(R.id.rong_chat_customer_info_iv).getVisibility());
        assertFalse(guest.findViewById(R.id.rc_plugin_toggle).isEnabled());
        assertFalse(guest.findViewById(R.id.rc_voice_toggle).isEnabled());
        send(guest, "欢迎光临");
        idleUntil(() -> false);
        assertEquals("欢迎光临", lastText("visitor123"));
        // The guest's record exists, but its markFlag stays "0" after the send.
        assertEquals("0", customer("visitor123").get("markFlag").getAsString());

        // An online customer is not marked either.
        ConversationActivity online = openChat(main, "ldy_9");
        TextView presence = online.findViewById(R.id.rong_chat_distance_tv);
        assertTrue(idleUntil(() -> "在线".equals(presence.getText().toString())));
        send(online, "您好");
        idleUntil(() -> false);
        // The online customer's record never gets a markFlag field, so presence of the field, not
        // its value, is checked.
        assertFalse(customer("9").has("markFlag"));
    }

    /**
     * Returns the chat activity built from the link; nextStartedIntent must yield the intent
     * openChat started.
     */
    private ConversationActivity openChat(Activity from, String targetId) throws Exception {
        RongCloudManager.getInstance().openChat(from, targetId);
        // The conversation link reaches the chat through the manifest's filter, as on a device.
        Intent link = nextStartedIntent();
        // Resolving through the package manager uses the manifest's intent filter; if nothing
        // matches, chat is null and the next line throws.
        ResolveInfo chat = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // setClassName makes the link explicit so open builds exactly the resolved activity.
        return (ConversationActivity) open(link.setClassName(chat.activityInfo.packageName, chat.activityInfo.name));
    }

    /**
     * Fills the input and taps send as a user would; no waiting follows, so callers idle
     * afterwards themselves.
     */
    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText(text);
        chat.findViewById(R.id.rc_send_toggle).performClick();
    }

    /**
     * Does a linear search of the customers records by customerId, compared as given, so the id is
     * "7" and not "ldy_7".
     */
    private static com.google.gson.JsonObject customer(String id) {
        for (com.google.gson.JsonElement record : StandInServer.records("customers")) {
            if (record.getAsJsonObject().get("customerId").getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        // Having no matching record fails the test with the id, instead of returning null to the
        // caller.
        throw new AssertionError(id);
    }

    private static String lastText(String targetId) {
        // Assumes the history is non-empty and its last entry holds a TextMessage; otherwise the
        // get or the cast throws.
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId);
        return ((TextMessage) messages.get(messages.size() - 1).getContent()).getContent();
    }

    private static void clickText(Activity activity, String text) {
        // find returns null when no TextView has exactly this text, and the click then throws
        // NullPointerException.
        View found = find(activity.getWindow().getDecorView(), text);
        found.performClick();
    }

    /**
     * Searches depth first and pre-order, returning the first TextView, subclasses included, whose
     * whole text equals the given one.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same pre-order walk as find, returning the first ListView met, or null when there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
