/*
 * Adapts two ApiClient calls into lazy RxJava Observables for the shop module: one for goods
 * categories and one for a page of the current guider's shop products. Each subscription sends its
 * own request. On success the response data is parsed into the bean, emitted once and completed.
 * An error status or a failure becomes a Throwable whose message is the status code text or the
 * response message.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;

import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * Has no fields, so the same instance can serve repeated and overlapping loads.
 */
public class ShopModuleModel implements ShopModuleContract.Model {
    @Override
    public Observable<GoodsCategoryBean> getGoodsCategories(final Context context, final int goodsSize, final String brandId, final String categoryId) {
        return Observable.create(new Observable.OnSubscribe<GoodsCategoryBean>() {
            @Override
            public void call(Subscriber<? super GoodsCategoryBean> subscriber) {
                ApiClient.getInstance().getGoodsCategories(goodsSize, brandId, categoryId, new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        GoodsCategoryBean result = JsonParser.getInstance().fromJson(response.getData(), GoodsCategoryBean.class);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });

    }

    @Override
    public Observable<MyShopBean> getMyShop(final Context context, final int pageStart, final int pageSize,
                                            final String brandId, final String categoryId, final String goodsIds) {
        return Observable.create(new Observable.OnSubscribe<MyShopBean>() {
            @Override
            public void call(Subscriber<? super MyShopBean> subscriber) {
                // The guider id is read from AppSettings.currentGuider when the Observable is
                // subscribed, not when getMyShop is called, so currentGuider must be set by
                // subscription time. The two JSON literals are fixed filter arguments sent
                // unchanged with every request, alongside the caller's brandId.
                ApiClient.getInstance().getMyShopProducts(AppSettings.currentGuider.getGuiderId(), pageStart, pageSize,
                        brandId, "{\"BrandInfo\": [{\"BrandId\":\"0\"}]}",
                        "{\"OrderTypeInfo\": [{\"OrderType\":\"0\",\"OrderTypeIndex\":\"0\"}]}",
                        categoryId, goodsIds, new HttpCallback(context) {
                            @Override
                            public void onSuccess(HttpResponse response) throws Exception {
                                MyShopBean result = JsonParser.getInstance().fromJson(response.getData(), MyShopBean.class);
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int statusCode) {
                                // The status code becomes the Throwable's message text, which
                                // ShopModulePresenter shows as a toast.
                                subscriber.onError(new Throwable(String.valueOf(statusCode)));
                            }

                            @Override
                            public void onFailure(HttpResponse response) {
                                // The base callback's failure handling runs first, then the server
                                // message is forwarded to the subscriber as the error.
                                super.onFailure(response);
                                subscriber.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }
}
