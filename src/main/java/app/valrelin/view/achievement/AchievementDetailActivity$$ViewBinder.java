/*
 * Looks up each of the eight views of the achievement detail layout by id and assigns it to the
 * matching field of the detail activity, casting it to the field's type. unbind sets every one of
 * those fields back to null. Each lookup is required, so the layout has to contain all eight ids.
 * A view whose class does not match its field fails in castView.
 */
package app.valrelin.view.achievement;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class AchievementDetailActivity$$ViewBinder<T extends app.valrelin.view.achievement.AchievementDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.achievement_tv, "field 'mAchievementTv'");
    target.mAchievementTv = finder.castView(view, R.id.achievement_tv, "field 'mAchievementTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.customer_name_tv, "field 'mCustomerNameTv'");
    target.mCustomerNameTv = finder.castView(view, R.id.customer_name_tv, "field 'mCustomerNameTv'");
    view = finder.findRequiredView(source, R.id.goods_rv, "field 'mGoodsRv'");
    target.mGoodsRv = finder.castView(view, R.id.goods_rv, "field 'mGoodsRv'");
    view = finder.findRequiredView(source, R.id.shop_name_tv, "field 'mShopNameTv'");
    target.mShopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'mShopNameTv'");
    // The description string names the field with its exact spelling, including the lower-case d,
    // and it appears only in the error message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.to_order_detail_label_tv, "field 'mToOrderdetailLabelTv'");
    target.mToOrderdetailLabelTv = finder.castView(view, R.id.to_order_detail_label_tv, "field 'mToOrderdetailLabelTv'");
    view = finder.findRequiredView(source, R.id.to_order_detail_rl, "field 'mToOrderDetailRl'");
    target.mToOrderDetailRl = finder.castView(view, R.id.to_order_detail_rl, "field 'mToOrderDetailRl'");
    view = finder.findRequiredView(source, R.id.to_customer_detail_rl, "field 'mToCustomerDetailRl'");
    target.mToCustomerDetailRl = finder.castView(view, R.id.to_customer_detail_rl, "field 'mToCustomerDetailRl'");
  }

  @Override
  public void unbind(T target) {
    target.mAchievementTv = null;
    target.mStatusTv = null;
    target.mCustomerNameTv = null;
    target.mGoodsRv = null;
    target.mShopNameTv = null;
    target.mToOrderdetailLabelTv = null;
    target.mToOrderDetailRl = null;
    target.mToCustomerDetailRl = null;
  }
}
