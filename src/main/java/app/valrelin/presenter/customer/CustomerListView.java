/*
 * Receives one page of customers with today's, the last seven days' and the total counts, or a
 * load error.
 */
package app.valrelin.presenter.customer;

import app.valrelin.model.javabean.customer.CustomerBean;

import java.util.List;

public interface CustomerListView {
	void showCustomerList(final List<CustomerBean> list, int todayAddedCount, int weekAddedCount, int totalCount);

	void showLoadError();
}
