// Stand-in for the maker's module library: com.u1city.module.refresh.RefreshLayout, a pull-to-refresh
// layout around a list. Written from its caller (StoreRankFragment): a pull calls the listener; the
// screen ends the refreshing state with finishRefresh.
package com.u1city.module.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** Ends the refreshing state (success or not). */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
