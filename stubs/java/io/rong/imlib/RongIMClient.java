// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient): the connection and the local store.
// No server is reached: connecting with a non-empty token succeeds at once, conversations and
// messages are kept in memory, a sent message is stored, and a test hands in an incoming message
// with receiveMessage(...), which stores it and passes it to the registered listener, and the
// typing states of a conversation with typing(...).
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                   Collection<TypingStatus> typingStatusSet);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ErrorCode errorCode);

        void onTokenIncorrect();
    }

    public interface SendMessageCallback {
        void onSuccess(Message message);

        void onError(Message message, ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveMessageListener;
    private static TypingStatusListener typingStatusListener;

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /** Hands in the typing states of a conversation (for tests). */
    public void typing(Conversation.ConversationType type, String targetId, Collection<TypingStatus> states) {
        if (typingStatusListener != null) {
            typingStatusListener.onTypingStatusChanged(type, targetId, states);
        }
    }

    /**
     * The stand-in has no server to turn the token into a user id, so the token stands for the
     * connected user. An empty token is reported as incorrect.
     */
    public void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        currentUserId = token;
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onSuccess(currentUserId);
        }
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Stores the message in its conversation: SENT while connected, FAILED otherwise.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        if (content.getUserInfo() == null) {
            content.setUserInfo(new UserInfo(currentUserId, null, null));
        }
        boolean connected = status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
        message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        store(message);
        if (callback != null) {
            if (connected) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
            }
        }
        return message;
    }

    /**
     * Hands in an incoming message (for tests): it is stored and passed to the registered
     * receive listener with no messages left.
     */
    public void receiveMessage(Message message) {
        message.setSentStatus(Message.SentStatus.RECEIVED);
        store(message);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    public List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                result.add(message);
            }
        }
        return result;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                conversation.clearUnread();
            }
        }
    }

    private void store(Message message) {
        message.setMessageId(messages.size() + 1);
        messages.add(message);
        Conversation conversation = null;
        for (Conversation c : conversations) {
            if (c.getConversationType() == message.getConversationType() && c.getTargetId().equals(message.getTargetId())) {
                conversation = c;
            }
        }
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.add(conversation);
        }
        conversation.setLatestMessage(message);
    }
}
