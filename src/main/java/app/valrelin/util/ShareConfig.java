/*
 * Decides which share platforms each share type offers. getShareConfig builds one ShareSettings on
 * first use and caches it in a static field. In multi-store mode it turns WeChat, QQ and Sina on
 * only when AppSettings holds non-empty values that differ from this class's constants.
 * getPlatforms maps a type code to the matching SharePlatforms list using those cached settings.
 */
package app.valrelin.util;

import android.text.TextUtils;

import java.util.Locale;

import app.valrelin.core.AppSettings;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.SharePlatforms;
import moncity.umengcenter.share.ShareSettings;

/**
 * 分享配置，根据不同的分享类型决定哪些平台可以分享
 *
 */

public final class ShareConfig {

    /**
     * 微信的appId
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * 微信的secret
     */
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * app的qq key
     */
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    /**
     * app的qq id
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * app的sina key
     */
    private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    /**
     * 内存分享配置
     */
    private static ShareSettings shareConfig;

    /**
     * 获取app内所有的分享配置
     *
     * @return app内所有的分享配置
     */
    public static ShareSettings getShareConfig() {
        // Built once per process; later changes to AppSettings are not reflected, because the
        // cached object is returned unchanged.
        if (shareConfig == null) {
            shareConfig = new ShareSettings();

            // When not in multi-store mode, the settings keep whatever ShareSettings sets by
            // default.
            if (AppSettings.isMultiStore()) {
                shareConfig.setWxEnabled(isWxConfigured());
                shareConfig.setQqEnabled(isQqConfigured());
                shareConfig.setSinaEnabled(isSinaConfigured());
            }
        }
        return shareConfig;
    }

    /**
     * 是否配置了微信
     *
     * @return true表示配置了微信，false是未配置微信
     */
    private static boolean isWxConfigured() {
        // All four checks must pass; for example, an id equal to WX_APP_ID disables WeChat even
        // when the secret is set.
        return !TextUtils.isEmpty(AppSettings.weixinAppId)
                && !TextUtils.isEmpty(AppSettings.weixinAppSecret)
                && !WX_APP_SECRET.equals(AppSettings.weixinAppSecret)
                && !WX_APP_ID.equals(AppSettings.weixinAppId);
    }

    /**
     * 是否配置了qq
     *
     * @return qq true表示配置了qq，false是未配置qq
     */
    private static boolean isQqConfigured() {
        return !TextUtils.isEmpty(AppSettings.qqAppKey)
                && !TextUtils.isEmpty(AppSettings.qqAppId)
                && !QQ_APP_KEY.equals(AppSettings.qqAppKey)
                && !QQ_APP_ID.equals(AppSettings.qqAppId);
    }

    /**
     * 是否配置了sina
     *
     * @return sina true表示配置了sina，false是未配置sina
     */
    private static boolean isSinaConfigured() {
        // Sina needs only the key, checked for emptiness and for differing from SINA_APP_KEY.
        return !TextUtils.isEmpty(AppSettings.sinaAppKey)
                && !SINA_APP_KEY.equals(AppSettings.sinaAppKey);
    }

    /**
     * 根据分享类型返回可以分享的平台
     *
     * @param type       分享的类型
     * @param dataSource 类型 6 使用的参数
     * @return 可以分享的平台
     */
    public static Platform[] getPlatforms(int type, String dataSource) {
        Platform[] platforms;
        // Codes 0 to 7 each pick one SharePlatforms list; only code 6 uses dataSource.
        switch (type) {
            case 0: {
                // Every branch calls getShareConfig, so the first getPlatforms call also creates
                // the cached settings.
                platforms = SharePlatforms.distributorGoodsPlatforms(getShareConfig());
                break;
            }
            case 1: {
                platforms = SharePlatforms.messagePlatforms(getShareConfig());
                break;
            }
            case 2: {
                platforms = SharePlatforms.goodsPlatforms(getShareConfig());
                break;
            }
            case 3: {
                platforms = SharePlatforms.simplePlatforms(getShareConfig());
                break;
            }
            case 4: {
                platforms = SharePlatforms.defaultPlatforms(getShareConfig());
                break;
            }
            case 5: {
                platforms = SharePlatforms.guidePlatforms(getShareConfig());
                break;
            }
            case 6: {
                platforms = SharePlatforms.distributorLogoPlatforms(dataSource, getShareConfig());
                break;
            }
            case 7: {
                platforms = SharePlatforms.miniProgramPlatforms(getShareConfig());
                break;
            }
            default:
                // Any other code throws; for type 9 the message reads 传入了非法code=9, with the number
                // formatted in the default locale.
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "传入了非法code=%d", type));
        }
        return platforms;
    }

    /**
     * 根据分享类型返回可以分享的平台
     *
     * @param type 分享的类型
     * @return 可以分享的平台
     */
    public static Platform[] getPlatforms(int type) {
        // Passes an empty dataSource, which matters only for type 6.
        return getPlatforms(type, "");
    }

}
