// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): the keys of the share platforms,
// kept for the share stand-ins (WXCallbackActivity reads the WeChat app id).
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId;
    public static String weixinAppSecret;
    public static String qqZoneAppId;
    public static String qqZoneAppKey;
    public static String sinaAppKey;
    public static String sinaAppSecret;
    public static String sinaRedirectUrl;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneAppId = appId;
        qqZoneAppKey = appKey;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaAppKey = appKey;
        sinaAppSecret = appSecret;
        sinaRedirectUrl = redirectUrl;
    }
}
