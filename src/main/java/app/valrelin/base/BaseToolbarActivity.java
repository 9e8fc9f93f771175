package app.valrelin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.module.base.BaseActivity;

/**
 * Base screen with a Toolbar in its own layout: the subclass gives the layout and sets up its views;
 * views are bound with ButterKnife before setupViews runs.
 */
public abstract class BaseToolbarActivity extends BaseActivity {
    protected Context context;
    private ToolbarHelper toolbarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupViews();
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    public void initToolbar() {
    }

    public ToolbarHelper getToolbarHelper() {
        if (toolbarHelper == null) {
            toolbarHelper = new ToolbarHelper();
        }
        return toolbarHelper;
    }

    /**
     * Shows the title in the toolbar's R.id.toolbar_title text, or as the toolbar's own title when it
     * has none.
     */
    protected void setToolbarTitle(Toolbar toolbar, String title) {
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            toolbar.setTitle("");
            titleView.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Ends the adapter's load-more after a page arrived: more pages remain only while the adapter
     * holds fewer rows than total.
     */
    public void updateLoadMore(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        if (adapter.getData().size() < total) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Sets up a Toolbar: with showBack, its navigation button goes back.
     */
    public class ToolbarHelper {
        public void setupToolbar(Toolbar toolbar, boolean showBack) {
            if (showBack) {
                toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }
}
