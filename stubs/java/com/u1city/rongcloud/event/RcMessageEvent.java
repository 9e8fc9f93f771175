// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.event.RcMessageEvent): EventBus event for
// a private chat message received, with the number of messages still to come.
package com.u1city.rongcloud.event;

import io.rong.imlib.model.Message;

public class RcMessageEvent {
    private Message message;
    private int left;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
