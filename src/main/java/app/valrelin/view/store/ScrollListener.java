/*
 * Receives list scroll callbacks: state changes, the visible item range with the first item's
 * offset, and raw scroll events with scrollY.
 */
package app.valrelin.view.store;

import android.widget.AbsListView;

public interface ScrollListener {

    void onScrollStateChanged(int scrollState);

    void onScrollPosition(int firstVisibleItem, int firstVisibleItemTop, int lastVisibleItem, int itemCount);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollY);
}
