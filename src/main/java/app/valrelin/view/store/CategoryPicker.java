package app.valrelin.view.store;

import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import java.util.List;

/**
 * The shop's goods list as StorePresenter sees it.
 */
public interface CategoryPicker {

    interface CategoryPickerListener extends MvpView {

        /** A page of goods; refresh is true for the first page. */
        void showMyShop(boolean refresh, MyShopBean shopBean);

        void showGoodsCategory(GoodsCategoryBean categoryBean);

        void showBrands(List<GoodsAllBrandBean> brands);
    }
}
