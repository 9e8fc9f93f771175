// Stand-in for the maker's framework: com.u1city.androidframe.customView.CornerSpan, a span that
// draws its text in a rounded box (background colour, text colour, text size in sp, radius in dp).
package com.u1city.androidframe.customView;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class CornerSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final float textSize;
    private final float radius;
    private float padding;

    public CornerSpan(int backgroundColor, int textColor, int textSizeSp, int radiusDp) {
        float density = Resources.getSystem().getDisplayMetrics().scaledDensity;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSizeSp * density;
        this.radius = radiusDp * density;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setMargin(int margin) {
        setPadding(margin);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint boxPaint = new Paint(paint);
        boxPaint.setTextSize(textSize);
        return (int) (boxPaint.measureText(text, start, end) + 3 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint boxPaint = new Paint(paint);
        boxPaint.setTextSize(textSize);
        float width = boxPaint.measureText(text, start, end) + 2 * padding;
        boxPaint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, boxPaint);
        boxPaint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, boxPaint);
    }
}
