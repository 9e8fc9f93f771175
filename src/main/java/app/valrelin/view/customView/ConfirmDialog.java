/*
 * Builds a title-less dialog from the two-button confirm layout and wires both buttons to dismiss
 * it. Each listener setter replaces that default on its button, so a caller that sets one must
 * call dismiss itself if the dialog should close. The confirm and cancel aliases go through the
 * same setters.
 */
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
 * A confirmation dialog: a message, a cancel button on the left and a confirm button
 * (R.id.confirmBtn) on the right. Both buttons close the dialog until a listener is set.
 */
public class ConfirmDialog extends Dialog {
    private View contentView;
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Window features have to be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_buttons, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.confirm_message_tv);
        leftButton = (Button) contentView.findViewById(R.id.cancelBtn);
        rightButton = (Button) contentView.findViewById(R.id.confirmBtn);
        // One listener is shared by both buttons; a button keeps it only until setLeftListener or
        // setRightListener runs for that button.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(dismissListener);
        rightButton.setOnClickListener(dismissListener);
    }

    /**
     * Gives callers the inflated root so they can reach views in the layout that have no setter
     * here.
     */
    public View getContentView() {
        return contentView;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setRightText(String text) {
        rightButton.setText(text);
    }

    public void setLeftListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /** The same as {@link #setRightListener}. */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setRightListener(listener);
    }

    /** The same as {@link #setLeftListener}. */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        setLeftListener(listener);
    }
}
