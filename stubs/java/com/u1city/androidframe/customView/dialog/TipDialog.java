// Stand-in for the maker's framework: com.u1city.androidframe.customView.dialog.TipDialog, a small
// message dialog with one confirm text. Written from its caller (GoodsSelectActivity): the message
// is set, the caller sets the confirm text and its click, then shows and dismisses it.
package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {

    private final TextView messageView;
    private final TextView confirmView;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        confirmView = new TextView(context);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(0, padding, 0, 0);
        root.addView(confirmView);
        setContentView(root);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public TextView getConfirmTextView() {
        return confirmView;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
