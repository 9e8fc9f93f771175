/*
 * Offers two RxJava observables that each run one coupon HTTP call on subscription and emit the
 * parsed CouponDetailBean once. Both turn a failure status and a server error into onError, so the
 * presenter's error action receives either "Request failed: " plus the code or the server's
 * message.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CouponDetailBean;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class CouponModel implements CouponContract.Model {

    @Override
    public Observable<CouponDetailBean> fetchCouponById(BaseActivity context, int couponId, String couponCode) {
        // Each subscription sends a new request; nothing is sent before that.
        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(Subscriber<? super CouponDetailBean> subscriber) {
                ApiClient.getInstance().getCouponById(couponId, couponCode, new HttpCallback(context, true, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        // The response's data field is parsed into the bean, which is emitted
                        // before completion.
                        CouponDetailBean couponDetail = new JsonParser<CouponDetailBean>()
                                .fromJson(response.getData(), CouponDetailBean.class);
                        subscriber.onNext(couponDetail);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // A failure status becomes a message such as "Request failed: 500" for
                        // status 500; unlike the achievement models, the base failure handling is
                        // not called here.
                        subscriber.onError(new Throwable("Request failed: " + statusCode));
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        // The server's message is passed on without calling the base error
                        // handling.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<CouponDetailBean> fetchCouponByAmount(BaseActivity context, String amount, String typeId,
            String guiderId, double latitude, double longitude) {
        return Observable.create(new Observable.OnSubscribe<CouponDetailBean>() {
            @Override
            public void call(Subscriber<? super CouponDetailBean> subscriber) {
                // The request carries the amount, the current guider's id from AppSettings
                // converted to text, the guiderId argument and the coordinates;
                // AppSettings.currentGuider must be set before subscription.
                ApiClient.getInstance()
                        .getCouponByAmount(amount, "" + AppSettings.currentGuider.getGuiderId(), guiderId, latitude,
                                longitude, new HttpCallback(context, true, false) {
                                    @Override
                                    public void onSuccess(HttpResponse response) throws Exception {
                                        CouponDetailBean couponDetail = new JsonParser<CouponDetailBean>()
                                                .fromJson(response.getData(), CouponDetailBean.class);
                                        subscriber.onNext(couponDetail);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(int statusCode) {
                                        // Same failure mapping as the lookup by id: status 404
                                        // becomes "Request failed: 404".
                                        subscriber.onError(new Throwable("Request failed: " + statusCode));
                                    }

                                    @Override
                                    public void onError(HttpResponse response) {
                                        subscriber.onError(new Throwable(response.getMessage()));
                                    }
                                });
            }
        });
    }
}
