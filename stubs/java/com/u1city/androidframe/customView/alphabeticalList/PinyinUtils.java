// Stand-in for the maker's framework: com.u1city.androidframe.customView.alphabeticalList.PinyinUtils,
// the pinyin of a Chinese name (ICU's Han-Latin transliteration), lower case, without tones or spaces.
package com.u1city.androidframe.customView.alphabeticalList;

import android.icu.text.Transliterator;

public class PinyinUtils {
    private static Transliterator transliterator;

    /** The pinyin of the text; "" for null. */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }

    /** The letters a-z of the text's pinyin; "" when it has none. */
    public static String toAlphabetic(String text) {
        return getPinyin(text).replaceAll("[^a-z]", "");
    }
}
