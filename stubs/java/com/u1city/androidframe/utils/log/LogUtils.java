// Stand-in for the maker's framework: com.u1city.androidframe.utils.log.LogUtils.
package com.u1city.androidframe.utils.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "u1city";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
