// Stand-in for the maker's framework: com.u1city.androidframe.common.text.StringUtils2 (string helpers).
package com.u1city.androidframe.common.text;

import android.widget.TextView;

public class StringUtils2 {

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null or a text holding only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Joins the items' texts with the separator between them, e.g. [1, 2] and "," give "1,2". */
    public static String join(Iterable<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /** Shows the text on the view, a null text as "". */
    public static void setText(TextView view, String text) {
        view.setText(nullToEmpty(text));
    }

    /**
     * Shows label followed by value. With hideWhenEmpty, an empty value hides the view instead;
     * otherwise the view shows the label alone.
     */
    public static void setLabeledText(TextView view, String label, String value, boolean hideWhenEmpty) {
        if (hideWhenEmpty && isEmpty(value)) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setText(nullToEmpty(label) + nullToEmpty(value));
    }

    /** Reads the date with the first pattern and writes it with the second; an empty second pattern keeps it as given. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        if (isEmpty(date) || isEmpty(toPattern)) {
            return date;
        }
        try {
            return new java.text.SimpleDateFormat(toPattern).format(new java.text.SimpleDateFormat(fromPattern).parse(date));
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    /** The text trimmed, "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** The text without control characters, trimmed. */
    public static String sanitize(String text) {
        return normalize(text).replaceAll("\\p{Cntrl}", "");
    }

    // ---- performance ----
    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** A price as "12.50"; unreadable text gives "0.00". */
    public static String formatPrice(String price) {
        double value;
        try {
            value = Double.parseDouble(price);
        } catch (RuntimeException e) {
            value = 0;
        }
        return new java.text.DecimalFormat("0.00").format(value);
    }

    /** The text URL-encoded (UTF-8); "" for null. */
    public static String encode(String text) {
        try {
            return text == null ? "" : java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
