// Stand-in for the maker's Umeng share wrapper: shares on QQ (see ShareHandler).
package moncity.umengcenter.share.handler;

import moncity.umengcenter.share.Platform;

public class QQShareHandler extends ShareHandler {
    public QQShareHandler() {
        super(Platform.QQ);
    }
}
