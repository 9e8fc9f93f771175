// Stand-in for RongCloud IM kit (io.rong.imkit.RongIM): initialisation, connection status,
// registration of message types and templates, user info provider, user info cache and current user, sending with
// the send listener told, and opening a private chat (the conversation link that the app's
// conversation screen handles).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_CONNECTED
    }

    /** Told before a message is sent (may change it) and after (with the error of a failed one). */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode code);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final List<IContainerItemProvider.MessageProvider<?>> messageTemplates = new ArrayList<>();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static UserInfoProvider userInfoProvider;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();

    private UserInfo currentUserInfo;
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongContext.init(context);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        messageTemplates.add(provider);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.add(type);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    /** Puts a user's info in the kit's cache, in place of what it held for that user. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** The registered view template of a message body class, null when none. */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> type) {
        for (IContainerItemProvider.MessageProvider<?> provider : messageTemplates) {
            Type superType = provider.getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getActualTypeArguments()[0] == type) {
                return provider;
            }
        }
        return null;
    }

    /** Sends through RongIMClient, telling the send listener before and after. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData) {
        Message message = Message.obtain(targetId, type, content);
        if (sendMessageListener != null && sendMessageListener.onSend(message) == null) {
            return null;
        }
        Message sent = RongIMClient.getInstance().sendMessage(type, targetId, message.getContent(), pushContent, pushData, null);
        if (sendMessageListener != null) {
            sendMessageListener.onSent(sent, sent.getSentStatus() == Message.SentStatus.SENT ? null : SentMessageErrorCode.NOT_CONNECTED);
        }
        return sent;
    }

    /**
     * Opens rong://<package>/conversation/private?targetId=..&title=.. for the app's conversation
     * screen.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
