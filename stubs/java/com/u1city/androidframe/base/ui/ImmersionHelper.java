// Stand-in for the maker's framework: the status bar helper its screens hand out through
// getImmersionHelper(). Written from its callers: a screen lays its toolbar under a transparent
// status bar (the toolbar is padded down by the status bar's height, once), or colours the status bar.
package com.u1city.androidframe.base.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionHelper {

    private final Activity activity;
    private final Set<View> paddedBars = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public ImmersionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the status bar transparent with the content drawn beneath it and moves titleBar's
     * content below the status bar. darkFont draws the status bar icons dark, for light title bars.
     */
    public void setTitleBar(View titleBar, boolean darkFont) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (titleBar != null && paddedBars.add(titleBar)) {
            int statusBarHeight = getStatusBarHeight();
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
                titleBar.getLayoutParams().height += statusBarHeight;
                titleBar.requestLayout();
            }
        }
    }

    /**
     * Colours the status bar with the given colour resource.
     */
    public void setColor(int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
