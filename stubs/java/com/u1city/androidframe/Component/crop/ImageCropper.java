// Stand-in for the maker's framework (com.u1city.androidframe.Component.crop.ImageCropper): picks a
// picture from the gallery, cuts it to the aspect and scales it to the output size, and hands the
// bitmap to the crop listener.
package com.u1city.androidframe.Component.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageCropper {
    public static final int REQUEST_PICK = 0x5101;

    public interface OnCropListener {
        void onCrop(Bitmap bitmap);
    }

    private final Activity activity;
    private boolean crop;
    private int outputWidth = 800, outputHeight = 800, aspectX = 1, aspectY = 1;
    private OnCropListener listener;

    public ImageCropper(Activity activity, String folder) {
        this.activity = activity;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOnCropListener(OnCropListener listener) {
        this.listener = listener;
    }

    public void pickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
    }

    public void onActivityResult(Intent data, int requestCode) {
        if (requestCode != REQUEST_PICK || data == null || data.getData() == null || listener == null) {
            return;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            if (picked == null) {
                return;
            }
            if (crop) {
                int width = Math.min(picked.getWidth(), picked.getHeight() * aspectX / aspectY);
                int height = width * aspectY / aspectX;
                picked = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2, (picked.getHeight() - height) / 2, width, height);
            }
            listener.onCrop(Bitmap.createScaledBitmap(picked, outputWidth, outputHeight, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
