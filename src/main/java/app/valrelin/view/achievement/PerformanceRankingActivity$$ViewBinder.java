/*
 * Connects PerformanceRankingActivity's annotated view fields to views found by id in the given
 * source, and attaches its two click handlers. For each id, bind looks the view up with
 * findRequiredView, casts it to the field's type with castView and stores it on the target. The
 * quoted descriptions name the field or method and go into the error raised when a view is missing
 * or has the wrong type. Clicks pass through DebouncingOnClickListener, which collapses rapid
 * repeated clicks into one. unbind nulls the fields again so the activity stops holding the views.
 */
package app.valrelin.view.achievement;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.PagerSlidingTabStrip;

public class PerformanceRankingActivity$$ViewBinder<T extends app.valrelin.view.achievement.PerformanceRankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tab_strip, "field 'slidingTabStrip'");
    target.slidingTabStrip = (PagerSlidingTabStrip) finder.castView(view, R.id.sliding_tab_strip, "field 'slidingTabStrip'");
    view = finder.findRequiredView(source, R.id.store_type_view_pager, "field 'storeTypeViewPager'");
    target.storeTypeViewPager = (ViewPager) finder.castView(view, R.id.store_type_view_pager, "field 'storeTypeViewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The screen view both fills a field and triggers a method, so a single lookup serves both,
    // and its description names each.
    view = finder.findRequiredView(source, R.id.screen_view, "field 'screenView' and method 'onScreenViewClick'");
    target.screenView = (DrawableCenterTextView) finder.castView(view, R.id.screen_view, "field 'screenView'");
    // The listener is set on the view that was found, so clicking the filter button runs
    // onScreenViewClick on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onScreenViewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.guider_ranking_view, "field 'guiderRankingView'");
    target.guiderRankingView = (TextView) finder.castView(view, R.id.guider_ranking_view, "field 'guiderRankingView'");
    view = finder.findRequiredView(source, R.id.guider_header_view, "field 'guiderHeaderView'");
    target.guiderHeaderView = (ImageView) finder.castView(view, R.id.guider_header_view, "field 'guiderHeaderView'");
    view = finder.findRequiredView(source, R.id.guider_achievement_view, "field 'guiderAchievementView'");
    target.guiderAchievementView = (TextView) finder.castView(view, R.id.guider_achievement_view, "field 'guiderAchievementView'");
    view = finder.findRequiredView(source, R.id.guider_name_view, "field 'guiderNameView'");
    target.guiderNameView = (TextView) finder.castView(view, R.id.guider_name_view, "field 'guiderNameView'");
    view = finder.findRequiredView(source, R.id.guider_store_view, "field 'guiderStoreView'");
    target.guiderStoreView = (TextView) finder.castView(view, R.id.guider_store_view, "field 'guiderStoreView'");
    // The back button is looked up only to attach onViewClicked. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.slidingTabStrip = null;
    target.storeTypeViewPager = null;
    target.tvTitle = null;
    target.screenView = null;
    target.guiderRankingView = null;
    target.guiderHeaderView = null;
    target.guiderAchievementView = null;
    target.guiderNameView = null;
    target.guiderStoreView = null;
  }
}
