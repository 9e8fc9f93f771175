// Stand-in for the maker's framework: com.u1city.androidframe.common.toast.ToastHelper, the same
// toasts as ToastUtils under the name the posters use.
package com.u1city.androidframe.common.toast;

public class ToastHelper extends ToastUtils {
}
