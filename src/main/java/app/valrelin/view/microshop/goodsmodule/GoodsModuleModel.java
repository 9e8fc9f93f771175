/*
 * Wraps three callback-based ApiClient requests as RxJava Observables for the goods-module
 * screens. Each Observable is lazy: the HTTP call starts only when something subscribes, and every
 * subscription issues its own request. On success the response data string is parsed by JsonParser
 * into the requested bean, emitted once, then completed. An error status becomes a Throwable whose
 * message is the status code as text. A failure first runs HttpCallback's own failure handling and
 * then becomes a Throwable carrying the response message.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModuleIconListBean;

import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no state, so one instance can serve any number of concurrent loads; GoodsModulePresenter
 * creates one per presenter.
 */
public class GoodsModuleModel implements GoodsModuleContract.DataSource {
    @Override
    public Observable<GoodsModularBean> loadGoodsModules(final Context context, String groupName, int selectedCategory, String selectedGoods, String recommendGoodsId, int sort, String modularId) {
        // Nothing is sent when loadGoodsModules returns; the request is made inside call, once per
        // subscriber, so subscribing twice sends two requests.
        return Observable.create(new Observable.OnSubscribe<GoodsModularBean>() {
            @Override
            public void call(Subscriber<? super GoodsModularBean> subscriber) {
                ApiClient.getInstance().getGoodsModular(groupName, selectedCategory, selectedGoods, recommendGoodsId, sort, modularId, new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        // The parsed bean is emitted as the single item and the stream is
                        // completed right after, so subscribers see exactly one onNext on success.
                        GoodsModularBean result = JsonParser.getInstance().fromJson(response.getData(), GoodsModularBean.class);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The numeric status is turned into the message text; for example a status
                        // of 500 yields the message "500", which the presenter later shows as a
                        // toast.
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // The base callback's failure handling runs before the subscriber is told,
                        // so both take effect for the same response.
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<GoodsModuleIconListBean> loadModuleIcons(final Context context, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<GoodsModuleIconListBean>() {
            @Override
            public void call(Subscriber<? super GoodsModuleIconListBean> subscriber) {
                ApiClient.getInstance().getModuleIconList(pageSize, new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        GoodsModuleIconListBean result = JsonParser.getInstance().fromJson(response.getData(), GoodsModuleIconListBean.class);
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
    public Observable<GoodsModularBean> loadGoodsModulesByGroup(final Context context, final String groupId, String groupName, int selectedCategory, String selectedGoods, int sort, String modularId) {
        return Observable.create(new Observable.OnSubscribe<GoodsModularBean>() {
            @Override
            public void call(Subscriber<? super GoodsModularBean> subscriber) {
                ApiClient.getInstance().getGoodsModularByGroup(groupId, groupName, selectedCategory, selectedGoods, sort, modularId, new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        GoodsModularBean result = JsonParser.getInstance().fromJson(response.getData(), GoodsModularBean.class);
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
}
