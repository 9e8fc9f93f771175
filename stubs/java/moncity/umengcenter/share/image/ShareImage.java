// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.image.ShareImage): a
// picture that goes with a share.
package moncity.umengcenter.share.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ShareImage {
    private Drawable drawable;

    public ShareImage(Context context) {
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
