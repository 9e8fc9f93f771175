// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareCallback): the result
// of a share on a platform.
package moncity.umengcenter.share;

public interface ShareCallback {
    int SUCCESS = 0;
    int FAILED = 1;
    int CANCELED = 2;
    int LINK_COPIED = 3;
    int POSTER = 8;

    /** The callers implement the result under one of three names; each hands on to the next. */
    default void onShareResult(int result, Platform platform) {
        onResult(result, platform);
    }

    default void onResult(int result, Platform platform) {
        onItemSelected(result, platform);
    }

    default void onItemSelected(int result, Platform platform) {
    }
}
