/*
 * Holds the direct-mail and bonded tag settings for a goods item: for each tag, a show flag, an
 * image URL, and a width and height kept as plain dp numbers. The getters without arguments return
 * those dp numbers unchanged. The overloads that take a Context scale the same fields through
 * dp2px into pixels for the current screen density. Callers sizing a view need the Context
 * versions; the no-argument ones give dp only.
 */
package app.valrelin.model.javabean.store;

import android.content.Context;

/**
 * 商品标签设置（直邮、保税图标）；图标宽高以 dp 保存
 */
public class GoodsTagBean {

    private boolean showDirectMailIcon;
    private String directMailIconUrl;
    private int directMailIconWidth;
    private int directMailIconHeight;
    private boolean showBondedIcon;
    private String bondedIconUrl;
    private int bondedIconWidth;
    private int bondedIconHeight;

    public boolean isShowDirectMailIcon() {
        return showDirectMailIcon;
    }

    public void setShowDirectMailIcon(boolean showDirectMailIcon) {
        this.showDirectMailIcon = showDirectMailIcon;
    }

    public String getDirectMailIconUrl() {
        return directMailIconUrl;
    }

    public void setDirectMailIconUrl(String directMailIconUrl) {
        this.directMailIconUrl = directMailIconUrl;
    }

    public int getDirectMailIconWidth() {
        return directMailIconWidth;
    }

    public void setDirectMailIconWidth(int directMailIconWidth) {
        this.directMailIconWidth = directMailIconWidth;
    }

    public int getDirectMailIconHeight() {
        return directMailIconHeight;
    }

    public void setDirectMailIconHeight(int directMailIconHeight) {
        this.directMailIconHeight = directMailIconHeight;
    }

    public boolean isShowBondedIcon() {
        return showBondedIcon;
    }

    public void setShowBondedIcon(boolean showBondedIcon) {
        this.showBondedIcon = showBondedIcon;
    }

    public String getBondedIconUrl() {
        return bondedIconUrl;
    }

    public void setBondedIconUrl(String bondedIconUrl) {
        this.bondedIconUrl = bondedIconUrl;
    }

    public int getBondedIconWidth() {
        return bondedIconWidth;
    }

    public void setBondedIconWidth(int bondedIconWidth) {
        this.bondedIconWidth = bondedIconWidth;
    }

    public int getBondedIconHeight() {
        return bondedIconHeight;
    }

    public void setBondedIconHeight(int bondedIconHeight) {
        this.bondedIconHeight = bondedIconHeight;
    }

    /**
     * Pixel width for layout, read from the same field that getDirectMailIconWidth() returns in
     * dp, so the two calls give different numbers on any screen whose density is not 1.
     */
    public int getDirectMailIconWidth(Context context) {
        return dp2px(context, directMailIconWidth);
    }

    public int getDirectMailIconHeight(Context context) {
        return dp2px(context, directMailIconHeight);
    }

    /**
     * Same conversion as the direct-mail overloads, applied to the bonded icon's stored dp width;
     * the height overload below works the same way.
     */
    public int getBondedIconWidth(Context context) {
        return dp2px(context, bondedIconWidth);
    }

    public int getBondedIconHeight(Context context) {
        return dp2px(context, bondedIconHeight);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
     * example, 15 dp at density 1.5 is 22.5 + 0.5 = 23.0, giving 23, while 24 dp at density 2.75
     * is 66.0 + 0.5, giving 66. A stored width or height of 0 stays 0.
     */
    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
