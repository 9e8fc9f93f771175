/*
 * Shows a full-screen dialog holding one image loaded from a URL, and closes it when the image or
 * its surrounding layout is tapped, or when the user touches outside it. Callers chain loadImage
 * on a new instance and then call show, which attaches the click listeners after the base dialog
 * is displayed.
 */
package app.valrelin.view.order;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.R;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.customView.ScaleImageView;

public class ReimbursedDialog extends Dialog implements View.OnClickListener {

    public ReimbursedDialog(Activity context) {
        super(context, R.style.Dialog_reim);
        setContentView(R.layout.dialog_reimbursed);

        // The window is stretched to the activity's display width and height in pixels, then
        // centred vertically.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setCanceledOnTouchOutside(true);
    }

    public void bindClickListeners() {
        findViewById(R.id.tv_qrcode_iv).setOnClickListener(this);
        findViewById(R.id.dialog_shopguide_rl).setOnClickListener(this);

    }

    public ReimbursedDialog loadImage(String url) {
        // The loading placeholder drawable shows until the image arrives. The view with this id is
        // cast to ScaleImageView, so the layout must declare it as one.
        ImageLoader.getInstance().display(url, R.drawable.list_loading_goods2, (ScaleImageView) findViewById(R.id.tv_qrcode_iv));
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Listeners are set again on every show. setOnClickListener replaces the previous
        // listener, so repeated shows do not stack handlers.
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids lead to dismiss, so a tap on either the image or its container closes the
            // dialog.
            case R.id.tv_qrcode_iv:
                dismiss();
                break;
            case R.id.dialog_shopguide_rl:
                dismiss();
                break;
        }
    }
}
