/*
 * Static getters for the logged-in guider's id, names, code, logo and business name, each read
 * from AppSettings.currentGuider; the VIP label is taken from AppSettings. Each guider getter
 * dereferences currentGuider, so any call before a guider is loaded throws a NullPointerException.
 */
package app.valrelin.core;

import app.valrelin.model.javabean.login.GuiderBean;

/**
 * 当前登录导购的会话信息；guider 与 AppSettings.currentGuider 为同一对象，由 AppSettings.loadGuiderFromDb 设置。
 * Callers also name it AppSettings.UserSession.
 */
public class UserSession {

    /**
     * The getters below do not read this field; they go straight to AppSettings.currentGuider.
     */
    public static GuiderBean guider = null;

    public static String getVipLabel() {
        return AppSettings.getVipLabel();
    }

    public static int getGuiderId() {
        return AppSettings.currentGuider.getGuiderId();
    }

    public static String getGuiderNick() {
        return AppSettings.currentGuider.getGuiderNick();
    }

    public static String getGuiderRealName() {
        return AppSettings.currentGuider.getGuiderRealName();
    }

    public static String getGuiderCode() {
        return AppSettings.currentGuider.getGuiderCode();
    }

    public static String getGuiderLogo() {
        return AppSettings.currentGuider.getGuiderLogo();
    }

    public static String getBusinessName() {
        return AppSettings.currentGuider.getBusinessName();
    }
}
