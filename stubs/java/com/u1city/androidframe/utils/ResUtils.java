// Stand-in for the maker's framework: com.u1city.androidframe.utils.ResUtils.
package com.u1city.androidframe.utils;

public class ResUtils {

    /** The colour value of a colour resource of the running app, as ResourceUtils.getColor. */
    public static int getColor(int colorRes) {
        return ResourceUtils.getColor(colorRes);
    }
}
