/*
 * Builds a title-less dialog from its layout, with its button labelled by the dialog_ok string.
 * setContent fills the title and message and gives the button its action. Until setContent has
 * been called, the button has no listener, so tapping it neither closes the dialog nor does
 * anything else.
 */
package app.valrelin.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.R;

/**
 * A result dialog: a title, a message and one button that closes the dialog and runs the caller's
 * listener.
 */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView button;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title_tv);
        messageView = (TextView) contentView.findViewById(R.id.dialog_message_tv);
        button = (TextView) contentView.findViewById(R.id.dialog_confirm_btn);
        button.setText(R.string.dialog_ok);
    }

    public void setContent(String title, String message, final View.OnClickListener listener) {
        titleView.setText(title);
        messageView.setText(message);
        // Each call replaces the button's listener, so the last content set wins. The dialog
        // closes before the listener runs, and a null listener only closes it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
