/*
 * Package-private contract for fetching one page of customers for an activity, by item number and
 * page number.
 */
package app.valrelin.presenter.customer;

import android.app.Activity;

interface CustomerListLoader {
	void loadCustomers(Activity activity, int itemNum, int pageNo);
}
