/*
 * Holds app-wide settings and the current guider session in static members, drawing on four
 * sources. These are fixed URLs and keys, shared preferences (each getter/setter pair uses one key
 * string), string resources for the business and multi-store ids, and the local CustomerInfo
 * table. loadGuiderFromDb is the hub. It rebuilds currentGuider from the table, mirrors it into
 * UserSession.guider and several preference keys, and refreshes the chat user. getShopLogo and
 * needsGuideSetup call it again, so they also reload the session. Most methods reach preferences
 * and resources through App.getInstance(), so they depend on App.onCreate having set the instance
 * first.
 */
package app.valrelin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.valrelin.R;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.AppConstants;

import com.u1city.androidframe.common.json.JsonParser;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;

/**
 * App相关设置
 *
 */
public class AppSettings {

    public static final String ROOT_DIR = "/VALRELIN";

    public static String guideLogoUrl = "http://media.example/images/guide_logo.png";
    public static String logoUrl = "http://media.example/images/logo.png";

    public static String shopSupportUrl = "http://api.mall.example/shopSupport";


    private final static String H5_URL_KEY = "ldy_h5_url";



    public static String liveBaseUrl = "http://live.mall.example/live/";

    /** The signed-in guide's session, as callers name it here. */
    public static class UserSession extends app.valrelin.core.UserSession {
    }

    /**
     * Built from the current H5 base, so it follows setH5Url. With nothing stored, it is the
     * default base plus "/resources/images/logoGuide_144.png".
     */
    public static String getGuideLogoUrl() {
        return getH5Url()+"/resources/images/logoGuide_144.png";
    }

    public static String getLogoUrl() {
        return getH5Url()+"/resources/images/logo_144.png";
    }


    private static String defaultH5Url = "http://h5.mall.example";

    /**
     * A null or empty url is ignored, so the previously stored value, or the default, stays in
     * effect.
     */
    public static void setH5Url(String url) {
        //不为空才赋值
        if (!StringUtils2.isEmpty(url)){
            PrefsUtils.putString(App.getInstance(), H5_URL_KEY, url);
        }
    }

    public static String getH5Url() {
        // Returns defaultH5Url until a non-empty url has been saved under H5_URL_KEY.
        return PrefsUtils.getString(App.getInstance(), H5_URL_KEY, defaultH5Url);
    }

    /**
     * These key fields are computed once, when the class is first loaded.
     */
    public static final String weixinAppId = AppKeys.getWeixinAppId();
    public static final String weixinAppSecret = AppKeys.getWeixinAppSecret();

    public static final String qqAppKey = AppKeys.getQqAppKey();
    public static final String qqAppId = AppKeys.getQqAppId();

    public static final String sinaAppKey = AppKeys.getSinaAppKey();
    public static final String sinaAppSecret = AppKeys.getSinaAppSecret();

    public static final String umengKey = AppKeys.getUmengKey();

    /** 当前登录用户信息 */
    public static GuiderBean currentGuider = null;


    /**
     * needsGuideSetup already calls loadGuiderFromDb, so when setup is needed the table is read
     * twice in a row. Either way, currentGuider is fresh afterwards.
     */
    public static String getShopLogo() {
        if (needsGuideSetup(App.getInstance())){
            loadGuiderFromDb(App.getInstance());
        }

        String logo = "";
        String businessId = "";
        if (hasBusinessId()){
            businessId = getBusinessId();
        }

        // Without a business id, the H5 guide logo is returned. With one, the guider's appLogo is
        // returned, or "" when no guider row exists.
        if (StringUtils2.isEmpty(businessId)){
            logo = AppSettings.getGuideLogoUrl();
        }else{
            if (currentGuider != null)
                logo = currentGuider.getAppLogo();
        }
        return logo;
    }

    public static String getVersionName() {
        return "4.1.00";
    }

