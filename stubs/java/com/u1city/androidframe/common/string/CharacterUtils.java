// Stand-in for the maker's framework: com.u1city.androidframe.common.string.CharacterUtils.
package com.u1city.androidframe.common.string;

public class CharacterUtils {

    /** True when the text is not empty and every character in it is a Chinese (Han) character. */
    public static boolean isChinese(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            if (Character.UnicodeScript.of(codePoint) != Character.UnicodeScript.HAN) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }
}
