// Stand-in for the maker's framework: com.u1city.androidframe.common.text.TextFilter, an input
// filter that keeps emoji out of a text field.
package com.u1city.androidframe.common.text;

import android.text.InputFilter;
import android.text.Spanned;

public class TextFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                dropped = true;
            } else {
                kept.append(source, i, i + count);
            }
            i += count;
        }
        // null keeps the input as typed
        return dropped ? kept : null;
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
