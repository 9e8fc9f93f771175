package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.R;

/**
 * A dialog with a message and two buttons: the left one (R.id.btn_cancel) and the right one
 * (R.id.btn_ok). Its content also holds an input (R.id.confirm_dialog_et) with a counter
 * (R.id.confirm_dialog_count_tv), both hidden until a caller shows them.
 */
public class TwoButtonDialog extends Dialog {
    private View contentView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    public TwoButtonDialog(Context context) {
        this(context, 0);
    }

    /**
     * @param width the dialog's width in pixels; 0 keeps the default width
     */
    public TwoButtonDialog(Context context, int width) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null);
        setContentView(contentView);
        if (width > 0) {
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        messageView = (TextView) contentView.findViewById(R.id.dialog_message_tv);
        leftButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        rightButton = (TextView) contentView.findViewById(R.id.btn_ok);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(dismissListener);
        rightButton.setOnClickListener(dismissListener);
    }

    public View getContentView() {
        return contentView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setLeftListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
