// Stand-in for RongCloud IM (io.rong.message.VoiceMessage): a voice message body (no recording
// here; only its type is named).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VcMsg")
public class VoiceMessage extends MessageContent {
}
