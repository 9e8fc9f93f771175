// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.listener.ConnectCallback): the
// result of RongCloudClient.connect.
package com.u1city.rongcloud.listener;

import io.rong.imlib.RongIMClient;

public interface ConnectCallback {
    void onSuccess(String userId);

    void onError(RongIMClient.ErrorCode errorCode);

    void onTokenIncorrect();
}
