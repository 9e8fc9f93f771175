/*
 * Reads and writes small app settings and login data under named keys. Most accessors go through
 * PrefsUtils, either with a passed Context or with App.getInstance() so they can be called without
 * one. The find flag is the exception: it is read and written directly in the preferences file
 * named by PREFS_NAME.
 */
package app.valrelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import app.valrelin.core.App;

import com.u1city.androidframe.common.prefs.PrefsUtils;

/**
 * SharedPreferences 统一访问工具。
 *
 * <p>收口 SharedPreferences 的读写入口，
 * 业务代码只需调用本类的语义化方法，无需关心底层文件名与存储细节。
 */
public class AppPreferences {

    /** SharedPreferences 文件名常量 */
    public static final String PREFS_NAME = "cfg";

    /** downloadId 存储 Key */
    public static final String KEY_DOWNLOAD_ID = "downloadId";

    /** 默认字符串 */
    public static final String DEFAULT_CODE = "000000";

    // ---- 登录态读取 ----

    /**
     * 获取当前用户 ID。
     *
     * @param context 上下文，不可为 null
     * @return 用户 ID 字符串
     */
    public static String getUserId(Context context) {
        return PrefsUtils.getString(context, "user_id");
    }

    public static void setFindFlag(Context context, boolean find) {
        // commit() writes synchronously on the calling thread, so getFindFlag sees the new value
        // as soon as this returns.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("find", find);
        editor.commit();
    }

    public static boolean getFindFlag(Context context) {
        // Returns false when the flag was never stored.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("find", false);
    }

    public static void setFirstRemind(Context context , String isFirst) {
        // Setter and getter share the key IsFristRemind; the key must stay exactly as written, or
        // values stored earlier are no longer found.
        PrefsUtils.putString(context, "IsFristRemind", isFirst);
    }

    public static String getFirstRemind(Context context) {
        return PrefsUtils.getString(context, "IsFristRemind");
    }

    public static String getCurrentCity() {
        // Uses the application instance, so App must be initialized before any of the accessors
        // that take no context are called.
        return PrefsUtils.getString(App.getInstance(), "currentCity");
    }

    public static int getGuideAchievementRanking() {
        return PrefsUtils.getInt(App.getInstance(), "guideAchivementRanking");
    }

    public static boolean isServiceOpen() {
        return PrefsUtils.getBoolean(App.getInstance(), "isOpenService", false);

    }
    public static void setServiceOpen(boolean isOpen){
        PrefsUtils.putBoolean(App.getInstance(), "isOpenService", isOpen);
    }
    public static void setLoginToken(String loginToken) {
        PrefsUtils.putString(App.getInstance(), "loginToken", loginToken);
    }

    public static String getLoginToken() {
        // Passes an empty string as the default for a missing token, as getRcKey,
        // getServiceAgentId and getServiceGroupId also do.
        return PrefsUtils.getString(App.getInstance(), "loginToken", "");
    }
    /**
     * 存储 rcKey
     * @param rcKey rcKey
     */
    public static void setRcKey(@Nullable String rcKey) {
        PrefsUtils.putString(App.getInstance(), "rcKey", rcKey);
    }
    public static String getRcKey() {
        return PrefsUtils.getString(App.getInstance(), "rcKey", "");
    }

    public static void setUdeskToken(boolean flag) {
        // Stores a boolean under the key udeskToken; isUdeskToken reads it back with false as the
        // default.
        PrefsUtils.putBoolean(App.getInstance(), "udeskToken", flag);
    }
    public static boolean isUdeskToken() {
        return PrefsUtils.getBoolean(App.getInstance(), "udeskToken", false);
    }

    /**
     * The parameter is named rcKey, but the value is saved under serviceAgentId; setServiceGroupId
     * likewise saves under serviceGroupId.
     */
    public static void setServiceAgentId(String rcKey) {
        PrefsUtils.putString(App.getInstance(), "serviceAgentId", rcKey);
    }
    public static String getServiceAgentId() {
        return PrefsUtils.getString(App.getInstance(), "serviceAgentId", "");
    }

    public static void setServiceGroupId(String rcKey) {
        PrefsUtils.putString(App.getInstance(), "serviceGroupId", rcKey);
    }
    public static String getServiceGroupId() {
        return PrefsUtils.getString(App.getInstance(), "serviceGroupId", "");
    }
}
