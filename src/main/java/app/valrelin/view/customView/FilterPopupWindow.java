/*
 * Wraps a PopupWindow that only the nested builder can create. The builder collects the content
 * view, size, focus, outside-touch and dismiss settings, and create turns them into one configured
 * PopupWindow. The wrapper then checks the popup's current state before showing or dismissing it,
 * so a second show while it is showing, or a dismiss while it is hidden, does nothing.
 */
package app.valrelin.view.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup with a filter panel that drops down under its header. Built with
 * {@link FilterPopupWindowBuilder}.
 */
public class FilterPopupWindow {
    private final PopupWindow popupWindow;

    private FilterPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void showDropDown(View anchor, int xOffset, int yOffset) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        }
    }

    public void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Any field left unset keeps its Java default at create time: no content view, zero width and
     * height, not focusable, not outside-touchable and no dismiss listener.
     */
    public static class FilterPopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener onDismissListener;

        public FilterPopupWindowBuilder(Context context) {
            this.context = context;
        }

        public FilterPopupWindowBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Width and height in pixels, or the ViewGroup.LayoutParams constants (-1 match parent). */
        public FilterPopupWindowBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public FilterPopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public FilterPopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public FilterPopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public FilterPopupWindow create() {
            // Each call builds a new PopupWindow, so one builder can make several independent
            // popups that share the same settings.
            PopupWindow popupWindow = new PopupWindow(contentView, width, height, focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // A ColorDrawable of 0 is a fully transparent background, so only the content view's
            // own drawing shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOnDismissListener(onDismissListener);
            return new FilterPopupWindow(popupWindow);
        }
    }
}
