// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.SharePlatformConfig): which
// share platforms are on, as the poster dialog reads it (ShareSettings is one).
package moncity.umengcenter.share;

public interface SharePlatformConfig {
    boolean isWeChatEnabled();

    boolean isQqEnabled();

    boolean isWeiboEnabled();
}
