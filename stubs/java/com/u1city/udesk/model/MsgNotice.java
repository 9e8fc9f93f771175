// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.model.MsgNotice): the notice of a new
// customer-service message.
package com.u1city.udesk.model;

public class MsgNotice {
    private final String content;

    public MsgNotice(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
