/*
 * Wraps a plain Dialog that shows a fixed message about a stopped guider account, with the title
 * hidden and one OK button that dismisses it. Build it once, then call showDialog.
 */
package app.valrelin.view.homepage;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.R;

/**
 * Tells a guider whose account is stopped (guider status 2) that sign-in cannot go on; the button
 * closes it.
 */
public class GuiderStatusDialog {
    private final Dialog dialog;

    public GuiderStatusDialog(Context context) {
        dialog = new Dialog(context);
        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; the dialog supplies one in setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        dialog.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.dialog_title_tv)).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(R.id.dialog_message_tv)).setText(R.string.guider_status_stopped);
        TextView button = (TextView) contentView.findViewById(R.id.dialog_confirm_btn);
        button.setText(R.string.dialog_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showDialog() {
        dialog.show();
    }
}
