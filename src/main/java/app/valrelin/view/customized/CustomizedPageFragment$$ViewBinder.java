/*
 * Connects CustomizedPageFragment's pager, tab bar, back button and title text to the views with
 * ids view_pager, tab_layout, ibt_back and tv_title. Each lookup is required, so a layout missing
 * any of these ids fails at bind time. unbind sets all four fields back to null.
 */
package app.valrelin.view.customized;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CustomizedPageFragment$$ViewBinder<T extends CustomizedPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.backButton = finder.castView((View) finder.findRequiredView(source, R.id.ibt_back, "field 'backButton'"), R.id.ibt_back, "field 'backButton'");
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.tabLayout = null;
        target.backButton = null;
        target.titleTv = null;
    }
}
