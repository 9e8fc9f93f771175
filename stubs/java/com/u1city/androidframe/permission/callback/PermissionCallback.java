// Stand-in for the maker's framework: com.u1city.androidframe.permission.callback.PermissionCallback,
// told once whether all asked permissions were granted.
package com.u1city.androidframe.permission.callback;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
