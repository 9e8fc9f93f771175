// Stand-in for the maker's framework: com.u1city.androidframe.common.text.StringUtils (string helpers).
package com.u1city.androidframe.common.text;

import android.widget.TextView;

public class StringUtils {

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Shows the text on the view, a null text as "". */
    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /** True for null or a text of only blanks (home). */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
