// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.RongImHelper): the default
// conversation type, the receive listener (each message first offered to the interceptor that
// RongCloudClient holds) and sending a message (through RongIM, stored by RongIMClient).
package com.u1city.rongcloud;

import com.u1city.rongcloud.listener.MessageInterceptor;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongImHelper {
    private static final RongImHelper INSTANCE = new RongImHelper();

    private Conversation.ConversationType conversationType;

    public static RongImHelper getInstance() {
        return INSTANCE;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setOnReceiveMessageListener(final RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                MessageInterceptor interceptor = RongCloudClient.getInstance().getMessageInterceptor();
                return interceptor != null && interceptor.intercept(message) || listener.onReceived(message, left);
            }
        });
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        Message message = RongIM.getInstance().sendMessage(type, targetId, content, pushContent, pushData);
        if (callback != null && message != null) {
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                callback.onSuccess(message);
            } else {
                // Any status other than SENT reaches the callback as NOT_CONNECTED in this stub,
                // whereas the RongCloud SDK reports the error that actually occurred.
                callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
        }
        return message;
    }
}
