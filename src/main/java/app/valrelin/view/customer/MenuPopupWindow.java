/*
 * Shows a full-width popup with edit, delete and cancel buttons over a host window. It dims the
 * host window's alpha from 1.0 to 0.5 while the popup is being built and fades it back when the
 * popup is dismissed. Edit and delete go to the OnMenuClickListener without closing the popup;
 * cancel closes it. Both fades write to the same window and to one shared attributes object.
 */
package app.valrelin.view.customer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.valrelin.R;

/**
 * 编辑/删除菜单弹窗
 */
public class MenuPopupWindow extends PopupWindow implements View.OnClickListener{
    private Context context;

    private OnMenuClickListener menuClickListener;

    /**
     * The caller's window whose alpha is animated; it must not be null, because initPopup reads
     * its attributes.
     */
    private Window window;

    /**
     * Fetched once from the window. Each animation frame changes its alpha and writes it back with
     * setAttributes.
     */
    private WindowManager.LayoutParams windowParams;

    public MenuPopupWindow(Context context, Window window) {
        super(context);
        this.context = context;
        this.window = window;
        initPopup();
    }

    public void initPopup() {

        // Inflated with no parent; the popup's width and height below decide the size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_menu_list, null);
        View editBtn = contentView.findViewById(R.id.edit);
        View deleteBtn = contentView.findViewById(R.id.delete);
        View cancelBtn = contentView.findViewById(R.id.cancel);

        editBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // 设置好参数之后再show
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, even a fully transparent one, is set so that touches outside the
        // popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.dialog_animation);
        windowParams = window.getAttributes();

        // Dimming starts in the constructor, so creating the popup darkens the window even before
        // it is shown.
        dimWindow();
        // Every way of dismissing the popup, including an outside touch, runs this listener and
        // restores the brightness.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow();
            }
        });

    }

    /** 恢复窗口背景亮度 **/
    public void restoreWindow() {
        // Example: alpha rises from 0.5 to 1.0 over 300 ms, and each frame is written back to the
        // window.
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.0f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                windowParams.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(windowParams);
            }
        });
    }

    /** 窗口背景变暗 **/
    public void dimWindow() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                windowParams.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(windowParams);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Edit and delete leave the popup open, so the listener has to dismiss it if needed; a
        // missing listener makes those taps do nothing.
        switch (v.getId()){
            case R.id.edit:
                if (menuClickListener != null) {
                    menuClickListener.onEditClick(v);
                }
                break;
            case R.id.delete:
                if (menuClickListener != null) {
                    menuClickListener.onDeleteClick(v);
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public interface OnMenuClickListener {
        void onEditClick(View v);

        void onDeleteClick(View v);
    }

}
