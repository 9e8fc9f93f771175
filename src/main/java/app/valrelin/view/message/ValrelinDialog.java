/*
 * Shows a centred, full-width two-button dialog whose body text and button labels the caller sets.
 * Clicks on either button are routed by label: a button reading "确定" reports to the listener, and
 * any other label just closes the dialog. The views are looked up once in initView during
 * construction, so the setters work right after the dialog is created.
 */
package app.valrelin.view.message;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.dialog.BaseDialog;

public class ValrelinDialog extends BaseDialog {

    private TextView enterView, cancelView, contentView;
    /**
     * Receives confirm clicks; it must be set through setListener before a button labelled "确定" is
     * clicked.
     */
    private ValrelinDialogListener listener;

    public interface ValrelinDialogListener {
        public void onConfirm(ValrelinDialog dialog);

        public void onCancel(ValrelinDialog dialog);
    }

    public ValrelinDialog(BaseActivity context) {
        super(context, R.layout.dialog_valrelin, R.style.dialog_common);

        getWindow().setGravity(Gravity.CENTER);
        // The window width is set to the display width so the dialog spans the screen, while the
        // height stays as the layout gives it.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);

        this.setCanceledOnTouchOutside(true);

        // initView runs after the window setup, so the view fields exist before any setter is
        // called.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        contentView = (TextView) findViewById(R.id.ll_deleter_tv);
        enterView = (TextView) findViewById(R.id.tv_enter_daogoudia);
        enterView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel_daogoudia);
        cancelView.setOnClickListener(this);
    }

    public void setContent(String str) {
        contentView.setText(str);
        // Setting content also hides the ll_old block and reveals ll_bottom_dyna, so the layout
        // changes once setContent is called.
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        findViewById(R.id.ll_old).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom_dyna).setVisibility(View.VISIBLE);
    }

    public void setEnterText(String str) {
        enterView.setText(str);
    }

    public void setCancelText(String str) {
        cancelView.setText(str);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter_daogoudia:
                // The choice rests on the button's current text, not its id, so relabelling
                // through setEnterText changes what a click does. onConfirm does not dismiss the
                // dialog; the listener has to do that.
                if ("确定".equals(((TextView) v).getText())) {
                    listener.onConfirm(this);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.tv_cancel_daogoudia:
                // Same rule as the enter button: for example, after setCancelText("确定") the cancel
                // button confirms instead of closing.
                if ("确定".equals(((TextView) v).getText())) {
                    listener.onConfirm(this);
                } else {
                    this.dismiss();
                }
                break;
        }
    }

    public void setListener(ValrelinDialogListener listener) {
        this.listener = listener;
    }
}
