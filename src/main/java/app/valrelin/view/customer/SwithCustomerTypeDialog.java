/*
 * Shows a full-width dialog at the bottom of the screen that lets the user pick one of two
 * customer types. Tapping the serving row reports type 0, and tapping the remove row reports type
 * 1, to the OnTypeSelectedListener before the dialog closes; cancel only closes it.
 * showCustomerCounts fills both count labels from a list of type and count beans and then shows
 * the dialog.
 */
package app.valrelin.view.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.util.ViewStyler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;

import java.util.ArrayList;

public class SwithCustomerTypeDialog extends Dialog {


    /**
     * Set only by the listener constructor. The other two constructors leave context and listener
     * null and skip initDialog, so their views are never bound.
     */
    private Context context;
    private OnTypeSelectedListener listener;
    @Bind(R.id.num_serving_tv)
    TextView numServingTv;
    @Bind(R.id.num_remove_tv)
    TextView numRemoveTv;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.serving_rlyt)
    RelativeLayout servingRlyt;
    @Bind(R.id.remove_rlyt)
    RelativeLayout removeRlyt;
    public SwithCustomerTypeDialog(Context context, OnTypeSelectedListener listener) {
        // Delegates to the themed constructor first; initDialog then needs the context stored on
        // the next line.
        this(context, android.R.style.Theme_Dialog);
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    public SwithCustomerTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SwithCustomerTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog() {
        // A transparent window background lets the layout's own shape show, and bottom gravity
        // with MATCH_PARENT width makes the dialog a full-width bottom panel.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_switch_customer_type, null));
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
        // Touches outside do not close the dialog; it closes only through the rows or the cancel
        // button.
        this.setCanceledOnTouchOutside(false);
        // Binding comes after setContentView, because the binder looks up the views inside the
        // dialog's content.
        ButterKnife.bind(this);

        ViewStyler.getInstance().styleStrokeLight(servingRlyt);
        ViewStyler.getInstance().styleStrokeLight(removeRlyt);
        ViewStyler.getInstance().styleSolidDisabled(numServingTv,5);
        ViewStyler.getInstance().styleSolidDisabled(numRemoveTv,5);
        ViewStyler.getInstance().styleSolidDisabled(cancelBtn,5);
    }

    @OnClick({R.id.serving_rlyt, R.id.remove_rlyt, R.id.cancel_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.serving_rlyt:
                // The dialog closes even when no listener is set.
                if (listener != null) {
                    listener.onTypeSelected(0);
                }
                dismiss();
                break;
            case R.id.remove_rlyt:
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    public void showCustomerCounts(ArrayList<ServiceCustomerTypeListBean.ServiceCustomerTypeBean> counts) {
        // A null list does nothing and does not show the dialog. Otherwise both labels are reset
        // to "0人" first. Example: a list holding only {type 1, num "3"} shows "0人" for serving and
        // "3人" for remove. A later bean of the same type overwrites an earlier one, and an empty
        // num keeps "0人".
        if (counts != null) {
            numServingTv.setText("0人");
            numRemoveTv.setText("0人");
            for (ServiceCustomerTypeListBean.ServiceCustomerTypeBean bean: counts) {
                if (bean.getType() == 0 && !StringUtils2.isEmpty(bean.getNum())) {
                    numServingTv.setText(bean.getNum() + "人");
                }
                if (bean.getType() == 1 && !StringUtils2.isEmpty(bean.getNum())) {
                    numRemoveTv.setText(bean.getNum() + "人");
                }
            }
            show();
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int typeId);
    }
}
