/*
 * Scales a design-width size to the current screen width.
 */
package app.valrelin.helper;

import android.content.Context;

import com.u1city.androidframe.common.display.DensityUtils;

/**
 * 按设计稿宽度换算成屏幕上的尺寸
 */
public class SizeCalculator {

    /** 设计稿宽 designWidth 下高为 height，铺满屏幕宽时的高度 */
    public static int scaleHeight(Context context, int designWidth, int height) {
        // Multiplying before dividing keeps precision, and the division truncates. Example: a
        // 1080-wide screen, design width 750 and height 300 give 1080*300/750 = 432.
        return DensityUtils.getScreenWidth(context) * height / designWidth;
    }
}
