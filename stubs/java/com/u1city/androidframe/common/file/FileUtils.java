// Stand-in for the maker's framework: com.u1city.androidframe.common.file.FileUtils.
package com.u1city.androidframe.common.file;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtils {

    /** The bitmap as a JPEG of the given quality (0-100), Base64-encoded for an upload. */
    public static String bitmapToString(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ---- home ----
    /** The bytes of the files in the folder and its subfolders; 0 when it does not exist. */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        long size = 0;
        for (int i = 0; files != null && i < files.length; i++) {
            size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
        }
        return size;
    }

    /** A size in bytes as "0B", "12.50KB", "3.00MB" or "1.20GB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.2f%s", value, units[unit]);
    }
}
