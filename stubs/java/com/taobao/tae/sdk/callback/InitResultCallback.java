// Stand-in for the Taobao TAE SDK (com.taobao.tae.sdk.callback.InitResultCallback): the result of
// initialising the sign-in service.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
