/*
 * Requests one page of a module's goods and reports through the callback.
 */
package app.valrelin.view.product;

import com.u1city.module.http.HttpCallback;

public interface GoodsFetcher {
    void fetchGoods(String modularId, int pageIndex, int pageSize, HttpCallback callback);
}
