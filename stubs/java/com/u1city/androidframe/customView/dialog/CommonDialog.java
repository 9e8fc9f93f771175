// Stand-in for the maker's framework (com.u1city.androidframe.customView.dialog.CommonDialog): the
// confirm dialog with its buttons named negative (left) and positive (right).
package com.u1city.androidframe.customView.dialog;

import android.content.Context;
import android.view.View;

public class CommonDialog extends ConfirmDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public void setNegativeText(String text) {
        setLeftText(text);
    }

    public void setPositiveText(String text) {
        setRightText(text);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }
}
