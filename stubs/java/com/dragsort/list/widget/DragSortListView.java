// Stand-in for DragSortListView: com.dragsort.list.widget.DragSortListView, a ListView whose rows
// can be reordered by dragging: a long press picks a row up, it follows the finger, and letting go
// over another row tells the DropListener the data positions (header rows not counted) it moved
// from and to. Written from its callers.
package com.dragsort.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private boolean mDragEnabled = true;
    private int mDragPosition = INVALID_POSITION;
    private View mDragView;
    private float mDragStartY;
    private final GestureDetector mGestureDetector;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e);
            }
        });
    }

    public void setDropListener(DropListener dropListener) {
        this.mDropListener = dropListener;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    private int getDataCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void startDrag(MotionEvent e) {
        int position = pointToPosition((int) e.getX(), (int) e.getY());
        int dataPosition = position - getHeaderViewsCount();
        if (position == INVALID_POSITION || dataPosition < 0 || dataPosition >= getDataCount()) {
            return;
        }
        mDragPosition = position;
        mDragStartY = e.getY();
        mDragView = getChildAt(position - getFirstVisiblePosition());
        mDragView.setAlpha(0.7f);
        // The row's own press and the list's scrolling stop here: the gesture is a drag now.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDragEnabled && mDropListener != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        if (mDragPosition == INVALID_POSITION) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mDragView.setTranslationY(ev.getY() - mDragStartY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = mDragPosition - getHeaderViewsCount();
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                mDragView.setTranslationY(0);
                mDragView.setAlpha(1f);
                mDragView = null;
                mDragPosition = INVALID_POSITION;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && target != INVALID_POSITION) {
                    // A drop on a header or footer row lands on the nearest data row.
                    int to = Math.max(0, Math.min(getDataCount() - 1, target - getHeaderViewsCount()));
                    if (to != from) {
                        mDropListener.drop(from, to);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
