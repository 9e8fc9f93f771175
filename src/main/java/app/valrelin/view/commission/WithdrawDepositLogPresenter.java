/*
 * Loads the current guide's withdrawal log one page at a time and hands each page to the attached
 * view, together with the isRefresh flag the request was made with.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * 分页加载提现记录
 */
public class WithdrawDepositLogPresenter extends BasePresenter<LoadMoreFooter.ShareInfoListener> {

    public WithdrawDepositLogPresenter(Context context) {
        super(context);
    }

    /**
     * 刷新时从第一页开始；成功后页码才前进。没有数据时回调 showEmptyLogs
     */
    public void requestLogs(final boolean isRefresh) {
        if (isRefresh) {
            resetPage();
        }
        ApiClient.getInstance().getWithdrawLogs(AppSettings.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // Parsed before the view check: if the view detached while the request ran, it
                // gets no call and the page does not advance.
                WithdrawDepositLogBean bean = JsonParser.getInstance().fromJson(response.getResult(), WithdrawDepositLogBean.class);
                if (getView() == null) {
                    return;
                }
                if (bean == null) {
                    getView().showEmptyLogs();
                } else {
                    nextPage();
                    getView().onLogLoaded(isRefresh, bean);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                // The base failure handling runs first, then the view gets showEmptyLogs, just as
                // for a null result.
                super.onFailure(response);
                if (getView() != null) {
                    getView().showEmptyLogs();
                }
            }
        });
    }
}
