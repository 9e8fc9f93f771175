/*
 * Wraps one Android View passed in at construction and exposes it through getView.
 */
package app.valrelin.model.event;

import android.view.View;

public class ViewHolder {
    View view;

    public ViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
