/*
 * Shows a dialog with an avatar, a title, a code text, an introduction and a QR code image, all
 * from a QRCodeSavingBean. A save tap is passed to a SaveListener along with the content view.
 * fillContent attaches the click handlers and fills the views, so taps do nothing until it has
 * run.
 */
package app.valrelin.view.customerDevelop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.QRCodeSavingBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.dialog.BaseDialog;

public class ValrelinCodeDialog extends BaseDialog {


    public interface SaveListener {
        void onSaveRequested(View contentView);
    }


    private SaveListener saveListener;
    /**
     * The view handed to the save listener when the user taps save.
     */
    private View contentView = findViewById(R.id.ll_content);

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public ValrelinCodeDialog(Activity context) {
        super(context, R.layout.dialog_valrelin_code, R.style.dialog_common);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.rl_down_pic_focus:
                // The save request is passed on at once whenever a listener is set, without
                // waiting for the images to load; with no listener, the tap does nothing.
                if (saveListener != null) {
                    saveListener.onSaveRequested(contentView);
                }
                break;

        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void fillContent(QRCodeSavingBean data) {
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.rl_down_pic_focus).setOnClickListener(this);
        ImageView iv_2d_code = (ImageView) findViewById(R.id.iv_2d_code);
        ImageView head_iv = (ImageView) findViewById(R.id.iv_avatar);
        TextView code_tv = (TextView) findViewById(R.id.tv_code);
        TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        TextView introduce_tv = (TextView) findViewById(R.id.qrcode_saving_introduce_tv);
        // The logo is shown as the avatar, with the default customer drawable as its placeholder.
        ImageLoader.getInstance().displayAvatar(data.getLogo(), R.drawable.img_default_customer, head_iv);
        StringUtils2.setText(tv_nickname, data.getTitle());
        StringUtils2.setText(code_tv, data.getContent());
        StringUtils2.setText(introduce_tv, data.getIntroduce());
        ImageLoader.getInstance().displayImage(data.getQrcode(), R.drawable.list_loading_goods2, iv_2d_code);
    }
}
