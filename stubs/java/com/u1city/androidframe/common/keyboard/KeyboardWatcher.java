// Stand-in for the maker's framework: com.u1city.androidframe.common.keyboard.KeyboardWatcher,
// which tells when the soft keyboard opens or closes over an activity.
package com.u1city.androidframe.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {

    public interface OnKeyboardChangeListener {
        /** height is the keyboard's height in pixels, 0 when it closed. */
        void onKeyboardChange(int height, boolean isOpen);
    }

    /**
     * Watches the activity's window: when more than a quarter of the window is covered from the
     * bottom the keyboard counts as open. The listener hears each change.
     */
    public static void observe(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int windowHeight = root.getRootView().getHeight();
                int covered = windowHeight - visible.bottom;
                boolean nowOpen = windowHeight > 0 && covered > windowHeight / 4;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onKeyboardChange(nowOpen ? covered : 0, nowOpen);
                }
            }
        });
    }
}
