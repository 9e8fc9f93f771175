// Stand-in for the maker's framework (com.u1city.androidframe.Component.crop.PickDialog): asks where
// the picture comes from. There is no camera here, so it offers the gallery only.
package com.u1city.androidframe.Component.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PickDialog {
    private final AlertDialog dialog;

    public PickDialog(Activity activity, final ImageCropper cropper) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cropper.pickFromGallery();
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
