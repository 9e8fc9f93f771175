// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.Platform): a place a
// share can go to, with its display name.
package moncity.umengcenter.share;

public enum Platform {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    SMS("短信"),
    COPY_LINK("复制链接"),
    POSTER("生成海报"),
    MINI_PROGRAM("小程序");

    private final String displayName;

    Platform(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
