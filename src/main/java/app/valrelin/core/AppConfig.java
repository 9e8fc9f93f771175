/*
 * Fixed app settings; here only the count of guide-page images, which is 4.
 */
package app.valrelin.core;

/**
 * App的固定配置
 */
public class AppConfig {

    /** 引导页图片张数（drawable ic_guide_1 ~ ic_guide_N） */
    private static final int GUIDE_BITMAP_COUNT = 4;

    public static int getGuideBitmapCount() {
        return GUIDE_BITMAP_COUNT;
    }
}
