// Stand-in for the maker's framework (com.u1city.androidframe.common.image.BitmapUtils): writes a
// bitmap as a JPEG of the given quality to a cache file and answers the file's path.
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    public static String compress(Bitmap bitmap, int quality) {
        try {
            File file = File.createTempFile("upload", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
