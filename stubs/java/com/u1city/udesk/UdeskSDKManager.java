// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.UdeskSDKManager): customer-service chat
// without a server. It keeps the keys, the register id, the chat settings of the latest entryChat
// and each customer's messages in memory; entryChat opens UdeskChatActivity and marks the
// customer's messages read. A test hands in an agent's message with receiveMessage(...), which
// stores it unread and raises UdeskMessageManager's new-message event.
package com.u1city.udesk;

import android.content.Context;
import android.content.Intent;

import com.u1city.udesk.activity.UdeskChatActivity;
import com.u1city.udesk.config.UdeskConfig;
import com.u1city.udesk.messagemanager.UdeskMessageManager;
import com.u1city.udesk.model.MsgNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import udesk.core.model.MessageInfo;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String domain;
    private String appKey;
    private String appId;
    private String registerId;
    private String customerToken;
    private UdeskConfig udeskConfig = new UdeskConfig.Builder().build();
    private final Map<String, List<MessageInfo>> messages = new HashMap<>();
    private final Map<String, List<MessageInfo>> unreadMessages = new HashMap<>();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }

    public void setRegisterId(Context context, String registerId) {
        this.registerId = registerId;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void entryChat(Context context, UdeskConfig config, String customerToken) {
        this.udeskConfig = config;
        this.customerToken = customerToken;
        unreadMessages.remove(customerToken);
        Intent intent = new Intent(context, UdeskChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public UdeskConfig getUdeskConfig() {
        return udeskConfig;
    }

    /** The customer of the latest entryChat, null after logout. */
    public String getCustomerToken() {
        return customerToken;
    }

    public void logoutUdesk(Context context) {
        customerToken = null;
    }

    public void deleteMsg(Context context, String customerToken) {
        messages.remove(customerToken);
        unreadMessages.remove(customerToken);
    }

    public List<MessageInfo> getUnReadMessages(Context context, String customerToken) {
        List<MessageInfo> list = unreadMessages.get(customerToken);
        return list == null ? new ArrayList<MessageInfo>() : new ArrayList<>(list);
    }

    public int getCurrentConnectUnReadMsgCount(Context context, String customerToken) {
        return getUnReadMessages(context, customerToken).size();
    }

    public List<MessageInfo> getMessages(String customerToken) {
        List<MessageInfo> list = messages.get(customerToken);
        return list == null ? new ArrayList<MessageInfo>() : new ArrayList<>(list);
    }

    /** Stores a message the customer sends in the chat. */
    public void sendMessage(String customerToken, MessageInfo message) {
        add(messages, customerToken, message);
    }

    /** Hands in an agent's message for a customer (for tests). */
    public void receiveMessage(String customerToken, MessageInfo message) {
        add(messages, customerToken, message);
        add(unreadMessages, customerToken, message);
        UdeskMessageManager.getInstance().event_OnNewMsgNotice.invoke(new MsgNotice(message.getMsgContent()));
    }

    private static void add(Map<String, List<MessageInfo>> map, String customerToken, MessageInfo message) {
        List<MessageInfo> list = map.get(customerToken);
        if (list == null) {
            list = new ArrayList<>();
            map.put(customerToken, list);
        }
        list.add(message);
    }
}
