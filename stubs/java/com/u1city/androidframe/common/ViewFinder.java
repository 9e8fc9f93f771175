// Stand-in for the maker's framework: com.u1city.androidframe.common.ViewFinder.
package com.u1city.androidframe.common;

import android.view.View;

public class ViewFinder {

    /** The descendant of view with the id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** The same as {@link #find}. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** Same as {@link #find}. */
    public static <T extends View> T findView(View view, int id) {
        return find(view, id);
    }
}
