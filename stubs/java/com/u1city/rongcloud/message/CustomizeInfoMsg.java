// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizeInfoMsg): an information message type,
// registered with RongIM; the build's code reads no fields of it.
package com.u1city.rongcloud.message;

import io.rong.imlib.model.MessageContent;

public class CustomizeInfoMsg extends MessageContent {
}
