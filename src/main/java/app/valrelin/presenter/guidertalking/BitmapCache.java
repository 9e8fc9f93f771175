/*
 * Holds process-wide static bitmap and path lists plus an enabled flag, and decodes image files
 * into downscaled, upright bitmaps. loadScaledBitmap reads the file twice: first only its bounds,
 * then its pixels at a power-of-two sample size. Finally it rotates the result by the file's
 * stored rotation angle.
 */
package app.valrelin.presenter.guidertalking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.u1city.androidframe.common.image.BitmapUtil;
import com.u1city.androidframe.common.image.ImageRotationUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapCache {
    public static boolean enabled = true;
    
    public static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<Bitmap> bitmapList = new ArrayList<>();
    public static ArrayList<Bitmap> cachedBitmaps = new ArrayList<Bitmap>();
    public static List<String> paths = new ArrayList<String>();
    
    public static Bitmap loadScaledBitmap(String filePath) throws IOException {
        Bitmap newBitmap = null;
        // 获取旋转角度
        int angle = ImageRotationUtil.getRotationDegree(filePath);
        // 先获取原大小
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        int scale = 0;
        // scale is the smallest shift that brings both sides to 1000 or less. A 4000x3000 image
        // gives scale 2, so inSampleSize is 4 and the decode is about 1000x750.
        while ((options.outWidth >> scale > 1000) || (options.outHeight >> scale > 1000)) {
            scale++;
        }
        //生成缩略图
        bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        // The file is reopened just above because the bounds pass consumed the first stream;
        // inSampleSize is 2 to the power of scale.
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;
        newBitmap = BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        // Only a positive angle triggers a rotation, so an angle of 0 keeps the decoded bitmap as
        // it is.
        if (angle > 0)
            newBitmap = BitmapUtil.rotate(newBitmap, angle);

        return newBitmap;
    }
}
