/*
 * Shows a dialog with a QR code image, a logo image and four text fields taken from a
 * QRCodeSavingBean, and tells a FocusCodeListener when the dialog's content view is ready to be
 * saved. fillContent must run first: it attaches the click handlers, fills the text and starts
 * both image loads. A shared counter tracks finished loads. When both have completed or failed,
 * the listener is called with fromFetch true. A tap on the save area calls it with fromFetch
 * false, but only after that point.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadingEvent;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.dialog.BaseDialog;

public class FocusCodeDialog extends BaseDialog {

    /**
     * Stays null until setListener is called; while it is null, neither load completion nor a save
     * tap reports anything.
     */
    private FocusCodeListener listener;

    /**
     * The view handed to the listener, both in the automatic case and in the tapped case.
     */
    private View focusView = findViewById(R.id.rl_pic_focus);

    public FocusCodeDialog(Activity context) {
        super(context, R.layout.dialog_focus_code, R.style.dialog_common);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_focus:
                dismiss();
                break;
            case R.id.rl_down_pic_focus:
                // both images must have finished (or failed) loading before saving
                if (listener != null && loadedCount == 2) {
                    listener.onFocusAction(focusView, false);
                } else {
                    // If either image is still loading, or no listener is set, the tap only shows
                    // a toast asking the user to wait.
                    ToastUtils.show(getContext(), "请等待页面加载完成");
                }
                break;
        }
    }

    @Override
    public void show() {
        // The close button is made visible every time, just before the dialog is shown.
        findViewById(R.id.img_close_focus).setVisibility(View.VISIBLE);
        super.show();
    }

    public void setListener(FocusCodeListener listener) {
        this.listener = listener;
    }

    public interface FocusCodeListener {
        /**
         * fromFetch is true when the call follows both image loads finishing, and false when it
         * comes from a save tap.
         */
        void onFocusAction(View view, boolean fromFetch);
    }

    /**
     * Counts finished image loads for the current fillContent call, counting a success and a
     * failure alike; it runs from 0 to 2, and 2 means both are done.
     */
    private int loadedCount;

    public void fillContent(QRCodeSavingBean data) {
        // Reset so that a second fillContent call waits again for its own two loads.
        loadedCount = 0;
        // The click handlers are attached here rather than in the constructor, so taps do nothing
        // until this method has run.
        findViewById(R.id.img_close_focus).setOnClickListener(this);
        findViewById(R.id.rl_down_pic_focus).setOnClickListener(this);
        ImageView img_logo_gong = (ImageView) findViewById(R.id.img_logo_focus);
        ImageView img_pic_focus = (ImageView) findViewById(R.id.img_pic_focus);
        TextView tv_name_focus = (TextView) findViewById(R.id.tv_name_focus);
        TextView tv_product_focus = (TextView) findViewById(R.id.tv_product_focus);
        TextView tv_minds_focus = (TextView) findViewById(R.id.tv_miand_focus);
        TextView tv_minds_detial_focus = (TextView) findViewById(R.id.tv_minds_focus);

        StringUtils2.setText(tv_minds_focus, data.getContent());
        StringUtils2.setText(tv_minds_detial_focus, data.getIntroduce());
        StringUtils2.setText(tv_name_focus, data.getTitle());
        StringUtils2.setText(tv_product_focus, data.getSummery());

        // Each of the two loads adds one to the counter whether it succeeds or fails, so a broken
        // URL still lets the count reach 2. For example, the QR code finishing gives 1, then the
        // logo failing gives 2, and that fires the listener.
        ImageLoader.getInstance().displayImageWithCallback(data.getQrcode(), R.drawable.list_loading_rectangle, img_pic_focus,
                new ImageLoadingEvent() {
                    @Override
                    public void onLoadingComplete(ImageView imageView, String imageUri) {
                        loadedCount++;
                        if (listener != null && loadedCount == 2) {
                            listener.onFocusAction(focusView, true);
                        }
                    }

                    @Override
                    public void onLoadingFailed(ImageView imageView, String imageUri) {
                        loadedCount++;
                        if (listener != null && loadedCount == 2) {
                            listener.onFocusAction(focusView, true);
                        }
                    }
                });
        ImageLoader.getInstance().displayImageWithCallback(data.getLogo(), R.drawable.list_loading_rectangle, img_logo_gong,
                new ImageLoadingEvent() {
                    @Override
                    public void onLoadingComplete(ImageView imageView, String imageUri) {
                        loadedCount++;
                        if (listener != null && loadedCount == 2) {
                            listener.onFocusAction(focusView, true);
                        }
                    }

                    @Override
                    public void onLoadingFailed(ImageView imageView, String imageUri) {
                        loadedCount++;
                        if (listener != null && loadedCount == 2) {
                            listener.onFocusAction(focusView, true);
                        }
                    }
                });
    }
}
