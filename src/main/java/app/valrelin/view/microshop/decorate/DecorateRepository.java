/*
 * Wraps the shop decoration HTTP calls in RxJava Observables and turns the home-data response into
 * typed module beans. Each Observable issues its request through ApiClient only when subscribed,
 * and its HttpCallback forwards success as onNext followed by onCompleted, and failure as onError
 * carrying the response message. fetchHomeData parses the response data into a MicroShopBean, then
 * runs parseHomeDataList over the "homeDataList" string, which fills the homeDataList field that
 * is then attached to that bean.
 */
package app.valrelin.view.microshop.decorate;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.model.javabean.storeDecorate.MicroShopBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * homeDataList holds the latest fetch's modules. Each fetch starts a new list, which the parse
 * fills and which is handed to that fetched bean only.
 */
public class DecorateRepository implements DecorateContract.DataSource {
    /**
     * Replaced by each successful fetch and refilled by parseHomeDataList; outside parsing it is
     * read only when attached to the fetched bean.
     */
    private List<HomeDataBean> homeDataList = new ArrayList<>();

    @Override
    public Observable<MicroShopBean> fetchHomeData(final Context context, final String shopId, final String decorateId) {
        // Nothing is requested until a subscriber arrives, and each new subscription sends the
        // request again.
        return Observable.create(new Observable.OnSubscribe<MicroShopBean>() {
            @Override
            public void call(final Subscriber<? super MicroShopBean> subscriber) {
                ApiClient.getInstance().getMicroShopHomeData(shopId, decorateId, new HttpCallback(context, true, true) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        MicroShopBean bean = null;
                        // A null response or empty data skips parsing entirely, so onNext receives
                        // null and the stream still completes normally.
                        if (response != null && !StringUtils2.isEmpty(response.getData())) {
                            // The bean comes from the data field, while the module list is read
                            // separately from the response's "homeDataList" key.
                            bean = JsonParser.getInstance().fromJson(response.getData(), MicroShopBean.class);
                            // Each fetch starts a fresh list, so an empty or missing "homeDataList"
                            // gives the bean no modules.
                            String homeData = response.getString("homeDataList");
                            homeDataList = new ArrayList<>();
                            parseHomeDataList(homeData);
                            bean.setHomeDataList(homeDataList);
                        }

                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // The server's message becomes the Throwable message, which the presenter
                        // shows as a toast.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> moveModular(final Context context, final String modularId, final String targetId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                HttpCallback callback = new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        // The data string is emitted as is, with no check; an empty value still
                        // counts as success.
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                };
                // modularId and targetId are passed straight through to the API client without any
                // check.
                ApiClient.getInstance().moveModular(modularId, targetId,callback);
            }
        });
    }

    @Override
    public Observable<String> deleteModular(final Context context, final String modularId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                HttpCallback callback = new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                };
                ApiClient.getInstance().deleteModular(modularId, callback);
            }
        });
    }

    /**
     * Turns a JSON array string of module objects into HomeDataBean entries appended to
     * homeDataList, choosing the bean class by each object's "modularType".
     */
    public void parseHomeDataList(String homeData) {
        // An empty string leaves the list untouched, so a fetch whose response lacks module data
        // keeps the fresh empty list.
        if (!StringUtils2.isEmpty(homeData)) {
            // When this is called on its own, clearing drops the entries from any earlier parse
            // instead of appending after them.
            homeDataList.clear();
            JSONArray array = JSON.parseArray(homeData);
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // fastjson's getIntValue reads a missing or null "modularType" as 0, which
                    // falls to the default branch. For example,
                    // [{"modularType":2},{"modularType":9}] yields a goods entry and then a bare
                    // default entry.
                    switch (jsonObject.getIntValue("modularType")) {
                        case 1:
                            // 店招
                            ShopSignModularBean shopSignModularBean = JsonParser.getInstance().fromJson(jsonObject.toJSONString(), ShopSignModularBean.class);
                            HomeDataBean<ShopSignModularBean> shopSign = new HomeDataBean<ShopSignModularBean>();
                            // The wrapper carries type, style and id as strings converted with
                            // String.valueOf, alongside the full module bean set as data.
                            shopSign.setModularType(String.valueOf(shopSignModularBean.getModularType()));
                            shopSign.setModularStyle(String.valueOf(shopSignModularBean.getModularStyle()));
                            shopSign.setModularId(String.valueOf(shopSignModularBean.getModularId()));
                            shopSign.setData(shopSignModularBean);
                            homeDataList.add(shopSign);
                            break;
                        case 2:
                            // 商品
                            GoodsModularBean goodsModularBean = JsonParser.getInstance().fromJson(jsonObject.toJSONString(), GoodsModularBean.class);
                            HomeDataBean<GoodsModularBean> goods = new HomeDataBean<GoodsModularBean>();
                            goods.setModularType(String.valueOf(goodsModularBean.getModularType()));
                            goods.setModularStyle(String.valueOf(goodsModularBean.getModularStyle()));
                            goods.setModularId(String.valueOf(goodsModularBean.getModularId()));
                            goods.setData(goodsModularBean);
                            homeDataList.add(goods);
                            break;
                        case 3:
                            // 组合布局
                            GroupModularBean groupModularBean = JsonParser.getInstance().fromJson(jsonObject.toJSONString(), GroupModularBean.class);
                            HomeDataBean<GroupModularBean> group = new HomeDataBean<GroupModularBean>();
                            // Unlike the other branches, style and type come straight from the
                            // group bean's getters without String.valueOf.
                            group.setModularStyle(groupModularBean.getModularStyle());
                            group.setModularType(groupModularBean.getModularType());
                            group.setModularId(String.valueOf(groupModularBean.getModularId()));
                            group.setData(groupModularBean);
                            homeDataList.add(group);
                            break;
                        case 4:
                            // 优惠券
                            CouponModularBean couponModularBean = JsonParser.getInstance().fromJson(jsonObject.toJSONString(), CouponModularBean.class);
                            HomeDataBean<CouponModularBean> coupon = new HomeDataBean<CouponModularBean>();
                            coupon.setModularType(String.valueOf(couponModularBean.getModularType()));
                            coupon.setModularStyle(String.valueOf(couponModularBean.getModularStyle()));
                            coupon.setModularId(String.valueOf(couponModularBean.getModularId()));
                            coupon.setData(couponModularBean);
                            homeDataList.add(coupon);
                            break;
                        default:
                            // Unknown types are read with the shop sign bean class only for type,
                            // style and id; setData is never called for these entries.
                            ShopSignModularBean bean = JsonParser.getInstance().fromJson(jsonObject.toJSONString(), ShopSignModularBean.class);
                            HomeDataBean<ShopSignModularBean> data = new HomeDataBean<ShopSignModularBean>();
                            data.setModularType(bean.getModularType() + "");
                            data.setModularStyle(bean.getModularStyle() + "");
                            // The id is set without conversion, unlike the other branches.
                            data.setModularId(bean.getModularId());
                            homeDataList.add(data);
                            break;
                    }
                }
            }
        }
    }
}
