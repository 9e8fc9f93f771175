// Stand-in for the maker's framework: com.u1city.androidframe.common.permission.PermissionCallback.
package com.u1city.androidframe.common.permission;

public interface PermissionCallback {

    void onGranted(String permission);

    void onDenied(String permission);
}
