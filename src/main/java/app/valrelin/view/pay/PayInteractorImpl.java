/*
 * Fetches an order's payment methods from the server through ApiClient and hands the parsed list,
 * or an error message, to the caller's callback. One shared instance serves every caller.
 */
package app.valrelin.view.pay;

import android.app.Activity;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.pay.PayModel;

import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import java.util.List;

public class PayInteractorImpl implements PayInteractor {
	private static volatile PayInteractorImpl instance = null;
	/**
	 * Uses double-checked locking. The volatile field makes the constructed instance visible to
	 * other threads before they skip the lock.
	 */
	public static PayInteractorImpl getInstance() {
		if (instance == null) {
			synchronized (PayInteractorImpl.class) {
				if (instance == null) {
					instance = new PayInteractorImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void setResultCallback(Activity activity, final PayResultCallback callback) {
	}

	@Override
	public void loadPayMethods(Activity activity, String privilegeId, final PayMethodsCallback callback) {
		// The request is keyed by the current guider's id, so AppSettings.currentGuider must be
		// set before this is called.
		ApiClient.getInstance().getPayMethods(
				String.valueOf(AppSettings.currentGuider.getGuiderId()),
				privilegeId,
				(ApiResponseListener) new HttpCallback(activity) {
					@Override
					public void onSuccess(HttpResponse response) throws Exception {
						JsonParser parser = new JsonParser();
						// The list is read from the supportPayMethodList field of the response and
						// mapped to PayModel objects.
						List<PayModel> payModels = parser.parseList(response.getString("supportPayMethodList"), PayModel.class);
						callback.onPayMethodsLoaded(payModels);
					}

					@Override
					public void onFailure(int statusCode) {
						// An empty string marks a failure that has no server text. The presenter
						// shows its own toast only in that case.
						callback.onPayMethodsError("");
					}

					@Override
					public void onError(HttpResponse response) {
						// The server's message is forwarded after the base handling, so the
						// presenter can tell it apart from the empty-string failure.
						super.onError(response);
						callback.onPayMethodsError(response.getMessage());
					}
		});
	}

	@Override
	public void cancel() {

	}
}
