// Stand-in for the maker's framework: com.u1city.androidframe.common.util.ListUtils.
package com.u1city.androidframe.common.util;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
