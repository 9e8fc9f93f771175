// Stand-in for the maker's Umeng share wrapper: shares on Weibo (see ShareHandler).
package moncity.umengcenter.share.handler;

import moncity.umengcenter.share.Platform;

public class WeiboShareHandler extends ShareHandler {
    public WeiboShareHandler() {
        super(Platform.SINA);
    }
}
