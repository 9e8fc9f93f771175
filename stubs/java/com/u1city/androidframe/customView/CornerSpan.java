// Stand-in for the maker's framework (com.u1city.androidframe.customView.CornerSpan): draws its text
// small, in a text colour, on a rounded tag of a background colour, with a margin after it.
package com.u1city.androidframe.customView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class CornerSpan extends ReplacementSpan {
    private final int bgColor, textColor;
    private final float textSize, radius;
    private int margin;

    public CornerSpan(int bgColor, int textColor, float textSizeSp, float radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSizeSp * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity;
        this.radius = radius;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint small = new Paint(paint);
        small.setTextSize(textSize);
        return (int) (small.measureText(text, start, end) + radius) + margin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint small = new Paint(paint);
        small.setTextSize(textSize);
        float width = small.measureText(text, start, end) + radius;
        small.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius / 2, radius / 2, small);
        small.setColor(textColor);
        canvas.drawText(text, start, end, x + radius / 2, y, small);
    }
}
