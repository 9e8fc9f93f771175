// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.handler): shares a content
// straight on one platform through ShareManager, which reports the result to the callback.
package moncity.umengcenter.share.handler;

import android.content.Context;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

public class ShareHandler {
    private final Platform platform;

    protected ShareHandler(Platform platform) {
        this.platform = platform;
    }

    public void share(Context context, ShareContent content, ShareCallback callback) {
        ShareManager.getInstance().share(context, platform, content, callback);
    }
}
