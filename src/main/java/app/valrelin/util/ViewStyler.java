/*
 * Applies background shapes to views through ShapeStyle: each method builds a new style, sets a
 * corner radius plus a solid fill or a stroke, and applies it to the view. Callers get the single
 * instance from getInstance. Some methods use the radius as given. The preset card, button and
 * light-stroke styles and styleRoundedWithRadius instead convert a dp value to pixels with
 * DensityUtils.dip2px, using the view's context.
 */
package app.valrelin.util;

import android.view.View;

import app.valrelin.R;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.javabean.ShapeStyle;

/**
 * 统一的 View 样式设置工具类。
 */
public class ViewStyler {

    /* -------- 私有构造方法，防止外部实例化 -------- */
    private ViewStyler() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static ViewStyler INSTANCE = new ViewStyler();
    }

    /**
     * 获取 ViewStyler 实例（单例模式）
     */
    public static ViewStyler getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /* 外边框宽度 */
    private static final int STROKE_WIDTH = 1;

    /* 圆角（dp） */
    private static final int CORNER_RADIUS_DP = 5;

    /**
     * 给 View 设置实心背景样式。
     *
     * @param view        目标 View
     * @param radius      圆角半径
     * @param solidColor  背景颜色值
     */
    public void styleSolid(View view, int radius, int solidColor) {
        // The radius is passed straight to setCornerRadius, and solidColor is a color value, not a
        // resource id.
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        style.setSolidColor(solidColor);
        style.applyTo(view);
    }

    /**
     * 给 View 设置圆角与背景颜色资源。
     *
     * @param view        目标 View
     * @param radius      圆角半径
     * @param strokeColor 颜色资源
     */
    public void styleStroke(View view, int radius, int strokeColor) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        // strokeColor is used as the fill color resource; no stroke is set here.
        style.setSolidColorRes(strokeColor);
        style.applyTo(view);
    }

    /**
     * 给 View 设置带圆角的外边框样式。
     *
     * @param view        目标 View
     * @param radiusDp    圆角半径
     * @param strokeColor 外边框颜色资源
     * @param strokeWidth 外边框宽度
     */
    public void styleRounded(View view, int radiusDp, int strokeColor, int strokeWidth) {
        ShapeStyle style = new ShapeStyle();
        // radiusDp and strokeWidth go to ShapeStyle unconverted, so callers must pass the units
        // ShapeStyle expects.
        style.setCornerRadius(radiusDp);
        style.setStrokeColorRes(strokeColor);
        style.setStrokeWidth(strokeWidth);
        style.applyTo(view);
    }

    // ---- 以下为预设样式方法，可直接调用 ----

    public void styleCardPrimary(View view) {
        ShapeStyle style = new ShapeStyle();
        // Converts CORNER_RADIUS_DP (5 dp) to pixels for the view's screen, so the rounding looks
        // the same across densities.
        style.setCornerRadius(DensityUtils.dip2px(view.getContext(), CORNER_RADIUS_DP));
        style.setSolidColorRes(R.color.main_color);
        style.applyTo(view);
    }

    public void styleButtonPrimary(View view) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(DensityUtils.dip2px(view.getContext(), CORNER_RADIUS_DP));
        style.setStrokeColorRes(R.color.main_color);
        // STROKE_WIDTH is 1 and, unlike the radius, is not converted from dp.
        style.setStrokeWidth(STROKE_WIDTH);
        style.applyTo(view);
    }

    public void styleRoundedWithRadius(View view, int radius) {
        ShapeStyle style = new ShapeStyle();
        // Same as styleButtonPrimary, except that the caller supplies the radius in dp.
        style.setCornerRadius(DensityUtils.dip2px(view.getContext(), radius));
        style.setStrokeColorRes(R.color.main_color);
        style.setStrokeWidth(STROKE_WIDTH);
        style.applyTo(view);
    }

    public void styleBorderOrdinary(View view) {
        ShapeStyle style = new ShapeStyle();
        // A zero radius gives square corners.
        style.setCornerRadius(0);
        style.setStrokeColorRes(R.color.ordinary_border_color);
        style.setStrokeWidth(STROKE_WIDTH);
        style.applyTo(view);
    }

    public void styleBorderMain(View view) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(0);
        style.setStrokeColorRes(R.color.main_color);
        style.setStrokeWidth(STROKE_WIDTH);
        style.applyTo(view);
    }

    /**
     * radius is used as given, as in the other solid and stroke presets that take one.
     */
    public void styleSolidWhite(View view, int radius) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        style.setSolidColorRes(android.R.color.white);
        style.applyTo(view);
    }

    public void styleSolidMain(View view, int radius) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        style.setSolidColorRes(R.color.main_color);
        style.applyTo(view);
    }

    /**
     * Gives the same result as styleSolid, with the last two arguments in reverse order.
     */
    public void styleSolidSwapped(View view, int solidColor, int radius) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        style.setSolidColor(solidColor);
        style.applyTo(view);
    }

    public void styleStrokeMain(View view, int radius) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        style.setStrokeWidth(STROKE_WIDTH);
        style.setStrokeColorRes(R.color.main_color);
        style.applyTo(view);
    }

    public void styleSolidDisabled(View view, int radius) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(radius);
        // Fills with the disable_gray_color resource, with the radius taken as given.
        style.setSolidColorRes(R.color.disable_gray_color);
        style.applyTo(view);
    }

    public void styleStrokeLight(View view) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(DensityUtils.dip2px(view.getContext(), CORNER_RADIUS_DP));
        style.setStrokeColorRes(R.color.light_text_color);
        style.setStrokeWidth(STROKE_WIDTH);
        style.applyTo(view);
    }

    /**
     * Square-cornered one-unit border in inner_border_goods_color; styleBorderOrdinary and
     * styleBorderMain do the same with other color resources.
     */
    public void styleBorderInner(View view) {
        ShapeStyle style = new ShapeStyle();
        style.setCornerRadius(0);
        style.setStrokeColorRes(R.color.inner_border_goods_color);
        style.setStrokeWidth(STROKE_WIDTH);
        style.applyTo(view);
    }
}
