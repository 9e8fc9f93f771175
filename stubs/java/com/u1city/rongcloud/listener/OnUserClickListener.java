// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.listener.OnUserClickListener):
// a tap on a user's portrait in a chat.
package com.u1city.rongcloud.listener;

import io.rong.imlib.model.UserInfo;

public interface OnUserClickListener {
    void onUserClick(UserInfo userInfo);
}
