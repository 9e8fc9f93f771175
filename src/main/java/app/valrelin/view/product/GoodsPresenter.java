/*
 * Loads paged goods for a module through a GoodsFetcher and hands each parsed page to a GoodsView.
 * A refresh resets paging before the request. After a success the page index advances, and on an
 * error the view is told loading has ended.
 */
package app.valrelin.view.product;

import android.content.Context;

import app.valrelin.model.javabean.customized.GoodsBeanResponse;

import com.u1city.androidframe.presenter.PagingPresenter;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

public class GoodsPresenter extends PagingPresenter {

    private GoodsFetcher fetcher;
    private GoodsView view;
    private Context context;

    public GoodsPresenter(Context context, GoodsFetcher fetcher, GoodsView view) {
        this.context = context;
        this.fetcher = fetcher;
        this.view = view;
    }

    public void loadGoods(boolean refresh, String modularId) {
        // Resetting first makes a refresh ask for the first page.
        if (refresh) resetPage();
        fetcher.fetchGoods(modularId, getPageIndex(), getPageSize(), new HttpCallback(context, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                GoodsBeanResponse data = new JsonParser<GoodsBeanResponse>().fromJson(response.getData(), GoodsBeanResponse.class);
                view.showGoods(data);
                // The page advances only after a successful page reaches the view. After an error
                // the index stays put, so the next load asks for the same page again.
                nextPage();
            }

            @Override
            public void onError(int code) {
                view.showLoadEnd();
            }
        });
    }
}
