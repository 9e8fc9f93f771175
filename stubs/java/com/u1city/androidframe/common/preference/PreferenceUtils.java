// Stand-in for the maker's framework: com.u1city.androidframe.common.preference.PreferenceUtils;
// it keeps its values in the same store as PrefsUtils.
package com.u1city.androidframe.common.preference;

import android.content.Context;

import com.u1city.androidframe.common.prefs.PrefsUtils;

public class PreferenceUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtils.putBoolean(context, key, value);
    }

    /** The stored text, or "" when the key was never written. */
    public static String getString(Context context, String key) {
        return PrefsUtils.getString(context, key);
    }
}
