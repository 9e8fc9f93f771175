/*
 * Connects CustomizedFragment's RecyclerView and refresh layout to the views with ids main_ex and
 * main_layout in the inflated page, failing if either id is absent. Both fields are cleared again
 * on unbind.
 */
package app.valrelin.view.customized;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CustomizedFragment$$ViewBinder<T extends CustomizedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.main_ex, "field 'recyclerView'"), R.id.main_ex, "field 'recyclerView'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_layout, "field 'refreshLayout'"), R.id.main_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
