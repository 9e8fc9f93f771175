/*
 * Fetches the guider's customer list through ApiClient and reports it to the CustomerListView
 * given to setListener. onError calls that listener without a null check, so it should be set
 * before loadCustomers.
 */
package app.valrelin.presenter.customer;

import android.app.Activity;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import java.util.List;

public class CustomerLoaderImpl implements CustomerListLoader {
	private CustomerListView listener;

	public void setListener(CustomerListView listener) {
		this.listener = listener;
	}

	@Override
	public void loadCustomers(Activity activity, int itemNum, int pageNo) {
		ApiClient.getInstance().getGuiderCustomerList(itemNum, pageNo, new HttpCallback(activity) {
			@Override
			public void onError(int statusCode) {
				listener.showLoadError();
			}

			@Override
			public void onSuccess(HttpResponse response) throws Exception {
				// The list comes from the response field "guiderCustomerList", and the counts from
				// "todayAddNum", "latestSevenDayAddNum" and the response total. On success,
				// results are dropped when no listener is set.
				List<CustomerBean> list = new JsonParser<CustomerBean>().fromJsonList(response.getString("guiderCustomerList"),
						CustomerBean.class);
				if (listener != null) {
					listener.showCustomerList(list, response.getInt("todayAddNum"), response.getInt("latestSevenDayAddNum"),
							response.getTotal());
				}
			}

		});
	}
}
