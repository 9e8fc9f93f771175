/*
 * Loads, adds and modifies a shop's coupon module through ApiClient. Each call parses the response
 * result into a CouponModularBean and passes it to its own success callback on the view, with a
 * matching failure callback. The view is checked for null inside every callback, because it may be
 * gone by the time a response arrives.
 */
package app.valrelin.view.microshop.coupon;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.storeDecorate.CouponModularBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * 优惠券模块：读取、新增、修改
 */
public class CouponModularPresenter extends BasePresenter<CouponModularContract.CouponModularView> {

    public CouponModularPresenter(Context context) {
        super(context);
    }

    /**
     * Reads the module with this id and reports through onModularLoaded or onLoadFail.
     */
    public void loadModular(String modularId) {
        ApiClient.getInstance().getCouponModular(modularId, new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // Parsing runs before the view check. If it throws, no view callback runs, and the
                // exception leaves onSuccess, which declares Exception.
                CouponModularBean bean = JsonParser.getInstance().fromJson(response.getResult(), CouponModularBean.class);
                if (getView() != null) {
                    getView().onModularLoaded(bean);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                // HttpCallback's default failure handling runs first; only then is the view told.
                super.onFailure(response);
                if (getView() != null) {
                    getView().onLoadFail();
                }
            }
        });
    }

    /**
     * 新增模块，放在 belowModularId 对应模块的下面
     */
    public void addModular(String couponJson, String modularStyle, String modularTitle, String modularIcon, String belowModularId) {
        // couponJson carries the module's coupons as JSON. The reply is parsed as the new module
        // and passed to onAddSuccess.
        ApiClient.getInstance().addCouponModular(couponJson, modularStyle, modularTitle, modularIcon, belowModularId, new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                CouponModularBean bean = JsonParser.getInstance().fromJson(response.getResult(), CouponModularBean.class);
                if (getView() != null) {
                    getView().onAddSuccess(bean);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                if (getView() != null) {
                    getView().onAddFail();
                }
            }
        });
    }

    /**
     * Follows the same flow as addModular, but targets the module with this modularId and takes no
     * position. Results go to onModifySuccess or onModifyFail.
     */
    public void modifyModular(String modularId, String couponJson, String modularStyle, String modularTitle, String modularIcon) {
        ApiClient.getInstance().modifyCouponModular(modularId, couponJson, modularStyle, modularTitle, modularIcon, new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                CouponModularBean bean = JsonParser.getInstance().fromJson(response.getResult(), CouponModularBean.class);
                if (getView() != null) {
                    getView().onModifySuccess(bean);
                }
            }

            @Override
            public void onFailure(HttpResponse response) {
                super.onFailure(response);
                if (getView() != null) {
                    getView().onModifyFail();
                }
            }
        });
    }
}
