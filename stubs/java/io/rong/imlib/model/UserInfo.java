// Stand-in for RongCloud IM (io.rong.imlib.model.UserInfo): a chat user's id, name, portrait and
// extra text.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Not Parcelable here, unlike RongCloud's UserInfo.
 */
public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;
    private String extra;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
