/*
 * Binds LoginActivity's views: it looks up three views and stores them in the activity's fields,
 * then attaches a debouncing click listener to four views. Each listener forwards the clicked view
 * to target.onViewClicked, which picks its action by view id. unbind clears only the three stored
 * fields, and the click listeners stay on their views.
 */
package app.valrelin.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels this lookup in the error raised when the id is missing
    // from the bound layout.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    // protocol_tv is both a bound field and a click target, so this one view gets the field
    // assignment and a listener.
    view = finder.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = finder.castView(view, R.id.protocol_tv, "field 'protocolTv'");
    // The debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_tv, forget_pwd_tv and code_login_tv have no fields, so they only get a listener and
    // the view reference is dropped.
    view = finder.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_login_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * LoginActivity.onDestroy reaches this through ButterKnife.unbind.
   */
  @Override
  public void unbind(T target) {
    target.phoneEt = null;
    target.passwordEt = null;
    target.protocolTv = null;
  }
}
