/*
 * Fetches the current guide's withdraw commission info and passes the parsed bean to the view, if
 * a view is still attached when the reply arrives.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * 加载可用的提现方式
 */
public class WithdrawMethodPresenter extends BasePresenter<HeaderView.CommissionInfoView> {

    public WithdrawMethodPresenter(Context context) {
        super(context);
    }

    public void loadCommissionInfo() {
        ApiClient.getInstance().getWithdrawCommissionInfo(AppSettings.currentGuider.getGuiderId(), new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // The bean reaches the view as parsed, even when null. Failures get only the base
                // HttpCallback handling and reach no view method.
                WithdrawCommissionInfoBean bean = JsonParser.getInstance().fromJson(response.getResult(), WithdrawCommissionInfoBean.class);
                if (getView() != null) {
                    getView().onCommissionInfoLoaded(bean);
                }
            }
        });
    }
}
