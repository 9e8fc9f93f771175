// Stand-in for the maker's framework: com.u1city.androidframe.Component.photo.ImageDialog. Written from
// its caller (MyInfoActivity): a dialog made with the screen and its PhotoPicker, offering the camera
// and the gallery (as the system's camera and gallery icons) and cancel; a choice starts that pick.
package com.u1city.androidframe.Component.photo;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageDialog extends Dialog {

    public ImageDialog(Activity activity, final PhotoPicker photoPicker) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        LinearLayout choices = new LinearLayout(activity);
        choices.setOrientation(LinearLayout.HORIZONTAL);
        choices.setGravity(Gravity.CENTER);

        ImageButton camera = new ImageButton(activity);
        camera.setImageResource(android.R.drawable.ic_menu_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                photoPicker.takePhoto();
            }
        });
        ImageButton gallery = new ImageButton(activity);
        gallery.setImageResource(android.R.drawable.ic_menu_gallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                photoPicker.pickFromGallery();
            }
        });
        choices.addView(camera);
        choices.addView(gallery);
        root.addView(choices);

        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, padding, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }
}
