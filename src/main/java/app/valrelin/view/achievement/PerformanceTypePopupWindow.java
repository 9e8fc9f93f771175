/*
 * Filter content for the ranking screen's popup: a FrameLayout that inflates a radio group of
 * three sales types and reports the checked one to a listener. Each checked change maps the button
 * to 0, 1 or 2 and passes that number, together with the button's label, to onTypeSelected.
 * PerformanceRankingActivity uses it to set the filter button's text and to reload its fragments.
 */
package app.valrelin.view.achievement;

import android.content.Context;
import android.support.annotation.IdRes;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 业绩类型筛选
 */

class PerformanceTypePopupWindow extends FrameLayout {
    @Bind(R.id.popup_group)
    RadioGroup popupGroup;
    @Bind(R.id.all_performance_rb)
    RadioButton allPerformanceRb;
    @Bind(R.id.online_performance_rb)
    RadioButton onlinePerformanceRb;
    @Bind(R.id.offline_performance_rb)
    RadioButton offlinePerformanceRb;

    private OnTypeSelectedListener listener;

    interface OnTypeSelectedListener {
        void onTypeSelected(int id, String title);
    }

    PerformanceTypePopupWindow(Context context) {
        super(context);
        inflate(context, R.layout.popup_window_performance, this);
        // Binds the fields from this view's own children, so it has to come after inflate has
        // attached the layout to this FrameLayout.
        ButterKnife.bind(this, this);

        // Fires only when the checked button changes, so choosing the type that is already checked
        // reports nothing. The listener has to be set before the user can touch the buttons.
        popupGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.all_performance_rb:
                        listener.onTypeSelected(0, allPerformanceRb.getText().toString());
                        break;
                    case R.id.online_performance_rb:
                        listener.onTypeSelected(1, onlinePerformanceRb.getText().toString());
                        break;
                    case R.id.offline_performance_rb:
                        listener.onTypeSelected(2, offlinePerformanceRb.getText().toString());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }
}
