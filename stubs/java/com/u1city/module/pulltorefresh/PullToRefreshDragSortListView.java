// Stand-in for the maker's module library: com.u1city.module.pulltorefresh.PullToRefreshDragSortListView,
// a pull-to-refresh DragSortListView (see PullToRefreshAdapterViewBase).
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.dragsort.list.widget.DragSortListView;

public class PullToRefreshDragSortListView extends PullToRefreshAdapterViewBase<DragSortListView> {

    public PullToRefreshDragSortListView(Context context) {
        super(context);
    }

    public PullToRefreshDragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DragSortListView createRefreshableView(Context context) {
        return new DragSortListView(context);
    }
}
