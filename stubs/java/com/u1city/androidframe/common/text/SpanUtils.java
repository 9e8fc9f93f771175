// Stand-in for the maker's framework: com.u1city.androidframe.common.text.SpanUtils (colour and
// style spans on a text).
package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanUtils {

    /** The text with everything from start to its end drawn in the colour ("#rrggbb"). */
    public static SpannableStringBuilder colorText(String text, String color, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        applyColor(builder, color, start);
        return builder;
    }

    /** Draws the text from start to its end in the colour ("#rrggbb"). */
    public static void applyColor(SpannableStringBuilder text, String color, int start) {
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Sets the characters from start to end in bold. */
    public static SpannableStringBuilder styleRange(SpannableStringBuilder text, int start, int end) {
        text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
