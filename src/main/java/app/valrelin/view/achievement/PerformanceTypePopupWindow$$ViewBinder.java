/*
 * Finds the radio group and its three buttons of PerformanceTypePopupWindow by id and stores them
 * on the target. A missing or wrongly typed view fails with the quoted field description. unbind
 * nulls the same four fields. No click handlers are attached here, since the popup sets its own
 * checked-change listener.
 */
package app.valrelin.view.achievement;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;

import butterknife.ButterKnife;

public class PerformanceTypePopupWindow$$ViewBinder<T extends app.valrelin.view.achievement.PerformanceTypePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popup_group, "field 'popupGroup'");
    target.popupGroup = (RadioGroup) finder.castView(view, R.id.popup_group, "field 'popupGroup'");
    view = finder.findRequiredView(source, R.id.all_performance_rb, "field 'allPerformanceRb'");
    target.allPerformanceRb = (RadioButton) finder.castView(view, R.id.all_performance_rb, "field 'allPerformanceRb'");
    view = finder.findRequiredView(source, R.id.online_performance_rb, "field 'onlinePerformanceRb'");
    target.onlinePerformanceRb = (RadioButton) finder.castView(view, R.id.online_performance_rb, "field 'onlinePerformanceRb'");
    view = finder.findRequiredView(source, R.id.offline_performance_rb, "field 'offlinePerformanceRb'");
    target.offlinePerformanceRb = (RadioButton) finder.castView(view, R.id.offline_performance_rb, "field 'offlinePerformanceRb'");
  }

  @Override
  public void unbind(T target) {
    target.popupGroup = null;
    target.allPerformanceRb = null;
    target.onlinePerformanceRb = null;
    target.offlinePerformanceRb = null;
  }
}
