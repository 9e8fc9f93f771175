// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.RongImHelper): the default
// conversation type, the receive listener and sending a message (stored by
// io.rong.imlib.RongIMClient).
package com.u1city.rongcloud;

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

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        return RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }
}
