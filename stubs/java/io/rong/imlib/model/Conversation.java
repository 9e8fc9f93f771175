// Stand-in for RongCloud IM (io.rong.imlib.model.Conversation): a local conversation (type and
// target) with its latest message body, its object name and times, and the count of received
// messages not read yet, as RongIMClient keeps them in memory.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM, SYSTEM;

        /** The lower-case name used in conversation links, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private Message latestMessage;
    private long receivedTime;
    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    /** The object name of the latest message's type (its MessageTag), "" without one. */
    public String getObjectName() {
        MessageTag tag = latestMessage == null ? null : latestMessage.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? "" : tag.value();
    }

    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Keeps the message as the latest; a received one is counted unread. */
    public void setLatestMessage(Message message) {
        latestMessage = message;
        if (message.getSentStatus() == Message.SentStatus.RECEIVED) {
            receivedTime = message.getSentTime();
            unreadMessageCount++;
        }
    }

    public void clearUnread() {
        unreadMessageCount = 0;
    }
}
