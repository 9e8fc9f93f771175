package app.valrelin.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list row whose last child (its menu) shows when the row is swiped to the left, while swiping
 * is enabled; close hides it again.
 */
public class SwipeItemLayout extends LinearLayout {
    private boolean swipeEnable = true;
    private float downX;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        close();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void close() {
        getChildAt(getChildCount() - 1).setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && swipeEnable && downX - event.getX() > getWidth() / 4f) {
            getChildAt(getChildCount() - 1).setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
