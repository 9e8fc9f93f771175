// Stand-in for the maker's module library: com.u1city.module.pulltorefresh.PullToRefreshSwipeListView,
// a pull-to-refresh SwipeMenuListView (see PullToRefreshAdapterViewBase).
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.u1city.module.swipemenu.SwipeMenuListView;

public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context) {
        return new SwipeMenuListView(context);
    }
}
