/*
 * Builds the update offer from its layout at construction: the version text from the given info
 * and two buttons. Each button first dismisses the dialog and then, if a listener was set, reports
 * confirm with the same info or reports cancel. With no listener, a tap only closes the dialog.
 * setUpdateListener can be called at any time before a tap.
 */
package app.valrelin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.UpdateInfoBean;

/**
 * Offers the newer version of the version check: confirm hands it to the listener to download and
 * install, cancel closes the dialog.
 */
public class UpdateDialog extends Dialog {

    private final UpdateInfoBean updateInfo;
    private UpdateDialogListener listener;

    public UpdateDialog(Context context, UpdateInfoBean updateInfo) {
        super(context, R.style.dialog_common);
        this.updateInfo = updateInfo;
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.update_version_tv)).setText(updateInfo.getVersionCode());
        findViewById(R.id.update_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener acts on
                // the chosen version.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(UpdateDialog.this.updateInfo);
                }
            }
        });
        findViewById(R.id.update_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setUpdateListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    /** The installer has returned: the offer is over. */
    public void onInstallFinished() {
        dismiss();
    }

    public interface UpdateDialogListener {
        void onConfirm(UpdateInfoBean updateInfoBean);

        void onCancel();
    }
}
