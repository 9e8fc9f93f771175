// Stand-in for the maker's framework: com.u1city.androidframe.common.image.ViewBitmapUtils.
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.view.View;

public class ViewBitmapUtils {

    /** The view as it is laid out, drawn into a bitmap of its width and scale times that height. */
    public static Bitmap createBitmap(View view, float scale) {
        return BitmapUtils.fromView(view, view.getWidth(), Math.round(view.getWidth() * scale));
    }
}
