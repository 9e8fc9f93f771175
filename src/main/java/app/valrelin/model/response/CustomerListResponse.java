package app.valrelin.model.response;

import app.valrelin.model.javabean.customer.CustomerBean;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import java.util.List;

/**
 * 顾客列表接口的返回
 */
public class CustomerListResponse {

    private final HttpResponse response;

    public CustomerListResponse(HttpResponse response) {
        this.response = response;
    }

    /** The customers of the page (customerList). */
    public List<CustomerBean> getList() throws Exception {
        return new JsonParser<CustomerBean>().parseList(response.getString("customerList"), CustomerBean.class);
    }

    public CustomerBean[] getCustomers() throws Exception {
        return getList().toArray(new CustomerBean[0]);
    }

    /** Whether the guide has customers who came through WeChat (1) or not (0). */
    public int getHaveWx() throws Exception {
        return NumberUtil.toInt(response.getString("haveWx"));
    }

    /** The number of customers of all pages. */
    public int getTotal() {
        return response.getTotal();
    }
}
