// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareManager): shares a
// content on one platform and reports the result to the callback. No share app is present:
// COPY_LINK puts the link on the clipboard (LINK_COPIED), POSTER asks the caller to draw a poster
// (POSTER), and every other platform takes the share as sent (SUCCESS). The latest share is kept.
package moncity.umengcenter.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private Platform lastPlatform;
    private ShareContent lastContent;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(Context context, Platform platform, ShareContent content, ShareCallback callback) {
        lastPlatform = platform;
        lastContent = content;
        int result;
        if (platform == Platform.COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getTargetUrl()));
            result = ShareCallback.LINK_COPIED;
        } else if (platform == Platform.POSTER) {
            result = ShareCallback.POSTER;
        } else {
            result = ShareCallback.SUCCESS;
        }
        if (callback != null) {
            callback.onShareResult(result, platform);
        }
    }

    public Platform getLastPlatform() {
        return lastPlatform;
    }

    public ShareContent getLastContent() {
        return lastContent;
    }
}
