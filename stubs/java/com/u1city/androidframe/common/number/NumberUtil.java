// Stand-in for the maker's framework: com.u1city.androidframe.common.number.NumberUtil (numbers
// read from the texts the server sends).
package com.u1city.androidframe.common.number;

public class NumberUtil {

    /** The text as an int; null, empty or unreadable text gives 0. */
    public static int toInt(String text) {
        return toIntWithDefault(0, text);
    }

    /** The text as an int, or defaultValue when it is null, empty or unreadable. */
    public static int toIntWithDefault(int defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The text as a double; null, empty or unreadable text gives 0. */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The callers also read ints under these names.

    public static int parseInt(String text) {
        return toInt(text);
    }

    public static int parseNumber(String text) {
        return toInt(text);
    }

    public static int formatNumber(String text) {
        return toInt(text);
    }

    /** The value when it is above 0, else defaultValue. */
    public static int resolveInt(int defaultValue, int value) {
        return value > 0 ? value : defaultValue;
    }

    // performance
    public static int parse(String text) {
        return toInt(text);
    }

    /** The text as a long; null, empty or unreadable text gives 0 (home). */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
