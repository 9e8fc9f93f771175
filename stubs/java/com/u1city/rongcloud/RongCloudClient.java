// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.RongCloudClient): init with the
// app key, connect with a token (see io.rong.imlib.RongIMClient), disconnect, current user, the
// interceptor of received messages and the user-click listener. There is no chat screen to tap in, so a test hands in a tap on a user's
// portrait with clickUser(...).
package com.u1city.rongcloud;

import android.content.Context;

import com.u1city.rongcloud.listener.ConnectCallback;
import com.u1city.rongcloud.listener.MessageInterceptor;
import com.u1city.rongcloud.listener.OnUserClickListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongCloudClient {
    private static final RongCloudClient INSTANCE = new RongCloudClient();

    private OnUserClickListener onUserClickListener;
    private MessageInterceptor messageInterceptor;

    public static RongCloudClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        RongIM.init(context, appKey);
    }

    public void connect(String token, final ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }

            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }
        });
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIM.getInstance().setCurrentUserInfo(userInfo);
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        onUserClickListener = listener;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public MessageInterceptor getMessageInterceptor() {
        return messageInterceptor;
    }

    /** Hands in a tap on a user's portrait (for tests). */
    public void clickUser(UserInfo userInfo) {
        if (onUserClickListener != null) {
            onUserClickListener.onUserClick(userInfo);
        }
    }
}
