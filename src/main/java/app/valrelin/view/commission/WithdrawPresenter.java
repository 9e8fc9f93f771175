/*
 * Sends the withdrawal form's requests through ApiClient. loadWithdrawInfo fetches the commission
 * info, and the two submit methods differ only in the method code sent with the amount. Each reply
 * checks that a view is still attached before calling it.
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
 * 加载提现信息，提交微信 / 银行卡提现
 */
public class WithdrawPresenter extends BasePresenter<WithdrawNewContract.WithdrawView> {

    /** 接口中的提现方式：1-银行卡 2-微信 */
    private static final int METHOD_BANK_CARD = 1;
    private static final int METHOD_WECHAT = 2;

    public WithdrawPresenter(Context context) {
        super(context);
    }

    /**
     * Same request as WithdrawMethodPresenter's, but reported through onWithdrawInfoLoaded; a null
     * bean is passed on unchanged.
     */
    public void loadWithdrawInfo() {
        ApiClient.getInstance().getWithdrawCommissionInfo(AppSettings.currentGuider.getGuiderId(), new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                WithdrawCommissionInfoBean bean = JsonParser.getInstance().fromJson(response.getResult(), WithdrawCommissionInfoBean.class);
                if (getView() != null) {
                    getView().onWithdrawInfoLoaded(bean);
                }
            }
        });
    }

    public void submitWechatWithdraw(String amount) {
        submitWithdraw(amount, METHOD_WECHAT);
    }

    public void submitBankCardWithdraw(String amount) {
        submitWithdraw(amount, METHOD_BANK_CARD);
    }

    /**
     * 成功回调 onSubmitSuccess；被拒绝时回调 onWithdrawFailed（服务端的提示）；网络错误时回调 onRequestFinished
     */
    private void submitWithdraw(String amount, int withdrawMethod) {
        // The amount is sent as the string the caller gives, without checks here. Each of the
        // three outcomes has its own handler, and unlike the log presenter this onFailure does not
        // call the base onFailure, so the view receives only the server's message.
        ApiClient.getInstance().applyWithdraw(AppSettings.currentGuider.getGuiderId(), amount, withdrawMethod, new HttpCallback(context, false) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                if (getView() != null) {
                    getView().onSubmitSuccess();
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                if (getView() != null) {
                    getView().onWithdrawFailed(response.getMessage());
                }
            }

            @Override
            public void onError(int statusCode) {
                if (getView() != null) {
                    getView().onRequestFinished();
                }
            }
        });
    }
}
