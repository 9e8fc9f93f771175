package app.valrelin.view.store;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * The shop's goods, categories and brands as requests that answer the result's JSON text.
 */
public class StoreRepository {

    private final Context context;

    public StoreRepository(Context context) {
        this.context = context;
    }

    /** A page of the shop's goods, filtered by the category and brand JSON and ordered by the order JSON. */
    public Observable<String> getMyShop(final int pageIndex, final int pageSize, final String categoryJson,
                                        final String brandJson, final String orderJson) {
        return request(null, new Call() {
            @Override
            public void send(HttpCallback callback) {
                ApiClient.getInstance().getMyShopProducts(AppSettings.currentGuider.getGuiderId(), pageIndex, pageSize,
                        "", brandJson, orderJson, categoryJson, "", callback);
            }
        });
    }

    /** The shop's category tree (shopId is the store the tree is asked for). */
    public Observable<String> getGoodsCategories(final String token, final String shopId) {
        return request(null, new Call() {
            @Override
            public void send(HttpCallback callback) {
                ApiClient.getInstance().getGoodsCategories(0, token, shopId, callback);
            }
        });
    }

    /** The categories under the given levels. */
    public Observable<String> getCategoryRequest(final String firstCategory, String secondCategory, String thirdCategory) {
        return request(null, new Call() {
            @Override
            public void send(HttpCallback callback) {
                ApiClient.getInstance().getGoodsCategories(0, "", firstCategory, callback);
            }
        });
    }

    /** The shop's brands as a JSON array. */
    public Observable<String> getAllBrands() {
        return request("brandList", new Call() {
            @Override
            public void send(HttpCallback callback) {
                ApiClient.getInstance().getBrandList("" + AppSettings.currentGuider.getGuiderId(), callback);
            }
        });
    }

    private interface Call {
        void send(HttpCallback callback);
    }

    /** Sends the call on subscription; answers the result, or its field key, or the server's message as the error. */
    private Observable<String> request(final String key, final Call call) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                call.send(new HttpCallback(context, false, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        subscriber.onNext(key == null ? response.getResult() : response.getString(key));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable("" + statusCode));
                    }
                });
            }
        });
    }
}
