// Stand-in for the maker's framework: com.u1city.androidframe.common.text.RegexUtils.
package com.u1city.androidframe.common.text;

import java.util.regex.Pattern;

public class RegexUtils {

    /** A nickname holds only Chinese characters, digits and latin letters. */
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");

    public static boolean isNickName(String text) {
        return text != null && NICK_NAME.matcher(text).matches();
    }
}
