// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg): a paid-member invitation message type,
// registered with RongIM; the build's code reads no fields of it.
package com.u1city.rongcloud.message;

import io.rong.imlib.model.MessageContent;

public class CustomizePaidMemberInvitationMsg extends MessageContent {
}
