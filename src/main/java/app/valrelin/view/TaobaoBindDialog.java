package app.valrelin.view;

import android.content.Context;
import android.view.View;

import app.valrelin.view.customView.TwoButtonDialog;

/**
 * Offers to bind the guide's Taobao account (commissions reach a bound account): the message and
 * a confirm button whose listener starts the binding; the other button closes the dialog.
 */
public class TaobaoBindDialog extends TwoButtonDialog {

    public TaobaoBindDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        getMessageView().setText(message);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setRightListener(listener);
    }
}
