/*
 * Builds a titled message dialog from the dialog_message layout. Its text names the agreement
 * whose title AppSettings returns. The dialog cannot be cancelled, and its one button only closes
 * it.
 */
package app.valrelin.view.login;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

/**
 * Shown after sign-in when the server asks the guider to accept the user agreement: names the
 * agreement (AppSettings' protocol title); the button closes the dialog.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(contentView);
        // Back presses and outside taps do not close it, so the button is the only way out.
        setCancelable(false);
        ((TextView) contentView.findViewById(R.id.dialog_title_tv)).setText(R.string.agreement_dialog_title);
        ((TextView) contentView.findViewById(R.id.dialog_message_tv)).setText(
                context.getString(R.string.agreement_dialog_message, AppSettings.getProtocolTitle()));
        // The confirm button just dismisses the dialog.
        TextView button = (TextView) contentView.findViewById(R.id.dialog_confirm_btn);
        button.setText(R.string.agreement_dialog_agree);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
