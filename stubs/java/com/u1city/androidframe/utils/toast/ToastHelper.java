// Stand-in for the maker's framework: com.u1city.androidframe.utils.toast.ToastHelper, a short
// toast shown without a caller's context.
package com.u1city.androidframe.utils.toast;

import android.widget.Toast;

import com.u1city.androidframe.base.BaseApplication;

public class ToastHelper {

    public static void show(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
