// Stand-in for RongCloud IM (io.rong.imlib.model.MessageContent): the base of every message body,
// carrying the sender's user info.
package io.rong.imlib.model;

public abstract class MessageContent {
    private transient UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
