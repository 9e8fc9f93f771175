/*
 * Builds a title-less bottom dialog at full width and maps each tapped option to its index in
 * OPTION_IDS. An option tap only reports that index and leaves closing to the listener. The cancel
 * view, the one other view with a click handler, dismisses directly.
 */
package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.valrelin.R;

/**
 * A bottom dialog with the filter choices of a record list. A tap reports the choice's position
 * (0 all, 1 this month, 2 pick a month) to the listener, which closes the dialog.
 */
public class FilterDialog extends Dialog implements View.OnClickListener {
    /**
     * The order matters: the index of an id here is the position handed to onFilterSelected, so
     * reordering the array changes what listeners receive.
     */
    private static final int[] OPTION_IDS = {R.id.filter_all_tv, R.id.filter_month_tv, R.id.filter_pick_month_tv};

    private OnFilterSelectListener listener;

    public FilterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : OPTION_IDS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        contentView.findViewById(R.id.filter_cancel_tv).setOnClickListener(this);
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example: a tap on filter_month_tv matches at i = 1, so the listener gets 1 and the
        // dialog. With no listener set, an option tap does nothing and the dialog stays open.
        for (int i = 0; i < OPTION_IDS.length; i++) {
            if (v.getId() == OPTION_IDS[i]) {
                if (listener != null) {
                    listener.onFilterSelected(i, this);
                }
                return;
            }
        }
        dismiss();
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int position, FilterDialog dialog);
    }
}
