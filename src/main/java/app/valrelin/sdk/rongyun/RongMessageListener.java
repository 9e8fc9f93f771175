/*
 * Receives each incoming RongCloud message and republishes it on the default EventBus. Private
 * messages become RcMessageEvent and chat room messages become ChatRoomMessageEvent, each carrying
 * the message and the count of messages still left. For private messages it also sends an
 * automatic text reply while a live-stream flag is set in preferences. RongCloudManager.init
 * installs it as the receive listener.
 */
package app.valrelin.sdk.rongyun;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;

import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.rongcloud.RongImHelper;
import com.u1city.rongcloud.event.ChatRoomMessageEvent;
import com.u1city.rongcloud.event.RcMessageEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

public class RongMessageListener implements RongIMClient.OnReceiveMessageListener {
    private static final String TAG = RongMessageListener.class.getSimpleName();

    @Override
    public boolean onReceived(Message message, int left) {
        Conversation.ConversationType conversationType = message.getConversationType();
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            RcMessageEvent event = new RcMessageEvent();
            event.setMessage(message);
            event.setLeft(left);
            EventBus.getDefault().post(event);

            //当前正在直播，发送提示消息给客户方
            sendLiveStreamingReply(message.getTargetId());

        } else if (Conversation.ConversationType.CHATROOM.equals(conversationType)) {
            ChatRoomMessageEvent event = new ChatRoomMessageEvent();
            event.setMessage(message);
            event.setLeft(left);
            EventBus.getDefault().post(event);

        }


        // Every path returns false. Conversation types other than private and chat room post no
        // event.
        return false;
    }

    /**
     * 直播中回复
     *
     * @param targetId 目标客户id
     */
    private void sendLiveStreamingReply(String targetId) {
        // The flag defaults to false, so no reply is sent without a stored value. When it is true,
        // every private message gets the same text, sent to the sender's id with empty push texts.
        boolean isInLive = PrefsUtils.getBoolean(App.getInstance(), "EXTRA_LIVE_STREAMING_TAG", false);
        if (isInLive) {
            TextMessage content = TextMessage.obtain(AppSettings.currentGuider.getGuiderNick() + "正在直播，可能无法及时回复您的消息");
            RongImHelper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, content, "", "", null);
        }
    }
}
