// Stand-in for the maker's framework: com.u1city.androidframe.common.util.ArrayUtils.
package com.u1city.androidframe.common.util;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
