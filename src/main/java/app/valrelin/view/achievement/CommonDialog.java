/*
 * Builds and shows an AlertDialog whose content is one of two layouts, chosen by the type given to
 * the constructor: an OK button alone for TYPE_ALERT, or OK and cancel buttons for TYPE_CONFIRM.
 * The setters only store the title and button texts, and show() applies them, so they must be set
 * before show() is called. A click on OK goes to the registered OnOkClickListener and leaves the
 * dialog open, while cancel dismisses it.
 */
package app.valrelin.view.achievement;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.androidframe.common.text.StringUtils2;

public class CommonDialog implements View.OnClickListener {
    private AlertDialog dialog;
    private Context context;
    private int type;
    private String titleText;
    private TextView titleView;
    private String okText;
    private String cancelText;

    private TextView okButton;
    private TextView cancelButton;
    public static final int TYPE_ALERT = 1;
    public static final int TYPE_CONFIRM = 2;

    /**
     * Public, and also settable through setListener; onClick calls it directly when OK is pressed,
     * so it has to be set before the dialog is shown.
     */
    public CommonDialog.OnOkClickListener listener;

    public interface OnOkClickListener {
        void onOkClick(View v);
    }

    public CommonDialog(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView so the layout set below replaces the content
        // the AlertDialog installs when it is first shown, instead of being replaced by it.
        dialog.show();
        if (type == TYPE_ALERT) {
            dialog.setContentView(R.layout.dialog_alert);
            okButton = (TextView) dialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(this);
        } else if (type == TYPE_CONFIRM) {
            dialog.setContentView(R.layout.dialog_confirm);
            okButton = (TextView) dialog.findViewById(R.id.ok_btn);
            cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);

            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

        }
        // Looked up after either branch, so both layouts need a view with the dialog_title id.
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);

        // Texts that StringUtils2 reports as empty keep the text the layout defines.
        if (!StringUtils2.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!StringUtils2.isEmpty(okText)) {
            okButton.setText(okText);
        }
        if (!StringUtils2.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. OK only notifies the listener and leaves closing to
        // it, while cancel closes the dialog with no callback.
        switch (v.getId()) {
            case R.id.ok_btn:
                listener.onOkClick(v);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }
    public void setListener(CommonDialog.OnOkClickListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        // The isShowing check makes a repeated dismiss a no-op.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
