// Stand-in for the maker's framework: com.u1city.androidframe.common.text.ValidateUtils, input checks.
package com.u1city.androidframe.common.text;

public class ValidateUtils {

    /** A name of letters (any script), digits, '_' and '-' only. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\p{L}\\p{N}_-]+");
    }
}
