/*
 * Connects three views of the commission detail layout to the activity's fields when the activity
 * binds, and clears them on unbind. Each lookup is required, so a missing id makes binding fail
 * instead of leaving a field null.
 */
package app.valrelin.view.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class MyCommissionDetailActivity$$ViewBinder<T extends MyCommissionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's declared type; the quoted text only
    // names the field in error messages.
    view = finder.findRequiredView(source, R.id.llyt_commission2, "field 'secondCommissionLayout'");
    target.secondCommissionLayout = finder.castView(view, R.id.llyt_commission2, "field 'secondCommissionLayout'");
    view = finder.findRequiredView(source, R.id.tv_comission2, "field 'tvComission2'");
    target.tvComission2 = finder.castView(view, R.id.tv_comission2, "field 'tvComission2'");
    view = finder.findRequiredView(source, R.id.tv_income_status1, "field 'tvIncomeStatus2'");
    target.tvIncomeStatus2 = finder.castView(view, R.id.tv_income_status1, "field 'tvIncomeStatus2'");
  }

  /**
   * Clearing the references lets the views be released once the activity is gone.
   */
  @Override public void unbind(T target) {
    target.secondCommissionLayout = null;
    target.tvComission2 = null;
    target.tvIncomeStatus2 = null;
  }
}
