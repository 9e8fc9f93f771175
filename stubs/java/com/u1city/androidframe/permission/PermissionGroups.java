// Stand-in for the maker's framework: com.u1city.androidframe.permission.PermissionGroups, the
// permissions a feature asks for together.
package com.u1city.androidframe.permission;

import android.Manifest;

public class PermissionGroups {
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
