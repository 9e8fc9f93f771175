// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizeContactServiceMsg): a contact-customer-service message type,
// registered with RongIM; the build's code reads no fields of it.
package com.u1city.rongcloud.message;

import io.rong.imlib.model.MessageContent;

public class CustomizeContactServiceMsg extends MessageContent {
}
