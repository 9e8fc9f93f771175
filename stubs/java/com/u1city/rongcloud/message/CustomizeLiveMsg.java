// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizeLiveMsg): a live-show
// room message: its type (0 chat, 1 join, 3 goods shown, 4 goods cleared, 9 kick, 10 leave, 11 end ...),
// who sent it and what it carries.
package com.u1city.rongcloud.message;

import io.rong.imlib.model.MessageContent;

public class CustomizeLiveMsg extends MessageContent {
    private int messageType;
    private int senderType;
    private String senderId;
    private String nick;
    private String avatar;
    private String level;
    private boolean ownMember;
    private String content;
    private String bannedId;
    private String itemId;
    private String picUrl;
    private String storeId;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isOwnMember() {
        return ownMember;
    }

    public void setOwnMember(boolean ownMember) {
        this.ownMember = ownMember;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBannedId() {
        return bannedId;
    }

    public void setBannedId(String bannedId) {
        this.bannedId = bannedId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public String toString() {
        return "CustomizeLiveMsg{type=" + messageType + ", nick=" + nick + ", content=" + content + "}";
    }
}
