// Stand-in for the maker's framework: com.u1city.androidframe.common.collection.CollectionUtils.
package com.u1city.androidframe.common.collection;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
