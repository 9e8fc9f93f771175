// Stand-in for the maker's framework: com.u1city.androidframe.common.toast.ToastUtil.
package com.u1city.androidframe.common.toast;

import android.content.Context;

public class ToastUtil {

    /** A short toast, as ToastUtils.show. */
    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
