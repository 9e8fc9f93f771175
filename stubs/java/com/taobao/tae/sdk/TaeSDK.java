// Stand-in for the Taobao TAE SDK (com.taobao.tae.sdk.TaeSDK): the Taobao sign-in service. There is
// no Taobao server; initialising succeeds at once, and a sign-in is always refused (no Taobao account
// can be reached from here).
package com.taobao.tae.sdk;

import android.content.Context;

import android.app.Activity;

import com.taobao.tae.sdk.callback.InitResultCallback;
import com.taobao.tae.sdk.callback.LoginCallback;

public class TaeSDK {
    private static int envIndex;

    public static void setEnvIndex(int index) {
        envIndex = index;
    }

    public static void asyncInit(Context context, InitResultCallback callback) {
        callback.onSuccess();
    }

    public static void showLogin(Activity activity, LoginCallback callback) {
        callback.onFailure(-1, "Taobao sign-in is not available");
    }
}
