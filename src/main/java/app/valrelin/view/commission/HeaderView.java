/*
 * Holds the view contract of the withdrawal-method screen; WithdrawMethodPresenter reports the
 * loaded commission info through it.
 */
package app.valrelin.view.commission;

import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * 提现方式界面
 */
public interface HeaderView {

    interface CommissionInfoView extends MvpView {

        void onCommissionInfoLoaded(WithdrawCommissionInfoBean data);
    }
}
