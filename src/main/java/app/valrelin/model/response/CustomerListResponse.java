package app.valrelin.model.response;

import com.u1city.module.http.HttpResponse;

/**
 * 顾客列表接口的返回
 */
public class CustomerListResponse {

    private final HttpResponse response;

    public CustomerListResponse(HttpResponse response) {
        this.response = response;
    }
}
