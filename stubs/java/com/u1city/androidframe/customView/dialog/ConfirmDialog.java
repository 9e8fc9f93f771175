// Stand-in for the maker's framework (com.u1city.androidframe.customView.dialog.ConfirmDialog): a
// dialog with a custom content view over a left and a right button.
package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ConfirmDialog extends Dialog {
    private final FrameLayout content;
    private final Button left, right;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(context);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        left = new Button(context);
        right = new Button(context);
        buttons.addView(left, new LinearLayout.LayoutParams(0, -2, 1f));
        buttons.addView(right, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public void setCustomView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setLeftText(String text) {
        left.setText(text);
    }

    public void setRightText(String text) {
        right.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
