/*
 * Forwards customer list and service customer type requests to the shared ApiClient; each answer
 * reaches the caller through the given HttpCallback.
 */
package app.valrelin.model.source.customer;

import app.valrelin.api.ApiClient;

import com.u1city.module.http.HttpCallback;

/**
 * 顾客列表的数据来源
 */
public class CustomerDataSource {

    /**
     * 按服务类型与关键字分页取顾客
     */
    public void getCustomerList(int type, String keyword, int itemNum, int pageNo, int pageIndex, int pageSize, HttpCallback callback) {
        // ApiClient takes itemNum first and type second, which is the reverse of this method's
        // parameter order.
        ApiClient.getInstance().getServiceCustomerList(itemNum, type, keyword, pageNo, pageIndex, pageSize, callback);
    }

    /**
     * 取服务顾客的类型
     */
    public void getServiceCustomerTypes(int itemNum, HttpCallback callback) {
        ApiClient.getInstance().getServiceCustomerTypes(itemNum, callback);
    }
}
