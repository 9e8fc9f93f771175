/*
 * Watches touches on a RecyclerView without taking them over. A GestureDetector reports long
 * presses, and each finger-up event is checked by hand. Both are reported as the ViewHolder under
 * the finger, and nothing is reported when no item lies there.
 */
package app.valrelin.view.liveShow.addcommodity.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells of a long press on an item of the list and of the finger lifting from it.
 */
public abstract class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector detector;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(e);
                if (vh != null) {
                    RecyclerItemTouchListener.this.onLongPress(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Returns null when the touch falls between or outside the items.
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector, because it needs the whole down and move sequence to
        // see a long press.
        detector.onTouchEvent(e);
        // Checks the item under the finger at the moment it lifts. If a drag moved the finger onto
        // another item, that item is the one reported.
        if (e.getAction() == MotionEvent.ACTION_UP && holderAt(e) != null) {
            onRelease(holderAt(e));
        }
        // Returning false leaves the touch with the list, so scrolling and clicks still work.
        return false;
    }

    public abstract void onLongPress(RecyclerView.ViewHolder vh);

    public abstract void onRelease(RecyclerView.ViewHolder vh);
}
