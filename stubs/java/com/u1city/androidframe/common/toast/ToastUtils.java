// Stand-in for the maker's framework: com.u1city.androidframe.common.toast.ToastUtils, short
// messages shown with android.widget.Toast.
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showNetworkError(Context context) {
        show(context, "网络异常，请稍后重试");
    }

    public static void showNoNetwork(Context context) {
        show(context, "网络不可用，请检查网络设置");
    }

    public static void showRequestError(Context context) {
        showNetworkError(context);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showFailure(Context context) {
        show(context, "操作失败，请稍后重试");
    }

    public static void showError(Context context) {
        showFailure(context);
    }

    public static void showDefaultError(Context context) {
        showFailure(context);
    }

    // The callers also show a short message under these names.

    public static void showShort(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showTip(Context context, String message) {
        show(context, message);
    }

    public static void showSuccess(Context context, String message) {
        show(context, message);
    }

    public static void showSuccessToast(Context context, String message) {
        show(context, message);
    }

    // guidertalking: more names of a short message
    public static void showErrorToast(Context context, String message) {
        show(context, message);
    }

    public static void showNetError(Context context) {
        showNetworkError(context);
    }
}
