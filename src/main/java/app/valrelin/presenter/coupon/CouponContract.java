/*
 * Declares the coupon screen's roles: the view shows one coupon detail or an error message, and
 * the model and presenter each look a coupon up either by id and code or by an amount with a
 * guider id and a location.
 */
package app.valrelin.presenter.coupon;

import app.valrelin.model.javabean.coupon.CouponDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface CouponContract {

    interface View {
        void showCoupon(CouponDetailBean couponDetail);

        void showError(String msg);

        BaseActivity getLifecycleProvider();
    }

    interface Model {
        Observable<CouponDetailBean> fetchCouponById(BaseActivity context, int couponId, String couponCode);

        Observable<CouponDetailBean> fetchCouponByAmount(BaseActivity context, String amount, String typeId,
                String guiderId, double latitude, double longitude);
    }

    interface Presenter {
        void requestCouponById(int couponId, String couponCode);

        void requestCouponByAmount(String amount, String typeId, String guiderId, double latitude, double longitude);
    }
}
