// Stand-in for the maker's framework: com.u1city.androidframe.common.text.ValidateUtils, input checks.
package com.u1city.androidframe.common.text;

public class ValidateUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** A name of letters (any script), digits, '_' and '-' only. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\p{L}\\p{N}_-]+");
    }
}
