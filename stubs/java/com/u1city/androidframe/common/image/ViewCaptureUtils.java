// Stand-in for the maker's framework: com.u1city.androidframe.common.image.ViewCaptureUtils, draws a
// view into a picture of the given size (null when the view has no size yet).
package com.u1city.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ViewCaptureUtils {
    public static Bitmap captureView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
