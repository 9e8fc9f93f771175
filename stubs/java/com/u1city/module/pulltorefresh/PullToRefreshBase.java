// Stand-in for the maker's module library: com.u1city.module.pulltorefresh.PullToRefreshBase, the
// base of its pull-to-refresh views. The refreshable view (a list) sits in a SwipeRefreshLayout: a
// pull down calls the OnRefreshListener, and onRefreshComplete ends the refreshing state.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** DISABLED: no pull to refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull down to refresh, pull up (at the end) to load more. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The texts of the pull indicator. */
    public static class LoadingLayoutProxy {
        private CharSequence lastUpdatedLabel;

        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
        }
    }

    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
    protected OnRefreshListener2<T> onRefreshListener2;
    private final SwipeRefreshLayout swipeLayout;
    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                }
                if (onRefreshListener2 != null) {
                    onRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setMode(Mode mode) {
        swipeLayout.setEnabled(mode != Mode.DISABLED);
    }

    public boolean isRefreshing() {
        return swipeLayout.isRefreshing();
    }

    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }
}
