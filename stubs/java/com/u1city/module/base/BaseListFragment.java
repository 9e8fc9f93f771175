// Stand-in for the maker's framework: com.u1city.module.base.BaseListFragment, a fragment around a
// pull-to-refresh list (the first one in its layout), the fragment form of BaseListActivity. Written
// from its callers: onCreateView inflates the layout and runs initView; the fragment loads a page in
// loadData(isRefresh) and hands the rows to onDataLoaded; rows are drawn by getItemView. A pull down
// loads the first page again (refreshData).
package com.u1city.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

public abstract class BaseListFragment<T extends PullToRefreshAdapterViewBase<? extends ListView>> extends Fragment
        implements BaseListAdapter.ItemViewProvider {
    private static final int PAGE_SIZE = 10;

    protected T refreshView;
    protected BaseListAdapter dataAdapter;
    protected View rootView;
    protected int pageIndex = 1;

    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean refreshEnabled,
                             boolean loadMoreEnabled) {
        rootView = inflater.inflate(layoutId, container, false);
        refreshView = (T) find(rootView);
        dataAdapter = new BaseListAdapter(this);
        refreshView.setAdapter(dataAdapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase view) {
                refreshData(true);
            }
        });
        initView();
        refreshView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loadingMore && loaded < total) {
                    loadingMore = true;
                    cleanOldData = false;
                    pageIndex++;
                    loadData(false);
                }
            }
        });
        if (refreshEnabled) {
            refreshData(true);
        }
        return rootView;
    }

    private static View find(View view) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initView() {
    }

    /** Loads a page: the first one when isRefresh, otherwise the next one. */
    protected abstract void loadData(boolean isRefresh);

    public void onRefresh() {
        loadData(true);
    }

    /** Hands over a loaded page: on a refresh it replaces the rows, otherwise it adds to them. */
    public void onDataLoaded(List<?> list, int total, boolean isRefresh) {
        if (isRefresh) {
            dataAdapter.clear();
        }
        dataAdapter.addItems(list);
        loaded = (isRefresh ? 0 : loaded) + (list == null ? 0 : list.size());
        this.total = total;
        loadingMore = false;
        refreshView.onRefreshComplete();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    // ---- performance: the first page at once (refreshEnabled), the next one when the last row shows
    // while fewer rows than the total are loaded, and the members the list screens call ----
    protected BaseListAdapter adapter;
    private int pageSize = PAGE_SIZE;
    private boolean cleanOldData = true;
    private boolean loadingMore;
    private int loaded;
    private int total;

    /** Loads the first page again when clean, else the current one. */
    public void refreshData(boolean clean) {
        cleanOldData = clean;
        if (clean) {
            pageIndex = 1;
        }
        loadData(clean);
    }

    /** Whether the page being loaded replaces the rows. */
    public boolean isCleanOldData() {
        return cleanOldData;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void stopLoading() {
        refreshView.onRefreshComplete();
    }

    /** The rows of screens whose own adapter draws them are not drawn here. */
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /** The pinned header of a section (none here). */
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }
}
