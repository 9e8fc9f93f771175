/*
 * Feeds private messages into the RongIMClient instance, opens the messages tab of MainActivity
 * and checks the conversation list built from them. Rows are read back as CustomerBean items to
 * check the name, the last-message preview, the unread count and the time. A sender starting with
 * ldy_ whose customer record exists is shown by its nickname, ldy_99 is left out, and any other
 * sender is shown as a guest. A tapped row must start the private-chat URI. signIn and messagesTab
 * come from MessagesTestBase.
 */
package app.valrelin.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.CustomizeLiveMsg;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.view.homepage.MainActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages tab lists the chats; customers ("ldy_") by their record, others as guests. */
public class ConversationListTest extends MessagesTestBase {

    @Test
    public void theTabListsCustomersAndGuestsAndARowOpensItsChat() throws Exception {
        signIn();
        // ldy_7 gets two messages, so its row shows the later text and an unread count of 2.
        receive("ldy_7", TextMessage.obtain("在吗"));
        // ldy_99 has no customer record, so it is expected to be dropped: the list settles at two
        // rows.
        receive("ldy_99", TextMessage.obtain("无此顾客"));
        receive("abcdefghij", TextMessage.obtain("你好"));
        receive("ldy_7", TextMessage.obtain("羊绒大衣还有吗"));

        Activity main = messagesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView list = main.findViewById(R.id.conversation_lv);
        // Rows are built asynchronously, so the count is polled until it settles.
        assertTrue(idleUntil(() -> list.getCount() == 2));
        CustomerBean customer = (CustomerBean) list.getItemAtPosition(0);
        assertEquals("林一", customer.getNickName());
        assertEquals("羊绒大衣还有吗", customer.getLastContent());
        assertEquals("2", customer.getUnReadCount());
        // A message received just now shows the current time as HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()), customer.getChatTime());
        // A guest's name is a prefix plus the first eight characters of its id, so abcdefghij
        // becomes abcdefgh.
        assertEquals("游客abcdefgh", ((CustomerBean) list.getItemAtPosition(1)).getNickName());

        // performItemClick needs a row view, so the adapter builds one; position 0 is ldy_7, whose
        // chat URI carries an empty title.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent chat = nextStartedIntent();
        assertEquals("rong://app.valrelin/conversation/private?targetId=ldy_7&title=", chat.getDataString());
    }

    @Test
    public void thePreviewFollowsTheMessageTypeAndTheGuidesOwnMessageShowsItsSentTime() throws Exception {
        signIn();
        CustomizeGoodsMsg goods = new CustomizeGoodsMsg();
        goods.setTitle("羊绒大衣");
        CustomizeInfoMsg info = new CustomizeInfoMsg();
        CustomizeVoucherMsg voucher = new CustomizeVoucherMsg();
        voucher.setCouponName("满100减20券");
        // Pairs with previews by index. Empty text and the live message both give the default
        // preview. A goods message shows its title, or its bracket label when it has none, and the
        // voucher preview wraps the coupon name.
        MessageContent[] contents = {TextMessage.obtain(""), new VoiceMessage(), goods, new CustomizeGoodsMsg(), info,
                voucher, new CustomizePaidMemberInvitationMsg(), new CustomizeLiveMsg()};
        String[] previews = {"暂无消息", "[语音]", "羊绒大衣", "[商品]", "[资讯]", "送您一张满100减20券，快去看看吧~",
                "[会员邀请]", "暂无消息"};
        for (int i = 0; i < contents.length; i++) {
            // Each type gets its own sender, so each gets its own row, expected in this order with
            // guest-sent after them.
            receive("guest-type-" + i, contents[i]);
        }
        // This message is sent by the guide rather than received, so its row has an unread count
        // of "0" and still shows the current HH:mm.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "guest-sent", TextMessage.obtain("好的"), null, null, null);

        Activity main = messagesTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView list = main.findViewById(R.id.conversation_lv);
        assertTrue(idleUntil(() -> list.getCount() == previews.length + 1));
        for (int i = 0; i < previews.length; i++) {
            assertEquals(previews[i], ((CustomerBean) list.getItemAtPosition(i)).getLastContent());
        }
        CustomerBean sent = (CustomerBean) list.getItemAtPosition(previews.length);
        assertEquals("0", sent.getUnReadCount());
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()), sent.getChatTime());
    }

    private static void receive(String from, MessageContent content) {
        // Wraps the content in a private message from the given sender and hands it to the client
        // as an incoming message.
        RongIMClient.getInstance().receiveMessage(Message.obtain(from, Conversation.ConversationType.PRIVATE, content));
    }
}
