// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareSettings): which
// share platforms are set up; all are on unless switched off.
package moncity.umengcenter.share;

public class ShareSettings implements SharePlatformConfig {
    private boolean wxEnabled = true;
    private boolean qqEnabled = true;
    private boolean sinaEnabled = true;

    public boolean isWxEnabled() {
        return wxEnabled;
    }

    public void setWxEnabled(boolean wxEnabled) {
        this.wxEnabled = wxEnabled;
    }

    public boolean isQqEnabled() {
        return qqEnabled;
    }

    public void setQqEnabled(boolean qqEnabled) {
        this.qqEnabled = qqEnabled;
    }

    @Override
    public boolean isWeChatEnabled() {
        return wxEnabled;
    }

    @Override
    public boolean isWeiboEnabled() {
        return sinaEnabled;
    }

    public boolean isSinaEnabled() {
        return sinaEnabled;
    }

    public void setSinaEnabled(boolean sinaEnabled) {
        this.sinaEnabled = sinaEnabled;
    }
}
