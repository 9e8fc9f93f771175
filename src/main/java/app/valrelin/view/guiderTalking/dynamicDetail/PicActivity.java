/*
 * Opens the system picker as soon as the screen's data is set up, decodes each picked image into
 * the static BitmapCache.bitmaps list, and closes. The "photo" extra decides where the pictures
 * go. With none, RESULT_OK returns to the caller. "sendAllPhoto" starts the submit screen with the
 * group-send extras, and any other value starts it for the album.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.valrelin.R;
import app.valrelin.presenter.guidertalking.BitmapCache;
import app.valrelin.view.common.SimpleTitleActivity;

import java.io.InputStream;

/**
 * Choosing pictures (the system's picker) into BitmapCache.bitmaps. With extra photo "sendAllPhoto"
 * (the group-send hub: tagIds, groupId, toUsers) they are sent to the chosen customers, with any
 * other photo extra (the guide's page) they go to the album; without one they are handed back.
 * Closing the picker returns no picture.
 */
public class PicActivity extends SimpleTitleActivity {
    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected int getTitleResId() {
        return R.string.title_pic;
    }

    @Override
    public void initData() {
        super.initData();
        // Allows several images at once; these come back as clip data.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, PICK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty result closes with the default RESULT_CANCELED and adds nothing.
        if (requestCode != PICK_REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // Several picks arrive in clip data, and a single pick in getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addPicture(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            addPicture(data.getData());
        }
        String photo = getIntent().getStringExtra("photo");
        if (photo == null) {
            setResult(RESULT_OK);
        } else {
            // Forwards the result chain, so SubmitLoadingActivity answers this screen's caller.
            Intent submit = new Intent(this, SubmitLoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            if (photo.equals("sendAllPhoto")) {
                submit.putExtra("photos", "sendAllPhoto");
                submit.putExtra("tagIds", getIntent().getStringExtra("tagIds"));
                submit.putExtra("groupId", getIntent().getStringExtra("groupId"));
                // Read from "toUsers" but sent on as "toUser".
                submit.putExtra("toUser", getIntent().getStringExtra("toUsers"));
            } else {
                submit.putExtra("photos", "photopic");
            }
            startActivity(submit);
        }
        // Closes on every path once the pictures are added.
        finish();
    }

    private void addPicture(Uri uri) {
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            BitmapCache.bitmaps.add(bitmap);
        } catch (Exception e) {
            // A failed read still adds a null entry, so the cache holds one entry per picked uri.
            // decodeStream can also return null on its own.
            BitmapCache.bitmaps.add(null);
        }
    }
}
