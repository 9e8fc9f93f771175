/*
 * Connects NewDownShareActivity's annotated view fields to the views in its inflated layout, and
 * later detaches them. bind looks up each id as a required view, casts it to the field's type and
 * stores it on the target. The two toolbar icons also get a click listener that forwards to
 * target.onViewClicked. unbind clears every field that bind set, so fields are only usable between
 * the two calls.
 */
package app.valrelin.view.customerDevelop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewDownShareActivity$$ViewBinder<T extends NewDownShareActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
        View view2;
        // view2 is reused for both icons, so each icon is looked up once and the same view becomes
        // both the field and the click target.
        view2 = (View) finder.findRequiredView(source, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2' and method 'onViewClicked'");
        target.mToolbarRightIv2 = (ImageView) finder.castView(view2, R.id.toolbar_right_iv2, "field 'mToolbarRightIv2'");
        // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a quick
        // double tap reaches onViewClicked only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2 = (View) finder.findRequiredView(source, R.id.toolbar_right_iv1, "field 'mToolbarRightIv1' and method 'onViewClicked'");
        target.mToolbarRightIv1 = (ImageView) finder.castView(view2, R.id.toolbar_right_iv1, "field 'mToolbarRightIv1'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the view references, and after this any use of them in the
        // activity would fail with a NullPointerException.
        target.mToolbarTitle = null;
        target.mToolbarRightIv2 = null;
        target.mToolbarRightIv1 = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }

}
