/*
 * Builds a title-less dialog from its layout and wires the done button at construction. setAuthUrl
 * then fills both the link text and its QR code, and calling it again replaces both. The QR code
 * is drawn pixel by pixel from a ZXing bit matrix.
 */
package app.valrelin.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Asks the guider to authorize WeChat withdrawals: shows the authorization link as a QR code to scan
 * with WeChat. The done button closes the dialog and runs the caller's listener.
 */
public class BindWechatDialog extends Dialog {
    /**
     * Requested QR width and height in pixels; the bitmap takes the matrix's own size, which ZXing
     * returns at least this large.
     */
    private static final int QR_SIZE = 400;

    private final ImageView qrCodeView;
    private final TextView urlView;

    public BindWechatDialog(Context context, final View.OnClickListener doneListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bind_wechat, null);
        setContentView(contentView);
        qrCodeView = (ImageView) contentView.findViewById(R.id.bind_wechat_qr_iv);
        urlView = (TextView) contentView.findViewById(R.id.bind_wechat_url_tv);
        contentView.findViewById(R.id.bind_wechat_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and a null listener only closes it.
                dismiss();
                if (doneListener != null) {
                    doneListener.onClick(v);
                }
            }
        });
    }

    public void setAuthUrl(String authUrl) {
        urlView.setText(authUrl);
        // A null or empty link clears the image rather than being encoded, and a link ZXing fails
        // to encode also leaves no image.
        qrCodeView.setImageBitmap(TextUtils.isEmpty(authUrl) ? null : encodeQrCode(authUrl));
    }

    private static Bitmap encodeQrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            // RGB_565 has no alpha, which a black-and-white code does not need.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Set bits become black modules, the rest white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
