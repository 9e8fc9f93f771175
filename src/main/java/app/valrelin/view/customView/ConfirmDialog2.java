package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

/**
 * A confirmation dialog whose caller sets the message, the button texts and the listeners through
 * the views it hands out: a cancel button on the left and a confirm button on the right.
 */
public class ConfirmDialog2 extends Dialog {
    private final TextView messageView;
    private final Button cancelButton;
    private final Button confirmButton;

    public ConfirmDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_buttons, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.confirm_message_tv);
        cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
        confirmButton = (Button) contentView.findViewById(R.id.confirmBtn);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
