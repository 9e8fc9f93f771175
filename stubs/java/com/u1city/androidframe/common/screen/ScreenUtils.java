// Stand-in for the maker's framework: com.u1city.androidframe.common.screen.ScreenUtils.
package com.u1city.androidframe.common.screen;

import android.content.Context;

public class ScreenUtils {

    /** dp to whole pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
