/*
 * Connects PayActivity's view fields to the views in its layout, sends pay-button taps to
 * onViewClicked, and clears the fields again in unbind. Each required lookup throws if its id is
 * missing, and the message names the field. Binding therefore stops at the first absent view
 * rather than leaving a null field to fail later.
 */
package app.valrelin.view.pay;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayActivity$$ViewBinder<T extends app.valrelin.view.pay.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tvOrderMoney'");
    target.tvOrderMoney = finder.castView(view, R.id.tv_order_money, "field 'tvOrderMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_money2, "field 'tvOrderMoney2'");
    target.tvOrderMoney2 = finder.castView(view, R.id.tv_order_money2, "field 'tvOrderMoney2'");
    view = finder.findRequiredView(source, R.id.layout_pay, "field 'layoutPay'");
    target.layoutPay = finder.castView(view, R.id.layout_pay, "field 'layoutPay'");
    view = finder.findRequiredView(source, R.id.recy, "field 'recy'");
    target.recy = finder.castView(view, R.id.recy, "field 'recy'");
    // The pay button is looked up only to attach a listener and is never stored on the target.
    // DebouncingOnClickListener drops clicks that arrive in quick succession before handing the
    // view to the activity.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvOrderNum = null;
    target.tvOrderMoney = null;
    target.tvOrderMoney2 = null;
    target.layoutPay = null;
    target.recy = null;
  }
}
