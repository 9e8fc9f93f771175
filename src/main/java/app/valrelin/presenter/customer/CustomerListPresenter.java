/*
 * Presenter that loads customer lists, service customer types and invitation customers, using
 * CustomerDataSource or ApiClient. It passes the parsed results to a CustomerListContract view.
 * Paging state comes from BasePresenter: a refresh resets it, and the current page index and size
 * are sent with the list requests. Results arrive in the HttpCallback's onSuccess. The onError
 * handlers are empty, so a failed request leaves the view untouched.
 */
package app.valrelin.presenter.customer;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.contract.customer.list.CustomerListContract;
import app.valrelin.contract.customer.list.CustomerPresenterContract;
import app.valrelin.contract.customer.list.CustomerServiceTypeView;
import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.model.source.customer.CustomerDataSource;

import com.u1city.androidframe.common.json.JsonHelper;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class CustomerListPresenter extends BasePresenter implements CustomerPresenterContract {
	private CustomerListContract view;
	private Context context;
	private CustomerDataSource model;

	public CustomerListPresenter(Context context, CustomerListContract view) {
		this.context = context;
		this.view = view;
		model = new CustomerDataSource();
	}

	@Override
	public void loadCustomers(final int type, String keyword, int itemNum, int pageNo, final boolean isRefresh) {
		// On refresh the page is reset before getPageIndex is read below, so the request asks for
		// the first page. Without a refresh, the current page is sent unchanged.
		if (isRefresh) {
			resetPage();
		}
		model.getCustomerList(type, keyword, itemNum, pageNo, getPageIndex(), getPageSize(), new HttpCallback(context) {
			@Override
			public void onError(int statusCode) {
			}

			@Override
			public void onSuccess(HttpResponse response) throws Exception {
				// Only a response flagged as successful reaches the view, and isRefresh is passed
				// through with the parsed list.
				if (response.isSuccess()) {
					CustomerListResponse treeResponse = new CustomerListResponse(response);
					view.showCustomerList(treeResponse, isRefresh);
				}
			}

		});
	}

	@Override
	public void loadCustomerTypes(int itemNum) {
		model.getServiceCustomerTypes(itemNum, new HttpCallback(context) {

			@Override
			public void onError(int i) {

			}

			@Override
			public void onSuccess(HttpResponse response) throws Exception {
				// The view must also implement CustomerServiceTypeView; otherwise the cast below
				// throws ClassCastException.
				ServiceCustomerTypeListBean listBean = new JsonHelper<ServiceCustomerTypeListBean>()
						.fromJson(response.getData(), ServiceCustomerTypeListBean.class);
				((CustomerServiceTypeView) view).showServiceCustomerTypes(listBean);
			}
		});
	}

	@Override
	public void loadInvitationCustomers(int itemNum, final boolean isRefresh) {
		// Unlike loadCustomers, a non-refresh call advances the page first, so each load-more
		// request asks for the following page.
		if (isRefresh) {
			resetPage();
		} else {
			nextPage();
		}
		ApiClient.getInstance().getInvitationCustomerList(itemNum, getPageIndex(), getPageSize(), new HttpCallback(context) {
			@Override
			public void onError(int i) {

			}

			@Override
			public void onSuccess(HttpResponse response) throws Exception {
				MyInvitationCustomerListBean invitationCustomerListBean = new JsonHelper<MyInvitationCustomerListBean>()
						.fromJson(response.getData(), MyInvitationCustomerListBean.class);
				view.showInvitationCustomers(invitationCustomerListBean, isRefresh);
			}
		});

	}
}
