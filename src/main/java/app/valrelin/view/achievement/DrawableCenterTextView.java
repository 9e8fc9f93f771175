/*
 * Shifts the canvas before the normal TextView drawing, so the text and its compound drawable are
 * centred together as one block. Only the left and right drawables are counted, and when both are
 * set the left one decides the gravity and direction.
 */
package app.valrelin.view.achievement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A TextView that draws its text together with its left or right drawable centred in its width,
 * instead of the drawable sticking to the edge.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        if (left != null || right != null) {
            // Measures the whole text as one line, so the centring fits single-line text.
            float contentWidth = getPaint().measureText(getText().toString());
            if (left != null) {
                contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            if (right != null) {
                contentWidth += right.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            // Half the free width: a 300 px view with no padding and 200 px of text plus drawable
            // gives 50 px.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
            // A left drawable packs to the start and moves right by the offset; a right drawable
            // alone packs to the end and moves left by it.
            if (left != null) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                canvas.translate(offset, 0);
            } else {
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                canvas.translate(-offset, 0);
            }
        }
        super.onDraw(canvas);
    }
}
