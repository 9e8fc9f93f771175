/*
 * Declares the two sides of the payment screen: the presenter takes order codes to load methods
 * and to pay, and the view shows the returned methods and the loading state.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.presenter.base.BaseContract;

import java.util.List;

public interface PayContract {
	interface Presenter extends BaseContract.BasePresenter {
		void pay(String orderCode, int payWays);

		void loadPayMethods(Activity activity, String privilegeId);
	}

	/**
	 * 支付页面接口
	 */
	interface PayView extends BaseContract.BaseView<Presenter> {
		void showPayMethods(List<PayModel> models);
		void showLoading();
		void hideLoading();
	}

}
