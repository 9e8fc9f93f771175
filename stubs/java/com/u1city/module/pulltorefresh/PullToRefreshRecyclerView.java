// Stand-in for the maker's module library: com.u1city.module.pulltorefresh.PullToRefreshRecyclerView,
// a pull-to-refresh RecyclerView (see PullToRefreshBase). Scrolling down at the end of the list
// shows the footer and calls the OnRefreshListener2's onPullUpToRefresh; onRefreshComplete hides it.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    private View footer;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && onRefreshListener2 != null
                        && (footer == null || footer.getVisibility() != VISIBLE)) {
                    if (footer != null) {
                        footer.setVisibility(VISIBLE);
                    }
                    onRefreshListener2.onPullUpToRefresh(PullToRefreshRecyclerView.this);
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        return new RecyclerView(context);
    }

    /** The view shown at the bottom while more is loading. */
    public void setFooterLayout(View footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }
}
