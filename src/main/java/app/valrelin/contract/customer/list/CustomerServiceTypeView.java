/*
 * A customer list view that also shows the service customer types, on top of the two customer
 * pages it inherits.
 */
package app.valrelin.contract.customer.list;

import app.valrelin.model.javabean.customer.ServiceCustomerTypeListBean;

/**
 * 显示服务顾客类型的界面
 */
public interface CustomerServiceTypeView extends CustomerListContract {

    void showServiceCustomerTypes(ServiceCustomerTypeListBean listBean);
}
