// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizeInfoMsg): an information message type,
// registered with RongIM; its title is shown as the conversation preview.
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("UC:ArticleMessage")
public class CustomizeInfoMsg extends MessageContent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
