// Stand-in for the maker's framework: com.u1city.androidframe.common.text.ValidateUtils.
package com.u1city.androidframe.common.text;

public class ValidateUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
