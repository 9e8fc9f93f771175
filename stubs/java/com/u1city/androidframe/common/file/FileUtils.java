// Stand-in for the maker's framework: com.u1city.androidframe.common.file.FileUtils.
package com.u1city.androidframe.common.file;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class FileUtils {

    /** The bitmap as a JPEG of the given quality (0-100), Base64-encoded for an upload. */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
