/*
 * Holds the view contract of the withdrawal form; WithdrawPresenter reports loaded info, submit
 * success, refusal and network errors through it.
 */
package app.valrelin.view.commission;

import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * 申请提现界面
 */
public interface WithdrawNewContract {

    interface WithdrawView extends MvpView {

        void onWithdrawInfoLoaded(WithdrawCommissionInfoBean commissionInfo);

        void onWithdrawError(String errorTitle, String errorMessage);

        void onRequestFinished();

        void onSubmitSuccess();

        void onWithdrawFailed(String errorMessage);
    }
}
