/*
 * Callbacks a customer list screen receives: a page of customers or of invited customers, plus a
 * flag for resetting the adapter.
 */
package app.valrelin.contract.customer.list;

import app.valrelin.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.model.response.CustomerListResponse;

/**
 * 顾客列表界面
 */
public interface CustomerListContract {

    void showCustomerList(CustomerListResponse http, boolean resetAdapter);

    void showInvitationCustomers(MyInvitationCustomerListBean http, boolean resetAdapter);
}
