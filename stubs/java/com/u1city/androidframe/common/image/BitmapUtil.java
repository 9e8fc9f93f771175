// Stand-in for the maker's framework: com.u1city.androidframe.common.image.BitmapUtil.
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

    /** The bitmap turned clockwise by the angle in degrees. */
    public static Bitmap rotate(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
