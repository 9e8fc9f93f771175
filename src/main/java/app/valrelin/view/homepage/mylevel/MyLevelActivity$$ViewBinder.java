/*
 * Binds MyLevelActivity's annotated fields and click handlers to views in the inflated layout.
 * bind looks up each view by id and casts it to the field's type. It then stores the view in the
 * activity's package-private field and attaches debounced listeners that forward to clickBiz.
 * unbind later clears those fields. bind must run after the layout exists, because each lookup is
 * a required one and fails with the given description if the id is absent.
 */
package app.valrelin.view.homepage.mylevel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by MyLevelActivity so that bind can write its fields and call clickBiz directly.
 */
public class MyLevelActivity$$ViewBinder<T extends MyLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // This view is both a field and a click target, so the description string names both for the
    // lookup's error message.
    view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mTvLevelTip' and method 'clickBiz'");
    target.mTvLevelTip = finder.castView(view, R.id.toolbar_right_tv, "field 'mTvLevelTip'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start the target twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBiz(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_level_level_name_tv, "field 'mTvLevelName'");
    target.mTvLevelName = finder.castView(view, R.id.my_level_level_name_tv, "field 'mTvLevelName'");
    view = finder.findRequiredView(source, R.id.my_level_my_right_rv, "field 'mRvMyRights'");
    target.mRvMyRights = finder.castView(view, R.id.my_level_my_right_rv, "field 'mRvMyRights'");
    view = finder.findRequiredView(source, R.id.my_level_upgrade_intro_ll, "field 'mLlPromotion'");
    target.mLlPromotion = finder.castView(view, R.id.my_level_upgrade_intro_ll, "field 'mLlPromotion'");
    view = finder.findRequiredView(source, R.id.my_level_promotion_condition_tip_tv, "field 'mTvPromotionTip'");
    target.mTvPromotionTip = finder.castView(view, R.id.my_level_promotion_condition_tip_tv, "field 'mTvPromotionTip'");
    view = finder.findRequiredView(source, R.id.my_level_promotion_rv, "field 'mRvUpgrade'");
    target.mRvUpgrade = finder.castView(view, R.id.my_level_promotion_rv, "field 'mRvUpgrade'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_keeper_compare_tv, "field 'mTvCompare'");
    target.mTvCompare = finder.castView(view, R.id.shopkeeper_home_keeper_compare_tv, "field 'mTvCompare'");
    view = finder.findRequiredView(source, R.id.my_level_shopkeeper_diff_rv, "field 'mRvShopkeeperDiff'");
    target.mRvShopkeeperDiff = finder.castView(view, R.id.my_level_shopkeeper_diff_rv, "field 'mRvShopkeeperDiff'");
    // This view is looked up only to attach the click handler. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.my_level_see_promotion_intro_tv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBiz(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay on their views, which still refer to
    // the target until the views themselves are released.
    target.mToolbar = null;
    target.mTvLevelTip = null;
    target.mTvLevelName = null;
    target.mRvMyRights = null;
    target.mLlPromotion = null;
    target.mTvPromotionTip = null;
    target.mRvUpgrade = null;
    target.mTvCompare = null;
    target.mRvShopkeeperDiff = null;
  }
}
