// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.RongCloudManager, also called as
// RongCloudHelper): the live show's chat room. Joining keeps the room's id, messages are sent into it
// through the RongIMClient stand-in, and quitting leaves it. Incoming room messages reach the app
// through RongIMClient's receive listener (a test hands them in); the live listener is only kept.
package com.u1city.rongcloud;

import android.content.Context;

import com.u1city.rongcloud.listener.LiveMessageListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongCloudManager {
    private static final RongCloudManager INSTANCE = new RongCloudManager();
    private String groupId;
    private UserInfo userInfo;
    private LiveMessageListener liveMessageListener;

    public static RongCloudManager getInstance() {
        return INSTANCE;
    }

    public void joinGroup(Context context, String groupId, boolean isAnchor) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void quitGroup() {
        groupId = null;
        liveMessageListener = null;
    }

    public void setUserInfo(String nick, String avatarUrl, String userId, int senderType, int level, String extra) {
        userInfo = new UserInfo(userId, nick, null);
    }

    public void setLiveMessageListener(LiveMessageListener listener) {
        this.liveMessageListener = listener;
    }

    /** Sends the message into the joined room; without a room nothing is sent. */
    public void sendMessage(MessageContent content) {
        if (groupId != null) {
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, groupId, content, null, null, null);
        }
    }
}
