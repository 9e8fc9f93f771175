/*
 * Holds the view contract of the withdrawal log; WithdrawDepositLogPresenter calls it with each
 * loaded page, or when there are no logs.
 */
package app.valrelin.view.commission;

import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * 提现记录界面
 */
public interface LoadMoreFooter {

    interface ShareInfoListener extends MvpView {

        void onLogLoaded(boolean isRefresh, WithdrawDepositLogBean totalBean);

        void showEmptyLogs();
    }
}
