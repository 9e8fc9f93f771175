// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.style.ShareSheetStyle): the
// share sheet's style with the link it shows; handed to the sheet as its picture.
package moncity.umengcenter.share.style;

import android.content.Context;

import moncity.umengcenter.share.image.ShareImage;

public class ShareSheetStyle extends ShareImage {
    private String shareUrl;

    public ShareSheetStyle(Context context, ShareStyleBean style) {
        super(context);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
