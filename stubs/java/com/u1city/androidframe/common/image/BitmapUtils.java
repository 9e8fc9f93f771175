// Stand-in for the maker's framework: com.u1city.androidframe.common.image.BitmapUtils.
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** The view drawn into a bitmap of the given size; null when the size is empty. */
    public static Bitmap fromView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a JPEG file; false when it could not. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads the image file (options may be null; a width or height of -1 keeps its size); null when none. */
    public static Bitmap decodeFile(File file, BitmapFactory.Options options, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap;
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException e) {
            return null;
        }
        return bitmap == null || width <= 0 || height <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap as JPEG of the quality (0-100), Base64 text. */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Writes the bitmap as a JPEG of the quality to a cache file; answers its path, null when it could not. */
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
