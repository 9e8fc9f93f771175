package app.valrelin.view.common;

import app.valrelin.R;

/**
 * The load-more row of the app's lists: a spinner while the next page loads and an end text when
 * there is no more data (R.layout.view_load_more).
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
