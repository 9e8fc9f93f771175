// Stand-in for the maker's module library: com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView,
// a pull-to-refresh PinnedHeaderListView (see PullToRefreshAdapterViewBase).
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.u1city.module.widget.PinnedHeaderListView;

public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context) {
        return new PinnedHeaderListView(context);
    }
}
