/*
 * Declares the Model, View and Presenter interfaces for the shop-module screen. The presenter
 * loads goods categories and pages of shop products through the model, then hands the resulting
 * beans to the view.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import rx.Observable;

public class ShopModuleContract {

    /**
     * ShopModuleModel implements this interface. Its getGoodsCategories names the last two
     * parameters brandId and categoryId, but the values are forwarded by position unchanged.
     */
    public interface Model {
        /**
         * 查询所有分类
         */
        Observable<GoodsCategoryBean> getGoodsCategories(Context context, int goodsSize, String couponId, String couponType);

        /**
         * 我的小店获取产品数据
         */
        Observable<MyShopBean> getMyShop(Context context, int pageStart, int pageSize, String brandId, String categoryId, String goodsIds);
    }

    public interface View extends MvpView {

        void showGoodsCategories(GoodsCategoryBean bean);

        /**
         * ShopModulePresenter passes a null myShopBean after a failed load, so implementations
         * must accept null.
         */
        void showMyShop(boolean isFirstPage, MyShopBean myShopBean);

    }

    public interface Presenter {

        void loadGoodsCategories(int goodsSize, String couponId, String couponType);

        /**
         * In ShopModulePresenter this flag is named isFirstPage; true resets paging to the first
         * page before the request is made.
         */
        void loadMyShop(boolean isRefresh, String brandId, String categoryId, String goodsIds);
    }
}
