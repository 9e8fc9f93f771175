/*
 * Finds the five dialog views by id in source and stores them in the target's package-visible
 * fields. Clicks on the cancel button and on both row layouts go to target.onViewClicked.
 * findRequiredView fails, naming the field, when an id is missing from the layout. unbind clears
 * the five fields but leaves the click listeners on the views.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SwithCustomerTypeDialog$$ViewBinder<T extends SwithCustomerTypeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.num_serving_tv, "field 'numServingTv'");
        // castView casts the view to the field's type; a mismatch is reported with the field
        // description given.
        target.numServingTv = finder.castView(view, R.id.num_serving_tv, "field 'numServingTv'");
        view = finder.findRequiredView(source, R.id.num_remove_tv, "field 'numRemoveTv'");
        target.numRemoveTv = finder.castView(view, R.id.num_remove_tv, "field 'numRemoveTv'");
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        // The debouncing wrapper blocks rapid repeat taps, so one tap does not call onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.serving_rlyt, "field 'servingRlyt' and method 'onViewClicked'");
        target.servingRlyt = finder.castView(view, R.id.serving_rlyt, "field 'servingRlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.remove_rlyt, "field 'removeRlyt' and method 'onViewClicked'");
        target.removeRlyt = finder.castView(view, R.id.remove_rlyt, "field 'removeRlyt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.numServingTv = null;
        target.numRemoveTv = null;
        target.cancelBtn = null;
        target.servingRlyt = null;
        target.removeRlyt = null;
    }
}
