/*
 * Declares the callbacks EditCouponActivity receives from CouponModularPresenter: a success and a
 * failure callback each for adding, modifying and loading a coupon module.
 */
package app.valrelin.view.microshop.coupon;

import app.valrelin.model.javabean.storeDecorate.CouponModularBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

public interface CouponModularContract {

    interface CouponModularView extends MvpView {
        void onAddSuccess(CouponModularBean couponModularBean);

        void onAddFail();

        void onModifySuccess(CouponModularBean couponModularBean);

        void onModifyFail();

        void onModularLoaded(CouponModularBean couponModularBean);

        void onLoadFail();
    }
}
