/*
 * Shows three choices anchored to the bottom edge at full width and routes the taps. The picture
 * and album choices go to the SheetCallback together with the sheet itself, and any other clicked
 * view closes the sheet. The callback decides whether to dismiss, so the sheet stays open after
 * those two taps unless it does.
 */
package app.valrelin.view.coupon;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;

/**
 * A sheet of choices at the bottom of the screen: pick pictures, or the album; and cancel.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

    /** What the choices open; each is handed the sheet to dismiss. */
    public interface SheetCallback {
        void openPicPreview(ActionSheetDialog callback);

        void openAlbumPicker(ActionSheetDialog callback);
    }

    /**
     * Must be set before the picture or album choice is tapped, since onClick calls it without a
     * check.
     */
    private SheetCallback callback;

    public ActionSheetDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_action_sheet);
        // Bottom gravity, a width matching the parent and a height wrapping the content make the
        // dialog span the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.action_sheet_pic_tv).setOnClickListener(this);
        findViewById(R.id.action_sheet_album_tv).setOnClickListener(this);
        findViewById(R.id.action_sheet_cancel_tv).setOnClickListener(this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.action_sheet_title_tv)).setText(title);
    }

    public void setCancelText(String text) {
        ((TextView) findViewById(R.id.action_sheet_cancel_tv)).setText(text);
    }

    public void setCallback(SheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_sheet_pic_tv:
                callback.openPicPreview(this);
                break;
            case R.id.action_sheet_album_tv:
                callback.openAlbumPicker(this);
                break;
            default:
                dismiss();
                break;
        }
    }
}
