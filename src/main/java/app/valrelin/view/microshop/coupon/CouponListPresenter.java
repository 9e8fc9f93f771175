/*
 * Loads pages of the current guider's coupons for the chooser. The paging state lives in
 * BasePresenter: resetPage, nextPage, getPageIndex and getPageSize. A refresh resets the page
 * before the request is sent. On success the page moves forward and the view receives the list
 * with the server's total. Error and failure both report onCouponDataFail and then onCouponsLoaded
 * with a null list and a total of zero.
 */
package app.valrelin.view.microshop.coupon;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.List;

public class CouponListPresenter extends BasePresenter<CouponContract.CouponListView> {

    public CouponListPresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    public void loadCoupons(final boolean isRefresh, String selectCouponIds) {
        if (isRefresh) {
            resetPage();
        }

        // selectCouponIds is passed through unchanged, next to a fixed 0 argument.
        ApiClient.getInstance().getCouponList(AppSettings.currentGuider.getGuiderId(), 0, getPageIndex(), getPageSize(), selectCouponIds, new HttpCallback(context, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                List<CashCouponBean> list = JsonParser.getInstance().fromJsonList(response.getString("couponList"), CashCouponBean.class);
                // The page is advanced before the view is told, so its next loadCoupons(false)
                // asks for the following page. Failures leave the index alone, so a retry requests
                // the same page.
                CouponListPresenter.this.nextPage();
                CouponListPresenter.this.getView().onCouponsLoaded(isRefresh, response.getTotal(), list);
            }

            @Override
            public void onError(int statusCode) {
                CouponListPresenter.this.getView().onCouponDataFail();
                CouponListPresenter.this.getView().onCouponsLoaded(isRefresh, 0, null);
            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                CouponListPresenter.this.getView().onCouponDataFail();
                CouponListPresenter.this.getView().onCouponsLoaded(isRefresh, 0, null);
            }

        });
    }
}
