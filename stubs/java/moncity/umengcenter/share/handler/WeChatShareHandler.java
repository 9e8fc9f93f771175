// Stand-in for the maker's Umeng share wrapper: shares on WeChat (see ShareHandler).
package moncity.umengcenter.share.handler;

import moncity.umengcenter.share.Platform;

public class WeChatShareHandler extends ShareHandler {
    public WeChatShareHandler() {
        super(Platform.WEIXIN);
    }
}
