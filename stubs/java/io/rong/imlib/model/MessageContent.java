// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): the base of every message body.
// It holds no fields, so a body turned into JSON carries only its own fields.
package io.rong.imlib.model;

public abstract class MessageContent {
}
