// Stand-in for RongCloud IM (io.rong.imlib.MessageTag): the object name of a message body class
// (e.g. "RC:TxtMsg"), by which conversations and typing states name a message type.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();
}
