// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.event.SendMessageEvent): EventBus
// event asking the open chat to send a message body.
package com.u1city.rongcloud.event;

import io.rong.imlib.model.MessageContent;

public class SendMessageEvent {
    private MessageContent message;

    public MessageContent getMessage() {
        return message;
    }

    public void setMessage(MessageContent message) {
        this.message = message;
    }
}
