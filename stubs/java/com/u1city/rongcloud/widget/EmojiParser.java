// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.widget.EmojiParser): turns emoji
// codes of a text into pictures; with no emoji pictures here the text is shown as it is.
package com.u1city.rongcloud.widget;

public class EmojiParser {
    public static CharSequence parse(String text, float textSize) {
        return text == null ? "" : text;
    }
}
