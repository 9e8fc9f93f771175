package app.valrelin.core;

import app.valrelin.model.javabean.login.GuiderBean;

/**
 * 当前登录导购的会话信息；guider 与 AppSettings.currentGuider 为同一对象，由 AppSettings.loadGuiderFromDb 设置。
 */
public class UserSession {

    public static GuiderBean guider = null;

    public static String getVipLabel() {
        return AppSettings.getVipLabel();
    }
}
