// Stand-in for the maker's framework: com.u1city.androidframe.utils.ResourceUtils, resources of the
// running app.
package com.u1city.androidframe.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.u1city.androidframe.base.BaseApplication;

public class ResourceUtils {

    /** The colour value of a colour resource of the running app. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }

    /** The id of the drawable resource with the name, or 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** A drawable resource of the running app (home). */
    public static android.graphics.drawable.Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseApplication.getInstance(), drawableRes);
    }
}
