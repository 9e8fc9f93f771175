// Stand-in for the maker's framework: com.u1city.androidframe.common.image.BitmapUtils.
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** The bitmap as JPEG of the quality (0-100), Base64 text. */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
