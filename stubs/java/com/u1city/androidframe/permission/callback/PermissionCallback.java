// Stand-in for the maker's framework: com.u1city.androidframe.permission.callback.PermissionCallback,
// the answer of MvpActivity.checkPermissions: all asked permissions granted, or not.
package com.u1city.androidframe.permission.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
