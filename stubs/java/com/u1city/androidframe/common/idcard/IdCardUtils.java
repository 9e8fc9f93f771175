// Stand-in for the maker's framework: com.u1city.androidframe.common.idcard.IdCardUtils, checks of
// mainland resident identity card numbers.
package com.u1city.androidframe.common.idcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for an 18-digit number (the last may be X) with a real, past birth date and a right
     * check digit, or for an old 15-digit number with a real birth date.
     */
    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{17}[\\dX]")) {
            if (!isBirthDate(id.substring(6, 14), "yyyyMMdd")) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        if (id.matches("\\d{15}")) {
            return isBirthDate("19" + id.substring(6, 12), "yyyyMMdd");
        }
        return false;
    }

    private static boolean isBirthDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
