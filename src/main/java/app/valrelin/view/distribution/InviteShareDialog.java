/*
 * Builds a title-less dialog from dialog_invite_share, fills in the name, and loads the QR code
 * into an image view through Glide. The save button copies whatever drawable the view holds into a
 * new bitmap, inserts it into the media store, and reports the returned URL, or a failure, to the
 * optional listener.
 */
package app.valrelin.view.distribution;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import com.bumptech.glide.Glide;

/**
 * Shows an inviter's name and WeChat QR code; the save button stores the QR code picture in the
 * gallery and tells the listener the result.
 */
public class InviteShareDialog extends Dialog {
    private final ImageView qrCodeView;
    private ShareListener shareListener;

    public InviteShareDialog(Context context, String name, String qrCodeUrl) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_invite_share, null);
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.invite_share_name_tv)).setText(name);
        qrCodeView = (ImageView) contentView.findViewById(R.id.invite_share_qr_iv);
        // The load is asynchronous, so until it finishes the view has no drawable and saving
        // reports failure.
        Glide.with(context).load(qrCodeUrl).into(qrCodeView);
        contentView.findViewById(R.id.invite_share_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQrCode();
            }
        });
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private void saveQrCode() {
        String url = null;
        Drawable drawable = qrCodeView.getDrawable();
        // Bitmap.createBitmap rejects zero or negative sizes, and some drawables report -1, so
        // both sizes must be positive.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the bitmap so the drawable fills it completely.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // insertImage returns the new image's URL string, or null if inserting fails; the time
            // suffix gives each save its own title.
            url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                    "invite_qr_code_" + System.currentTimeMillis(), null);
        }
        // With no listener set, the result is dropped.
        if (shareListener != null) {
            if (url != null) {
                shareListener.onSaveSuccess(url);
            } else {
                shareListener.onSaveFailed();
            }
        }
    }

    public interface ShareListener {
        void onSaveSuccess(String url);

        void onSaveFailed();
    }
}
