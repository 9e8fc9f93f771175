/*
 * Runs the Taobao login through TaeSDK and reports the outcome to an optional AuthCallback. On
 * success it first stores the bound flag in preferences, then passes the account type, the bind
 * result and the user's nick. On failure it reports a cancel, and unbind removes the stored flag
 * again.
 */
package app.valrelin.core;

import android.app.Activity;
import android.content.Context;

import app.valrelin.util.AppConstants;

import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;
import com.u1city.androidframe.common.prefs.PrefsUtils;

/**
 * 绑定淘宝账号：通过淘宝登录服务登录，成功后记下已绑定并回调淘宝昵称
 */
public class AccountBinder {

    /** 账号类型：1-淘宝 */
    public static final int ACCOUNT_TAOBAO = 1;
    /** 绑定结果：1-已绑定 */
    public static final int BIND_SUCCESS = 1;

    public static void bindTaobao(final Activity activity, final int guiderId, final AuthCallback callback) {
        TaeSDK.showLogin(activity, new LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                // Stored before the callback runs, so the callback already sees the account as
                // bound.
                PrefsUtils.putInt(activity, AppConstants.IS_BIND_TAOBAO_KEY, BIND_SUCCESS);
                if (callback != null) {
                    callback.onAccountBound(ACCOUNT_TAOBAO, BIND_SUCCESS, session.getUser().nick);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The SDK's code and message are not passed on; a failure always reaches the
                // callback as onAccountBindCancelled.
                if (callback != null) {
                    callback.onAccountBindCancelled();
                }
            }
        });
    }

    /**
     * The defaults form a chain: onAccountBound falls through to onSuccess, and
     * onAccountBindCancelled falls through to onError(ACCOUNT_TAOBAO, 0, null). An implementer can
     * override either the detailed or the simple method.
     */
    public interface AuthCallback {
        default void onAccountBound(int accountType, int bindType, String usernick) {
            onSuccess();
        }

        default void onAccountBindCancelled() {
            onError(ACCOUNT_TAOBAO, 0, null);
        }

        /** The same results as the goods list takes them. */
        default void onSuccess() {
        }

        default void onError(int loginType, int resultCode, String msg) {
        }
    }

    /** Forgets the bound Taobao account (sign-out). */
    public static void unbind(Context context) {
        // With the key removed, a later read of IS_BIND_TAOBAO_KEY finds no stored value instead
        // of BIND_SUCCESS.
        PrefsUtils.remove(context, AppConstants.IS_BIND_TAOBAO_KEY);
    }
}
