// Stand-in for the maker's module HTTP layer (com.u1city.module.http): a listener that reads the
// answer as an HttpResponse envelope and calls onSuccess or onFailure; transport errors go to
// onError(int). Unless switched off it shows a loading dialog and toasts failures.
package com.u1city.module.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class HttpCallback extends ApiResponseListener {
    private boolean showError = true;
    private boolean showLoading = true;

    public HttpCallback(Context context) {
        super(context);
    }

    public HttpCallback(Fragment fragment) {
        super(fragment);
    }

    public HttpCallback(Context context, boolean showError) {
        this(context);
        this.showError = showError;
    }

    public HttpCallback(Context context, boolean showError, boolean showLoading) {
        this(context, showError);
        this.showLoading = showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    @Override
    public void onStart() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (showLoading && getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                    if (dialog == null) {
                        dialog = new ProgressDialog(getContext());
                    }
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            onResult(new HttpResponse(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResult(HttpResponse response) throws Exception {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }

    public void onSuccess(HttpResponse response) throws Exception {
    }

    public void onFailure(HttpResponse response) {
        onError(response);
    }

    /** Upload or download progress in percent; requests here report none. */
    public void onProgress(int progress) {
    }

    public void onError(HttpResponse response) {
        if (showError) {
            toast(response.getMessage());
        }
    }

    @Override
    public void onError(VolleyError error) {
        onError(error.networkResponse != null ? error.networkResponse.statusCode : 0);
    }

    public void onError(int statusCode) {
        onFailure(statusCode);
    }

    public void onFailure(int errCode) {
        onResultCode(errCode);
    }

    public void onResultCode(int resultCode) {
        if (showError) {
            toast("网络连接失败，请稍后重试");
        }
    }

    private void toast(String text) {
        if (getContext() != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
