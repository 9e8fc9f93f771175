/*
 * Describes the data side of the payment screen: methods are loaded asynchronously and reported
 * through PayMethodsCallback, and PayResultCallback carries payment success or cancellation.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.model.javabean.pay.PayModel;

import java.util.List;

public interface PayInteractor {
	void setResultCallback(Activity activity, PayResultCallback callback);
	void loadPayMethods(Activity activity, String privilegeId, PayMethodsCallback callback);
	void cancel();

	interface PayMethodsCallback {
		void onPayMethodsLoaded(List<PayModel> payModels);
		void onPayMethodsError(String response);
	}

	interface PayResultCallback {
		void onPaySuccess(String orderCode);
		void onPayCancelled();
	}
}
