/*
 * Declares the callbacks CouponListPresenter sends the coupon chooser: one page of coupons, or a
 * failure notice.
 */
package app.valrelin.view.microshop.coupon;

import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import java.util.List;

public interface CouponContract {

    interface CouponListView extends MvpView {


        void onCouponsLoaded(boolean isRefresh, int totalCount, List<CashCouponBean> coupons);

        void onCouponDataFail();
    }
}
