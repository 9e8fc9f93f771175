// Stand-in for the maker's framework: com.u1city.androidframe.Component.photo.PhotoPicker. Written from
// its callers (MyInfoActivity, with ImageDialog starting the pick): a photo is taken with the camera
// app or chosen from the gallery; the screen hands every activity result to handleActivityResult,
// and for the picker's own request codes the listener gets the picture as a Bitmap (null when
// nothing came back). With crop on, the picture is cut to its centred square.
package com.u1city.androidframe.Component.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class PhotoPicker {

    public interface PhotoPickerListener {
        void onPicked(Bitmap bitmap);
    }

    static final int REQUEST_CAMERA = 0x5101;
    static final int REQUEST_GALLERY = 0x5102;
    private static final int MAX_SIDE = 1024;

    private final Activity activity;
    /** The app's folder name the maker's picker kept its photos under; pictures are handed over in memory here. */
    private final String folder;
    private boolean crop;
    private PhotoPickerListener listener;

    public PhotoPicker(Activity activity, String folder) {
        this.activity = activity;
        this.folder = folder;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setOnPickListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    void takePhoto() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleActivityResult(Intent data, int requestCode) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        Bitmap bitmap = null;
        if (data != null) {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (data.getData() != null) {
                bitmap = decode(data.getData());
            }
        }
        if (bitmap != null && crop) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                    side, side);
        }
        if (listener != null) {
            listener.onPicked(bitmap);
        }
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
