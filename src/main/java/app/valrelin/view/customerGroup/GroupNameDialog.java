/*
 * A dialog with no window title whose views are looked up once in the constructor and kept in
 * final fields. The setters only change text, visibility or listeners on those views, and
 * getInputText reads the input back, so callers can configure it before or after showing it.
 */
package app.valrelin.view.customerGroup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;

/**
 * Asks for a group's name: a title, a tip, an input field, and cancel and confirm buttons whose
 * listeners the caller sets.
 */
public class GroupNameDialog extends Dialog {
    private final TextView titleView;
    private final TextView tipView;
    private final EditText inputView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public GroupNameDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_group_name);
        titleView = (TextView) findViewById(R.id.group_name_title_tv);
        tipView = (TextView) findViewById(R.id.group_name_tip_tv);
        inputView = (EditText) findViewById(R.id.group_name_et);
        confirmButton = (TextView) findViewById(R.id.confirmBtn);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);
    }

    public void setTipVisibility(int visibility) {
        tipView.setVisibility(visibility);
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        inputView.setText(content);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /** Type 1: the dialog asks for a name (the only type its callers use). */
    public void setDialogType(int type) {
        // Any value other than 1 hides the input with GONE, so it takes no space; e.g. 2 hides it.
        inputView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public String getInputText() {
        // Leading and trailing spaces are dropped, so "  Team A " gives "Team A" and a blank field
        // gives an empty string.
        return inputView.getText().toString().trim();
    }
}
