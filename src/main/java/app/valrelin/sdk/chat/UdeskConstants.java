/*
 * Holds the fixed values for the chat screen: preference key names, the color and drawable
 * resource ids that UdeskHelper.buildConfig feeds into the SDK config builder, and two builders
 * that turn the current guider's id into the customer token and the registration tag.
 */
package app.valrelin.sdk.chat;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

/**
 * 常量
 */
public final class UdeskConstants {

    /**
     * Throwing here also blocks construction through reflection, so only the static members are
     * ever used.
     */
    private UdeskConstants() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static final String udeskTokenKey = "udeskToken";
    public static final String agentIdKey = "serviceAgentId";
    public static final String groupIdKey = "serviceGroupId";

    @ColorRes
    public static final int toolbarBgColor = R.color.u1city_frame_toolbar_bg_color;
    @ColorRes
    public static final int toolbarTextColor = R.color.u1city_frame_toolbar_text_color;
    @ColorRes
    public static final int leftTextColor = R.color.color_444444;
    @ColorRes
    public static final int rightTextColor = R.color.white;
    @ColorRes
    public static final int agentNickColor = R.color.color_444444;
    @ColorRes
    public static final int timeTextColor = R.color.white;
    @ColorRes
    public static final int tipTextColor = R.color.main_color;
    @DrawableRes
    public static final int backArrowIcon = R.drawable.ic_back;

    @ColorRes
    public static final int commodityBgColor = R.color.white;
    @ColorRes
    public static final int commodityTitleColor = R.color.color_333333;
    @ColorRes
    public static final int commoditySubtitleColor = R.color.color_333333;
    @ColorRes
    public static final int commodityLinkColor = R.color.white;


    @ColorRes
    public static final int productLinkColor = R.color.color_333333;


    public static String buildUserTag() {
        String customerToken = "";
        // Gives "dg_" plus the guider id, e.g. id 42 gives "dg_42". A missing guider or an id of 0
        // or below gives "", and UdeskHelper.init then skips setting up the SDK.
        customerToken = AppSettings.currentGuider != null && AppSettings.currentGuider.getGuiderId() > 0 ? "dg_" + AppSettings.currentGuider.getGuiderId() : "";
        return customerToken;
    }

    /**
     * 获取导购注册标识
     */
    public static String getGuiderName() {
        // Builds "Guider" plus the id, e.g. "Guider42". It reads currentGuider with no null check,
        // so a guider must already be set.
        String tempTokenName = "Guider";
        tempTokenName += AppSettings.currentGuider.getGuiderId();
        return tempTokenName;
    }
}
