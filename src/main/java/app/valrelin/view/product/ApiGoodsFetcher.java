/*
 * Implements GoodsFetcher by passing the module id and paging values straight to ApiClient's
 * modular goods request.
 */
package app.valrelin.view.product;

import app.valrelin.api.ApiClient;

import com.u1city.module.http.HttpCallback;

public class ApiGoodsFetcher implements GoodsFetcher {

    @Override
    public void fetchGoods(String modularId, int pageIndex, int pageSize, HttpCallback callback) {
        ApiClient.getInstance().getModularGoods(modularId, pageIndex, pageSize, callback);
    }
}
