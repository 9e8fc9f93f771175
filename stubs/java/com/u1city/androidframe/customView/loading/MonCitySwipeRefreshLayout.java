// Stand-in for the maker's framework: com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout,
// a pull-to-refresh layout. Written from its caller (GoodsMoreListActivity): a pull calls the
// RefreshListener; the screen shows and ends the refreshing state and asks whether it is refreshing.
package com.u1city.androidframe.customView.loading;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MonCitySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public MonCitySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MonCitySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * True while the refreshing indicator shows, from a pull or from setRefreshing(true).
     */
    public boolean isPullRefreshing() {
        return isRefreshing();
    }
}
