// Stand-in for the maker's framework: com.u1city.androidframe.Component.imageLoader.gilde
// .RoundedCornersTransformation, a Glide 3 transformation that rounds a picture's corners on one side.
package com.u1city.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        ALL, TOP
    }

    private final BitmapPool pool;
    private final float radius;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radiusDp, CornerType cornerType) {
        this.pool = Glide.get(context).getBitmapPool();
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.cornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // square bottom corners: the lower half is drawn without rounding
            canvas.drawRect(0, bitmap.getHeight() / 2f, bitmap.getWidth(), bitmap.getHeight(), paint);
        }
        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(" + radius + "," + cornerType + ")";
    }
}
