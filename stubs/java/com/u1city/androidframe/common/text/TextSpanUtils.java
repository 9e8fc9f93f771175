// Stand-in for the maker's framework: com.u1city.androidframe.common.text.TextSpanUtils.
package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextSpanUtils {

    /**
     * The text with the characters from start to end drawn in the colour ("#rrggbb"); a range
     * running past the text's end stops at it.
     */
    public static SpannableString applySpan(String text, String color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, Math.min(end, text.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
