// Stand-in for the maker's framework: com.u1city.androidframe.common.image.ImageRotationUtil.
package com.u1city.androidframe.common.image;

import android.media.ExifInterface;

import java.io.IOException;

public class ImageRotationUtil {

    /** The rotation a photo file records (EXIF orientation) in degrees; 0 when none. */
    public static int getRotationDegree(String path) throws IOException {
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
