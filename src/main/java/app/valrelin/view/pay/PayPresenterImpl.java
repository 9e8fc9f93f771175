/*
 * Sits between the payment screen and the interactor. It forwards method loading, passes loaded
 * lists back to the view, and turns the chosen method code into a payment request through a
 * PayOrderHandler created on first use.
 */
package app.valrelin.view.pay;

import android.app.Activity;
import android.text.TextUtils;

import app.valrelin.model.javabean.pay.PayModel;
import app.valrelin.sdk.pay.PayOrderHandler;

import java.util.List;

public class PayPresenterImpl implements PayContract.Presenter, PayInteractor.PayMethodsCallback, PayInteractor.PayResultCallback {
	private PayContract.PayView view;
	private PayInteractor interactor;
	private PayOrderHandler paymentManager;

	public PayPresenterImpl(PayContract.PayView view, PayInteractor interactor) {
		this.view = view;
		this.interactor = interactor;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void onDestroy() {
		interactor.cancel();
	}

	@Override
	public void loadPayMethods(Activity activity, String privilegeId) {
		interactor.loadPayMethods(activity, privilegeId, this);
	}

	@Override
	public void pay(String orderCode, int payWays) {
		// Only codes 1 and 2 start a payment, and -1 prompts the user to choose. Any other code
		// does nothing.
		switch (payWays) {
			case -1:
				view.showToast("请选择支付方式");
				break;
			case 1:
				startPayment(1, orderCode);
				break;
			case 2:
				startPayment(2, orderCode);
				break;
		}
	}

	@Override
	public void onPayCancelled() {

	}

	@Override
	public void onPaySuccess(String orderCode) {

	}

	@Override
	public void onPayMethodsLoaded(List<PayModel> models) {
		view.showPayMethods(models);
	}

	@Override
	public void onPayMethodsError(String response) {
		// A refusal with a message was already toasted by the HttpCallback.
		if (TextUtils.isEmpty(response)) {
			view.showToast("加载支付方式失败");
		}
	}

	void startPayment(int payCode, String orderCode) {
		// The handler is created lazily, so the view's context is read only when a payment starts.
		// The same handler is reused for later attempts.
		if (paymentManager == null) {
			paymentManager = new PayOrderHandler(view.getViewContext());
		}
		paymentManager.requestPay(payCode, orderCode);
	}

}
