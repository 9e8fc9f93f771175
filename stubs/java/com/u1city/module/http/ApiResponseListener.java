// Stand-in for the maker's module HTTP layer (com.u1city.module.http): the Volley listener of one
// request. The client calls onStart when it sends the request and onFinish when the answer lands.
package com.u1city.module.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ApiResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    protected Context context;
    protected Dialog dialog;
    private Fragment fragment;

    public ApiResponseListener(Context context) {
        this.context = context;
    }

    /** The fragment's activity is the context, once the fragment is attached. */
    public ApiResponseListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The dialog is shown while the request runs. */
    public ApiResponseListener(Dialog dialog) {
        this(dialog.getContext());
        this.dialog = dialog;
    }

    public Context getContext() {
        return context != null || fragment == null ? context : fragment.getActivity();
    }

    public void onStart() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
    }

    /** The answer has come: the dialog and the loading of the screen that sent the request end. */
    public void onFinish() {
        if (context instanceof com.u1city.module.base.BaseActivity) {
            ((com.u1city.module.base.BaseActivity) context).hideLoading();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        onEntry(response);
    }

    public void onEntry(JSONObject response) {
        onSuccess(response);
    }

    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }

    public void onError(VolleyError error) {
        onNetworkError(error);
    }

    public void onNetworkError(VolleyError error) {
    }
}
