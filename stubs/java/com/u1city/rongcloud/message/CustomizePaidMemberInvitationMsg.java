// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg): a paid-member invitation message type,
// registered with RongIM; its title is shown as the conversation preview.
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("UC:BlackCardMessage")
public class CustomizePaidMemberInvitationMsg extends MessageContent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