    public static boolean loadGuiderFromDb(Context context) {
        // Cleared first, so an empty table leaves currentGuider null rather than keeping a
        // previous user.
        currentGuider = null;
        SQLiteDatabase db = DatabaseManager
                .getInstance(context).getDatabase();
        // "limit 0,1" returns at most one row, the one with the lowest userid, so the loop body
        // runs zero times or once.
        String sql = " select * from customerinfo order by userid limit 0,1 ";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {

            currentGuider = new GuiderBean();
            // Each getColumnIndex name must match a column created in MiniShopDbHelper.onCreate,
            // including the spelling "bussinessInfo" below.
            currentGuider.setUserId(cursor
                    .getInt(cursor.getColumnIndex("userid")));
            currentGuider.setShopId(cursor.getString(cursor
                    .getColumnIndex("shopid")));
            currentGuider.setUserNick(cursor.getString(cursor
                    .getColumnIndex("usernick")));
            currentGuider.setTopUserId(cursor.getString(cursor
                    .getColumnIndex("topuserid")));

            currentGuider.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            currentGuider.setMobile(cursor.getString(cursor
                    .getColumnIndex("mobile")));
            currentGuider.setGender(cursor.getString(cursor
                    .getColumnIndex("gender")));
            currentGuider.setRefreshToken(cursor.getString(cursor
                    .getColumnIndex("refreshtoken")));
            currentGuider.setAccessToken(cursor.getString(cursor
                    .getColumnIndex("accesstoken")));
            currentGuider.setBusinessId(cursor.getString(cursor
                    .getColumnIndex("businessid")));
            currentGuider.setCode(cursor.getString(cursor
                    .getColumnIndex("code")));
            currentGuider.setSession(cursor.getString(cursor
                    .getColumnIndex("session")));
            currentGuider.setLogourl(cursor.getString(cursor
                    .getColumnIndex("logourl")));
            currentGuider.setAuthenticated(cursor.getString(cursor
                    .getColumnIndex("authenticated")));
            currentGuider.setShopFrom(cursor.getString(cursor
                    .getColumnIndex("shopFrom")));

            currentGuider.setTmallShopName(cursor.getString(cursor
                    .getColumnIndex("tmallShopName")));
            currentGuider.setGuiderId(cursor.getInt(cursor
                    .getColumnIndex("guiderId")));

            currentGuider.setGuiderShopId(cursor.getInt(cursor
                    .getColumnIndex("guiderShopId")));

            currentGuider.setGuiderCode(cursor.getString(cursor
                    .getColumnIndex("guiderCode")));
            currentGuider.setGuiderShopLogo(cursor.getString(cursor
                    .getColumnIndex("guiderShopLogo")));

            currentGuider.setGuiderShopName(cursor.getString(cursor
                    .getColumnIndex("guiderShopName")));
            currentGuider.setGuiderShopNotice(cursor.getString(cursor
                    .getColumnIndex("guiderShopNotice")));
            currentGuider.setGuiderShopBack(cursor.getString(cursor
                    .getColumnIndex("guiderShopBack")));

            currentGuider.setGuiderRealName(cursor.getString(cursor
                    .getColumnIndex("guiderRealName")));
            currentGuider.setGuiderNick(cursor.getString(cursor
                    .getColumnIndex("guiderNick")));
            currentGuider.setGuiderLogo(cursor.getString(cursor
                    .getColumnIndex("guiderLogo")));

            currentGuider.setBusinessName(cursor.getString(cursor
                    .getColumnIndex("businessName")));
            currentGuider.setBusinessLogo(cursor.getString(cursor
                    .getColumnIndex("businessLogo")));
            currentGuider.setBusinessCode(cursor.getString(cursor
                    .getColumnIndex("businessCode")));
            currentGuider.setBusinessInfo(cursor.getString(cursor
                    .getColumnIndex("bussinessInfo")));
            currentGuider.setTargetAppKey(cursor.getString(cursor
                    .getColumnIndex("targetAppKey")));

            currentGuider.setAppLogo(cursor.getString(cursor
                    .getColumnIndex("appLogo")));
            currentGuider.setAppName(cursor.getString(cursor
                    .getColumnIndex("appName")));
            currentGuider.setAppType(cursor.getInt(cursor
                    .getColumnIndex("appType")));

            currentGuider.setGuiderType(cursor.getInt(cursor
                    .getColumnIndex("guiderType")));

            currentGuider.setAppDownloadUrl(cursor.getString(cursor
                    .getColumnIndex("appDownloadUrl")));
            currentGuider.setStoreId(cursor.getInt(cursor
                    .getColumnIndex("storeId")));
            currentGuider.setStoreName(cursor.getString(cursor
                    .getColumnIndex("storeName")));

            currentGuider.setMajorBusines(cursor.getString(cursor
                    .getColumnIndex("majorBusines")));
            currentGuider.setDynamicContentLine(cursor.getInt(cursor
                    .getColumnIndex("dynamicContentLine")));

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Assigned even when null, so an empty table also clears the session object.
        UserSession.guider = currentGuider;
        // 邀请页面与短信从 prefs 读取门店、主营与应用信息
        if (currentGuider != null) {
            // Written only when a row was found. With no guider, the keys keep whatever values
            // they held before.
            PrefsUtils.putString(context, AppConstants.STORE_NAME_KEY, currentGuider.getStoreName());
            PrefsUtils.putString(context, AppConstants.MAJOR_BUSINESS_KEY, currentGuider.getMajorBusines());
            PrefsUtils.putString(context, AppConstants.APP_NAME_KEY, currentGuider.getAppName());
            PrefsUtils.putString(context, AppConstants.APP_DOWNLOAD_URL_KEY, currentGuider.getAppDownloadUrl());
            PrefsUtils.putString(context, AppConstants.APP_LOGO_KEY, currentGuider.getAppLogo());
            PrefsUtils.putInt(context, AppConstants.APP_TYPE_KEY, currentGuider.getAppType());
        }

        //刷新当前用户
        RongCloudManager.getInstance().refreshCurrentUser();

        // True only when a row exists and its guiderId is positive. For example, a row with
        // guiderId 0 still sets currentGuider but returns false.
        return currentGuider != null && currentGuider.getGuiderId() > 0;
    }

    public static String getBusinessId() {
        String flag = App.getInstance().getString(R.string.BUSINESS_ID);
        // The literal resource value "businessid" is treated as unset. A resource value of "42"
        // returns "42", while "businessid" or an empty value returns "".
        if ("businessid".equals(flag)) {
            return "";
        } else if (!StringUtils2.isEmpty(flag)) {
            return flag;
        }

        return "";
    }

    public static String getMoreStoreId() {
        String flag = App.getInstance().getString(R.string.MORE_STORE_ID);
        // Same rule as getBusinessId: the literal "morestoreid" or an empty value counts as no id.
        if ("morestoreid".equals(flag)) {
            return "";
        } else if (!StringUtils2.isEmpty(flag)) {
            return flag;
        }

        return "";
    }

    public static boolean hasMoreStores() {
        return !getMoreStoreId().isEmpty();
    }

    public static boolean hasBusinessId() {
        return !AppSettings.getBusinessId().isEmpty();
    }

    public static boolean isMultiStore() {
        // True when either resource id is configured.
        return hasMoreStores() || hasBusinessId();
    }

    // 判断是否需要重新做登录初始化的判断标准
    public static boolean needsGuideSetup(Context context) {
        // Returns false only when the reloaded guider has a positive guiderId and a business id
        // that parses to a positive int. For example, guiderId 15 with businessId "7" gives false.
        // An empty businessId stays 0 and gives true. As a side effect, currentGuider is reloaded.
        boolean flag = true;
        boolean loaded = loadGuiderFromDb(context);
        if (loaded) {
            int guiderId = 0;
            int businessId = 0;
            GuiderBean loadedGuider = currentGuider;

            if (loadedGuider != null) {
                guiderId = loadedGuider.getGuiderId();
                if (!StringUtils2.isEmpty(loadedGuider.getBusinessId())) {
                    businessId = NumberUtil
                            .parseInt(loadedGuider.getBusinessId());
                }
            }

            if (guiderId > 0 && businessId > 0) {
                // 左右都正常，则不再进入
                flag = false;
            }
        }

        return flag;
    }

    private static final String KEY_BUSINESS_MOBILE = "businessmobile";

    /**
     * 存储该渠道的商家客服
     */
    public static void setBusinessMobile(Context context, String mobile) {
        PrefsUtils.putString(context, KEY_BUSINESS_MOBILE, mobile);
    }

    /**
     * 获取该渠道的商家客服
     */
    public static String getBusinessMobile(Context context) {
        String mobile = PrefsUtils.getString(context, KEY_BUSINESS_MOBILE);
        return mobile;
    }

    /**
     * 获取该导购别名
     */
    public static String getGuiderAlias(Context context) {
        String guiderAlias = PrefsUtils.getString(context, "guiderAlias");
        return guiderAlias;
    }

    /**
     * 设置该导购别名
     */
    public static void setGuiderAlias(Context context, String guiderAlias) {
        PrefsUtils.putString(context, "guiderAlias", guiderAlias);
    }

    private static final String SP_KEY_GUIDEINFO = "EXTRA_GUIDE_INFO";

    /**
     * 存储导购信息
     */
    public static void saveGuideInfo(GuiderDetailInfoBean bean) {
        JsonParser<GuiderDetailInfoBean> parser = new JsonParser<GuiderDetailInfoBean>();
        // Stored as a JSON string; getGuideInfo parses it back with the same parser type.
        PrefsUtils.putString(App.getInstance(), SP_KEY_GUIDEINFO, parser.toJson(bean));
    }

    /**
     * 获取该导购信息
     */
    public static GuiderDetailInfoBean getGuideInfo() {
        String guideString = PrefsUtils.getString(App.getInstance(), SP_KEY_GUIDEINFO);
        JsonParser<GuiderDetailInfoBean> parser = new JsonParser<GuiderDetailInfoBean>();
        // An empty or missing stored string yields null instead of a parse attempt.
        return StringUtils2.isEmpty(guideString) ? null : parser.fromJson(guideString, GuiderDetailInfoBean.class);
    }

    private static final String SP_KEY_IS_GUIDE = "isGuide";
    private static final String SP_KEY_LIVE_EXPIRE = "EXTRA_ERROR_LIVE_SHOW";

    public static boolean isGuide() {
        try {
            // Defaults to true when the key was never written.
            return PrefsUtils.getBoolean(App.getInstance(), SP_KEY_IS_GUIDE, true);
        } catch (Exception e) {
            e.printStackTrace();
            //出现异常后进行类型转换
            setGuide(false);
        }
        return false;
    }

    public static void setGuide(boolean isGuiders) {
        PrefsUtils.putBoolean(App.getInstance(), SP_KEY_IS_GUIDE, isGuiders);
    }

    /**
     * 设置导购分佣等级
     */
    public static void setFbLevel(int fbLevel) {
        PrefsUtils.putInt(App.getInstance(), "EXTRA_FB_LEVEL", fbLevel);
    }

    /**
     * 获取导购分佣等级：默认为3
     */
    public static int getFbLevel() {
        return PrefsUtils.getInt(App.getInstance(), "EXTRA_FB_LEVEL", 3);
    }

    /**
     * 缓存正在直播页面过期的直播任务数据
     */
    public static void saveErrorLiveShow(LiveTaskBean liveBean) {
        // null is stored as "", and getErrorLiveShow reads "" back as null. That gives a round
        // trip for clearing the cache.
        if (liveBean == null) {
            PrefsUtils.putString(App.getInstance(), SP_KEY_LIVE_EXPIRE, "");
        } else {
            JsonParser<LiveTaskBean> parser = new JsonParser<LiveTaskBean>();
            PrefsUtils.putString(App.getInstance(), SP_KEY_LIVE_EXPIRE, parser.toJson(liveBean));
        }
    }

    /**
     * 获取正在直播页面数据过期的直播任务数据
     */
    public static LiveTaskBean getErrorLiveShow() {
        String errorString = PrefsUtils.getString(App.getInstance(), SP_KEY_LIVE_EXPIRE);
        JsonParser<LiveTaskBean> parser = new JsonParser<LiveTaskBean>();
        return StringUtils2.isEmpty(errorString) ? null : parser.fromJson(errorString, LiveTaskBean.class);
    }

    private static final String SP_KEY_OPEN_CUSTOMHOME = "isOpenCustomHome";

    /**
     * 设置导购是否开启自定义首页
     * @param status
     * 1-开启，其他值-不开启
     */
    public static void setOpenCustomHome(int status) {
        PrefsUtils.putBoolean(App.getInstance(), SP_KEY_OPEN_CUSTOMHOME, 1 == status);
    }

    /**
     * 导购是否开启自定义首页
     */
    public static boolean isOpenCustomHome() {
        return PrefsUtils.getBoolean(App.getInstance(), SP_KEY_OPEN_CUSTOMHOME, false);
    }

    private static final String SP_KEY_JIFENYI = "isJiFenYi";
    public static void setJiFenYi(int jifenyiFlag) {
        PrefsUtils.putInt(App.getInstance(), SP_KEY_JIFENYI, jifenyiFlag);
    }
    public static int getJiFenYi() {
        // Defaults to 1 when no flag has been saved.
        return PrefsUtils.getInt(App.getInstance(), SP_KEY_JIFENYI, 1);
    }

    public static String getVipLabel() {
        return PrefsUtils.getString(App.getInstance(), "vipLabel");
    }
    public static void setVipLabel(String label) {
        PrefsUtils.putString(App.getInstance(),"vipLabel", label);
    }

    /**
     * 邀请开卡
     */
    private static final String SP_KEY_OPENCARD = "isOpenInviteOpenCard";
    public static void setOpenInviteOpenCard(int state) {
        PrefsUtils.putInt(App.getInstance(), SP_KEY_OPENCARD, state);
    }
    public static int getOpenInviteOpenCard() {
        // Defaults to 0 when no state has been saved.
        return PrefsUtils.getInt(App.getInstance(), SP_KEY_OPENCARD, 0);
    }

    /**
     * 协议标题
     */
    private static final String SP_KEY_PROTOCOL_TITLE = "PROTOCOL_TITLE";
    public static void setProtocolTitle(String title) {
        PrefsUtils.putString(App.getInstance(), SP_KEY_PROTOCOL_TITLE, title);
    }

    public static String getProtocolTitle() {
        return PrefsUtils.getString(App.getInstance(), SP_KEY_PROTOCOL_TITLE, "合伙人服务协议");
    }

    public static void clearGuideSettings() {
        // After these removals, the getters fall back to their defaults: isGuide to true,
        // isOpenCustomHome to false, and getJiFenYi to 1.
        PrefsUtils.remove(App.getInstance(), SP_KEY_IS_GUIDE);	//是否是导购
        PrefsUtils.remove(App.getInstance(), SP_KEY_OPEN_CUSTOMHOME);	//是否开启自定义首页
        PrefsUtils.remove(App.getInstance(), SP_KEY_JIFENYI);
    }

    // ---- home ----
    /**
     * 平台类型：登录时保存的导购的 appType；没有导购时为 0
     */
    public static int getPlatformType() {
        return currentGuider != null ? currentGuider.getAppType() : 0;
    }
}
