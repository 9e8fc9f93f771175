// Stand-in for the maker's framework: com.u1city.androidframe.common.display.DensityUtils.
package com.u1city.androidframe.common.display;

import android.content.Context;

public class DensityUtils {

    /** dp to whole pixels on this screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // The callers also convert under these names.

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
