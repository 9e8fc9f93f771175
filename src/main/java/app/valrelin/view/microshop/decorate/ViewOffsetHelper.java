/*
 * Works out how far a popup shown below a target view must shift upward to stay on screen. The
 * constructors record whether the activity is full screen, cache the screen width and height, and
 * take the status bar height only on notched screens. calcOffset reads the target's position into
 * a reused array and compares its bottom edge plus popup height, margin and status bar with the
 * cached screen height.
 */
package app.valrelin.view.microshop.decorate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 处理弹出框的位置, 当没有足够位置展现的时候,弹出框往上移
 */
public class ViewOffsetHelper {
    /**
     * Cached at construction; it follows rotation or resizing only if updateScreenSize is called
     * again.
     */
    int[] screenSize;// 屏幕宽,高
    /**
     * One array reused by every calcOffset call and overwritten each time.
     */
    int[] windowLocation;// view在屏幕上的位置
    boolean fullScreen = true;
    /**
     * 状态栏高度
     */
    int statusBarHeight = 0;


    /**
     * 构造方法
     *
     * @param mActivity 用于获取屏幕高度
     */
    public ViewOffsetHelper(Activity mActivity) {
        init(mActivity, true);
    }

    /**
     * 构造方法
     *
     * @param mActivity    用于获取屏幕宽, 高
     * @param isfullScreen ture:view所在的activity是全屏,否则不是全屏
     */
    public ViewOffsetHelper(Activity mActivity, boolean isfullScreen) {
        init(mActivity, isfullScreen);
    }

    private void init(Activity mActivity, boolean isfullScreen) {
        fullScreen = isfullScreen;
        updateScreenSize(mActivity);
        com.gyf.barlibrary.ImmersionBar.with(mActivity);
        // On a screen without a notch the status bar adds nothing to the offset.
        statusBarHeight = com.gyf.barlibrary.ImmersionBar.hasNotchScreen(mActivity) ? com.blankj.utilcode.util.BarUtils.getStatusBarHeight() : 0;
    }

    /**
     * 在使用前，在需要的地方可以在调用一次,更新屏幕宽高信息
     *
     * @param mActivity 用于获取屏幕宽, 高
     */
    public void updateScreenSize(Activity mActivity) {
        if (screenSize == null) screenSize = new int[2];// 初始化数组
        screenSize[0] = getScreenWidth(mActivity);
        screenSize[1] = getScreenHeight(mActivity);
    }


    /**
     * 计算弹出框y轴坐标方向应移动的相对距离
     *
     * @param popupHeight 弹出框的自身的测量出来的高度,或者自己传人的高度
     * @param targetView  目标view
     * @param marginTop   弹出框距 离目标view的距离
     * @return 返回0:弹出框从目标view的正下方展开, 返回大于0相对应的距离:从(N+marginTop)开始展开
     */
    public int calcOffset(int popupHeight, @NonNull View targetView, int marginTop) {
        if (targetView != null) {
            getViewLocation(targetView);
            int screenHeight = screenSize[1];// 屏幕高度
            // Example: screen height 1920, view top 1500, view height 100, popup 400, margin 10
            // and status bar 0 give 1500 + 100 + 400 + 10 - 1920 = 90, so the popup moves up 90
            // pixels; with a view top of 1000 the sum is -410 and the result is 0.
            int offsetDis = windowLocation[1]//y轴的位置(距顶部)
                    + targetView.getHeight()// 加上目标view自身的高度
                    + popupHeight// 弹窗的实测高度或者自定义的高度
                    + marginTop// 弹窗距离目标view的距离
                    + statusBarHeight// 状态栏的高度
                    - screenHeight;// 屏幕的高度
            return offsetDis >= 0 ? offsetDis : 0;// 将负数矫正为0,
        }
        return 0;
    }


    /**
     * @return 返回view相对于屏幕x, y 坐标
     */
    private int[] getViewLocation(@NonNull View targetView) {
        if (targetView == null) return new int[2];
        if (windowLocation == null) windowLocation = new int[2];
        // With fullScreen false, y is measured from the window's top instead of the screen's.
        if (fullScreen) {
            targetView.getLocationOnScreen(windowLocation);// 全屏时取屏幕坐标
        } else {
            targetView.getLocationInWindow(windowLocation);// 非全屏时取窗口坐标
        }
        return windowLocation;
    }

    private int getScreenWidth(Activity mActvity) {
        WindowManager wm = (WindowManager) mActvity.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the width falls back to the resources' display metrics.
        if (wm == null) {
            DisplayMetrics dm = mActvity.getResources().getDisplayMetrics();
            return dm.widthPixels;
        } else {
            Point point = new Point();
            // On API 17 and above getRealSize gives the full display, including system decoration
            // areas; older versions use getSize, which can leave them out.
            if (Build.VERSION.SDK_INT >= 17) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
            return point.x;
        }
    }

    private int getScreenHeight(Activity mActvity) {
        WindowManager wm = (WindowManager) mActvity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            DisplayMetrics dm = mActvity.getResources().getDisplayMetrics();
            return dm.heightPixels;
        } else {
            Point point = new Point();
            if (Build.VERSION.SDK_INT >= 17) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
            return point.y;
        }
    }


}
