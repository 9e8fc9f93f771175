/*
 * Feeds messages into RongIMClient and records what the app posts on the default EventBus through
 * the Events subscriber. A private message arrives as the message of an RcMessageEvent, and a chat
 * room message as a ChatRoomMessageEvent. With the live-streaming preference set, a private
 * message also gets an automatic reply. Clicking user info through RongCloudClient opens the
 * guide's own screen or the customer's.
 */
package app.valrelin.message;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.rongcloud.RongCloudClient;
import com.u1city.rongcloud.event.ChatRoomMessageEvent;
import com.u1city.rongcloud.event.RcMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.core.App;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Incoming messages (set up at sign-in) become events; live shows auto-reply; a tapped user opens. */
public class RongMessageListenerTest extends MessagesTestBase {

    /** Collects the events the app posts. */
    public static class Events {
        /**
         * Both kinds of event go into one list in arrival order, so an index shows which message
         * produced it.
         */
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onPrivate(RcMessageEvent event) {
            received.add(event.getMessage());
        }

        @Subscribe
        public void onChatRoom(ChatRoomMessageEvent event) {
            received.add(event);
        }
    }

    @Test
    public void privateAndChatRoomMessagesArePostedAndALiveShowRepliesAndTappedUsersOpen() throws Exception {
        signIn();
        Events events = new Events();
        // Registering after signIn collects only this test's messages; unregistering in finally
        // keeps a failed assertion from leaving the subscriber on the shared bus.
        EventBus.getDefault().register(events);
        try {
            Message first = receive(Conversation.ConversationType.PRIVATE, "ldy_7");
            assertEquals(first, events.received.get(0));
            // History holds just the received message; no reply is added while not live.
            assertEquals(1, history("ldy_7").size());

            // Once the live flag is stored, further private messages get the automatic reply.
            PrefsUtils.putBoolean(App.getInstance(), "EXTRA_LIVE_STREAMING_TAG", true);
            receive(Conversation.ConversationType.PRIVATE, "ldy_7");
            // Index 2 of the history comes after the two received messages, so it is the reply.
            assertEquals("小林正在直播，可能无法及时回复您的消息",
                    ((TextMessage) history("ldy_7").get(2).getContent()).getContent());

            receive(Conversation.ConversationType.CHATROOM, "room-1");
            // The second private message posted event 1, so the chat room event is index 2.
            assertTrue(events.received.get(2) instanceof ChatRoomMessageEvent);
        } finally {
            EventBus.getDefault().unregister(events);
        }

        // dg_1 is the signed-in guide, so it opens MyInfoActivity, while a customer id opens
        // CustomerInfoNewActivity.
        RongCloudClient.getInstance().clickUser(new UserInfo("dg_1", "小林", null));
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".MyInfoActivity"));
        RongCloudClient.getInstance().clickUser(new UserInfo("ldy_7", "林一", null));
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".CustomerInfoNewActivity"));
    }

    private static Message receive(Conversation.ConversationType type, String from) {
        // The message is built for the given target and conversation type with fixed text content.
        Message message = Message.obtain(from, type, TextMessage.obtain("在吗"));
        RongIMClient.getInstance().receiveMessage(message);
        return message;
    }

    private static List<Message> history(String targetId) {
        return RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId);
    }
}
