// Stand-in for the maker's framework: com.u1city.androidframe.permission.PermissionRequester, asks for
// groups of permissions (through PermissionManager) and tells the callback once: granted when all
// are granted, denied at the first denial.
package com.u1city.androidframe.permission;

import android.app.Activity;
import android.content.Context;

import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {
    private final Context context;
    private final PermissionCallback callback;

    private PermissionRequester(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
    }

    public void request(String[][] groups) {
        final List<String> waiting = new ArrayList<>();
        for (String[] group : groups) {
            waiting.addAll(Arrays.asList(group));
        }
        PermissionManager.getInstance().request((Activity) context, new com.u1city.androidframe.common.permission.PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                if (waiting.remove(permission) && waiting.isEmpty()) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (waiting.remove(permission)) {
                    waiting.clear();
                    callback.onDenied();
                }
            }
        }, waiting.toArray(new String[0]));
    }

    public static class Builder {
        private final Context context;
        private PermissionCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionRequester build() {
            return new PermissionRequester(this);
        }
    }
}
