/*
 * Binds the achievement screen's tab and pager views by id into the activity's two fields, and
 * clears both fields on unbind. findRequiredView fails when the layout lacks either id, so the
 * layout must contain both.
 */
package app.valrelin.view.achievement;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class AchievementActivity$$ViewBinder<T extends app.valrelin.view.achievement.AchievementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
