// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareCallback): the result
// of a share on a platform.
package moncity.umengcenter.share;

public interface ShareCallback {
    int SUCCESS = 0;
    int FAILED = 1;
    int CANCELED = 2;
    int LINK_COPIED = 3;
    int POSTER = 8;

    void onShareResult(int result, Platform platform);
}
