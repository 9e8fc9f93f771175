/*
 * Returns the app ids, keys, secrets and host for the WeChat, QQ, Sina, Umeng and Udesk services.
 * Each getter returns a literal string, so changing a value means editing this class. The
 * ShareConfig check described above compares against exactly these strings.
 */
package app.valrelin.core;

/**
 * 第三方平台的应用key。这里只放占位值，ShareConfig 见到占位值即视为未配置。
 */
public class AppKeys {

    public static String getWeixinAppId() {
        return "YOUR_WX_APP_ID";
    }

    public static String getWeixinAppSecret() {
        return "YOUR_WX_APP_SECRET";
    }

    public static String getQqAppKey() {
        return "YOUR_QQ_APP_KEY";
    }

    public static String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }

    public static String getSinaAppKey() {
        return "YOUR_SINA_APP_KEY";
    }

    public static String getSinaAppSecret() {
        return "YOUR_SINA_APP_SECRET";
    }

    public static String getUmengKey() {
        return "YOUR_UMENG_KEY";
    }

    public static String getUdeskHost() {
        return "YOUR_UDESK_HOST";
    }

    public static String getUdeskApiKey() {
        return "YOUR_UDESK_API_KEY";
    }

    public static String getUdeskSecret() {
        return "YOUR_UDESK_SECRET";
    }
}
