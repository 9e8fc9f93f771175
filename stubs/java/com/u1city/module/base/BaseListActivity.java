// Stand-in for the maker's framework: com.u1city.module.base.BaseListActivity, a screen around a
// pull-to-refresh list (the first one in its layout). Written from its callers: the screen loads a
// page in loadData(isRefresh) and hands the rows to onDataLoaded; a pull down reloads from the first
// page, scrolling to the last row loads the next page (getPageIndex) while fewer rows than the total are shown.
// Rows are drawn by getItemView, or by an adapter the screen sets.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

public abstract class BaseListActivity<T extends PullToRefreshAdapterViewBase<? extends ListView>> extends BaseActivity
        implements AdapterView.OnItemClickListener, BaseListAdapter.ItemViewProvider {
    private static final int PAGE_SIZE = 10;

    protected T listView;
    protected T refreshView;
    protected BaseListAdapter adapter;

    private FrameLayout footerContainer;
    protected int pageIndex = 1;
    private int dataTotal;
    private boolean loadingMore;
    private boolean firstLoadStarted;

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        super.initView();
        listView = refreshView = (T) findPullToRefreshView(findViewById(android.R.id.content));
        refreshListView = listView;
        pullToRefreshView = listView;
        pullListView = listView;
        footerContainer = new FrameLayout(this);
        listView.getRefreshableView().addFooterView(footerContainer, null, false);
        setAdapter(new BaseListAdapter(this));
        if (findViewById(android.R.id.empty) != null) {
            setEmptyView(findViewById(android.R.id.empty));
        }
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                refreshData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!loadingMore && getDataSize() < dataTotal) {
                    loadingMore = true;
                    pageIndex++;
                    loadData(false);
                }
            }
        });
        initViews();
    }

    /** Runs once the list is set up (performance). */
    public void initViews() {
    }

    private static View findPullToRefreshView(View view) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findPullToRefreshView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first page loads once the screen has first resumed (after the subclass's onResume), unless
     * the screen has started it already.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!firstLoadStarted) {
            refreshData();
        }
    }

    /** The list is set up by initView. */
    public void initListView() {
    }

    /** Loads the first page again. */
    public void refreshData() {
        firstLoadStarted = true;
        pageIndex = 1;
        loadData(true);
    }

    public void reload() {
        refreshData();
    }

    /** A page failed to load: the list stops refreshing. */
    public void onLoadFailed() {
        onRefreshComplete();
    }

    /** Loads a page: the first one when isRefresh, otherwise the next one. */
    protected abstract void loadData(boolean isRefresh);

    @Override
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Hands over a loaded page: on a refresh it replaces the rows, otherwise it adds to them. total is
     * the number of rows of all pages.
     */
    public void onDataLoaded(List<?> list, int total, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
        }
        adapter.addItems(list);
        dataTotal = total;
        onRefreshComplete();
        onLoadComplete();
    }

    /** Called after each page handed to onDataLoaded. */
    protected void onLoadComplete() {
    }

    /** Ends the refreshing and loading state of the list. */
    public void onRefreshComplete() {
        loadingMore = false;
        listView.onRefreshComplete();
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        this.listAdapter = adapter;
        listView.setAdapter(adapter);
    }

    /** Shows the view instead of the list while it has no rows. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            listView.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.getRefreshableView().setEmptyView(emptyView);
    }

    /** Puts the view at the end of the list, in place of the previous footer. */
    public void setFooter(View footer) {
        footerContainer.removeAllViews();
        footerContainer.addView(footer);
    }

    public void setBackgroundColorRes(int colorRes) {
        listView.setBackgroundResource(colorRes);
    }

    public void setFooterVisibility(int visibility) {
        footerContainer.setVisibility(visibility);
    }

    public List<Object> getDataList() {
        return adapter.getItems();
    }

    public int getDataSize() {
        return adapter.getItems().size();
    }

    public int getDataCount() {
        return getDataSize();
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    /** True while the page being loaded is the first one (a refresh). */
    public boolean isRefresh() {
        return pageIndex == 1;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    // ---- guidertalking: other names of the members above ----
    protected T refreshListView;
    protected T pullListView;
    protected T pullToRefreshView; // performance
    protected BaseListAdapter listAdapter;

    protected void setupContentView(android.os.Bundle savedInstanceState, int layoutId, int titleLayoutId) {
        initContentView(savedInstanceState, layoutId, titleLayoutId);
    }

    /** The list is set up in initView. */
    protected void initList() {
    }

    public void updateListData(List<?> list, int total, boolean isRefresh) {
        onDataLoaded(list, total, isRefresh);
    }

    public void bindData(List<?> list, int total, boolean isRefresh) {
        onDataLoaded(list, total, isRefresh);
    }

    public void setContentBackground(int colorResId) {
        listView.setBackgroundColor(getResources().getColor(colorResId));
    }

    // ---- performance ----
    /** The next load is of the first page. */
    @Override
    public void prepareReload() {
        pageIndex = 1;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** A page could not be loaded: the list stops refreshing and loading. */
    public void onLoadError() {
        onRefreshComplete();
    }

    public void setListBackground(int colorResId) {
        setContentBackground(colorResId);
    }

    public View getEmptyView() {
        return listView.getRefreshableView().getEmptyView();
    }
}
