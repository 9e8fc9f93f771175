/*
 * Drives the coupon view from CouponModel: each request method subscribes to a fresh model
 * observable bound to the view's activity lifecycle, runs the subscription on the io scheduler,
 * and delivers the bean to showCoupon or the error message to showError on the Android main
 * thread.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CouponPresenter implements CouponContract.Presenter {

    private CouponContract.View    view;
    private CouponContract.Model   model;

    public CouponPresenter(CouponContract.View view) {
        super();
        this.view = view;
        // The model is always a new CouponModel; the constructor offers no way to swap it.
        this.model = new CouponModel();
    }

    @Override
    public void requestCouponById(int couponId, String couponCode) {
        // subscribeOn puts the Observable.create body, and so the start of the HTTP call, on an io
        // thread; observeOn moves both view callbacks back to the main thread.
        model.fetchCouponById(this.view.getLifecycleProvider(), couponId, couponCode)
                .compose(this.view.getLifecycleProvider().bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean couponDetailBean) {
                        view.showCoupon(couponDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Receives messages such as "Request failed: 500" or the server's own text
                        // from CouponModel.
                        view.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void requestCouponByAmount(String amount, String typeId, String guiderId, double latitude, double longitude) {
        // Same chain as requestCouponById; getLifecycleProvider must be non-null, since it
        // supplies both the HTTP context and the lifecycle binding.
        model.fetchCouponByAmount(this.view.getLifecycleProvider(), amount, typeId, guiderId, latitude, longitude)
                .compose(this.view.getLifecycleProvider().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CouponDetailBean>() {
                    @Override
                    public void call(CouponDetailBean couponDetailBean) {
                        view.showCoupon(couponDetailBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
