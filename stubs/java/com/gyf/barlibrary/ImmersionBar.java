// Stand-in for ImmersionBar (com.gyf.barlibrary.ImmersionBar, not served): the status bar helper of an
// activity. Written from its one caller (ViewOffsetHelper): it is taken for the activity, and tells
// whether the activity's window has a notch (display cutout), beside which the status bar is taller.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class ImmersionBar {
    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static boolean hasNotchScreen(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return Build.VERSION.SDK_INT >= 28 && insets != null && insets.getDisplayCutout() != null;
    }
}
