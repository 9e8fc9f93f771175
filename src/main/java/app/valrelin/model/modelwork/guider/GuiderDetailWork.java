/*
 * Requests the current guider's details, stores them in AppSettings, and then tells the caller.
 * The callback is called on each of the three paths: with the parsed bean on success, and with
 * null on failure or error. On the success path the saved data is already in AppSettings when the
 * callback runs.
 */
package app.valrelin.model.modelwork.guider;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;

import com.alibaba.fastjson.JSON;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * 获取当前导购的详情，保存到 AppSettings 后回调
 */
public class GuiderDetailWork {

    /**
     * 请求失败或解析不到时回调 null
     */
    public static void loadGuiderDetail(Context context, final GuiderDetailCallback callback) {
        // With no current guider the request is still sent, for id 0, rather than being skipped.
        int guiderId = AppSettings.currentGuider != null ? AppSettings.currentGuider.getGuiderId() : 0;
        ApiClient.getInstance().getGuiderDetail(guiderId, new HttpCallback(context, false, false) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                GuiderDetailInfoBean bean = JSON.parseObject(response.getResult(), GuiderDetailInfoBean.class);
                // If the response parses to null, nothing is saved and the callback still receives
                // null, just as in the failure path.
                if (bean != null) {
                    // Saving before the callback lets code in onGuiderDetailLoaded read the new
                    // guide info and VIP label from AppSettings.
                    AppSettings.saveGuideInfo(bean);
                    AppSettings.setVipLabel(bean.getVipLabel());
                }
                callback.onGuiderDetailLoaded(bean);
            }

            @Override
            public void onFailure(HttpResponse response) {
                callback.onGuiderDetailLoaded(null);
            }

            @Override
            public void onError(int statusCode) {
                callback.onGuiderDetailLoaded(null);
            }
        });
    }

    public interface GuiderDetailCallback {
        void onGuiderDetailLoaded(GuiderDetailInfoBean guiderDetailInfoBean);
    }
}
