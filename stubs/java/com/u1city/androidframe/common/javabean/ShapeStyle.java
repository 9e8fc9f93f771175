// Stand-in for the maker's framework: com.u1city.androidframe.common.javabean.ShapeStyle, a
// rounded rectangle background (fill, border) put on a view.
package com.u1city.androidframe.common.javabean;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ShapeStyle {

    private float cornerRadius;
    private Integer solidColor;
    private int solidColorRes;
    private int strokeColorRes;
    private int strokeWidth;

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /** A colour value. */
    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    /** A colour resource id. */
    public void setSolidColorRes(int solidColorRes) {
        this.solidColorRes = solidColorRes;
    }

    /** A colour resource id. */
    public void setStrokeColorRes(int strokeColorRes) {
        this.strokeColorRes = strokeColorRes;
    }

    /** In pixels. */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** Sets the shape as the view's background; without a fill colour the inside stays clear. */
    public void applyTo(View view) {
        Context context = view.getContext();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        if (solidColor != null) {
            drawable.setColor(solidColor);
        } else if (solidColorRes != 0) {
            drawable.setColor(ContextCompat.getColor(context, solidColorRes));
        }
        if (strokeColorRes != 0 && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorRes));
        }
        view.setBackgroundDrawable(drawable);
    }
}
