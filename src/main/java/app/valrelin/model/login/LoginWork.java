/*
 * Runs the login request and, on a successful response, saves the guider data, several AppSettings
 * values and the goods tags, then loads the guider detail before reporting back. LoginCallback
 * gets onLoginResult when the request fails, and onGuiderDetailResult when GuiderDetailWork
 * reports its result; both carry the login response.
 */
package app.valrelin.model.login;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.modelwork.guider.GuiderDetailWork;
import app.valrelin.model.store.GoodsTagHelper;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * 登录管理类
 */
public class LoginWork {
    public static final String TAG = "LoginModelWork";

    /**
     * 用户登录
     */
    public static void login(final Context context, final String mobile, String passwordMd5,
                             final LoginCallback callback) {
        ApiClient.getInstance().login(mobile, passwordMd5, new HttpCallback(context, false, false) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // Saving and the detail lookup happen only when isSuccess is true.
                if (response.isSuccess()) {
                    LoginSaver.saveLoginInfo(context,
                            response.getResult(),
                            mobile);
                    AppSettings.setH5Url(response.getString("ldyHtml5Url"));
                    AppSettings.setBusinessMobile(context, response.getString("businessMobile"));
                    AppSettings.setGuiderAlias(context, response.getString("guiderAlias"));
                    AppSettings.setOpenCustomHome(response.getInt("isOpenCustomHome"));
                    //保存商品标签信息
                    new GoodsTagHelper(context).saveGoodsTag(response.getResult());
                    // The detail is requested last, after every value above is stored, and the
                    // login response is passed along so the callback receives both.
                    loadGuiderDetail(context, response, callback);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                // A failed login reports the response directly, and no detail lookup is made.
                callback.onLoginResult(response);
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }

    /**
     * onGuiderDetailResult fires after a successful login; the detail is null when it could not be
     * loaded.
     */
    private static void loadGuiderDetail(Context context, final HttpResponse response, final LoginCallback callback) {
        // The login response and the caller's callback are captured as finals so the detail result
        // can be paired with them.
        GuiderDetailWork.loadGuiderDetail(context, new GuiderDetailWork.GuiderDetailCallback() {
            @Override
            public void onGuiderDetailLoaded(GuiderDetailInfoBean guiderDetailInfoBean) {
                //回调结果可能为null
                callback.onGuiderDetailResult(response, guiderDetailInfoBean);
            }
        });
    }

    /**
     * Callers implement both methods: the first for a failed login, the second for the outcome
     * after a successful one.
     */
    public interface LoginCallback {
        void onLoginResult(HttpResponse response);

        void onGuiderDetailResult(HttpResponse response, GuiderDetailInfoBean guiderDetailInfoBean);
    }
}
