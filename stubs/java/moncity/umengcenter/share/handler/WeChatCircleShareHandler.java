// Stand-in for the maker's Umeng share wrapper: shares on WeChat-moments (see ShareHandler).
package moncity.umengcenter.share.handler;

import moncity.umengcenter.share.Platform;

public class WeChatCircleShareHandler extends ShareHandler {
    public WeChatCircleShareHandler() {
        super(Platform.WEIXIN_CIRCLE);
    }
}
