/*
 * Loads shop-module data through ShopModuleModel and forwards it to the view, composing each
 * stream with applySchedulers for the activity and view, with false as the third argument. Paging
 * state comes from BasePresenter through resetPage, getPageIndex, getPageSize and nextPage.
 * loadMyShop resets paging for a first page and advances it only after a successful response. A
 * failed load therefore leaves the index where it was, so the next call requests the same page
 * again.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class ShopModulePresenter extends BasePresenter<ShopModuleContract.View> implements
        ShopModuleContract.Presenter {

    private ShopModuleModel model;

    public ShopModulePresenter(Context context) {
        super(context);
        model = new ShopModuleModel();
    }

    @Override
    public void release() {
        // After release the load methods throw NullPointerException, since both dereference model.
        model = null;
    }

    @Override
    public void loadGoodsCategories(int goodsSize, String couponId, String couponType) {
        model.getGoodsCategories(context, goodsSize, couponId, couponType)
                .compose(RxTransformers.<GoodsCategoryBean>applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView(), false))
                .subscribe(new RxSubscriber<GoodsCategoryBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsCategoryBean result) {
                        getView().showGoodsCategories(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadMyShop(boolean isFirstPage, String brandId, String categoryId, String goodsIds) {
        // The reset has to happen before getPageIndex is read on the next line; otherwise a
        // refresh would continue from the last loaded page.
        if (isFirstPage){
            resetPage();
        }
        model.getMyShop(context, getPageIndex(), getPageSize(), brandId, categoryId, goodsIds)
                .compose(RxTransformers.<MyShopBean>applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView(), false))
                .subscribe(new RxSubscriber<MyShopBean>(getView()) {
                    @Override
                    public void onSuccess(MyShopBean bean) {
                        // The page advances only on success; for example, after page N loads the
                        // next non-refresh call asks for page N+1, while after a failure it asks
                        // for page N again.
                        nextPage();
                        getView().showMyShop(isFirstPage, bean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().showToast(throwable.getMessage());
                        // After the toast, the view still gets a showMyShop call with the same
                        // isFirstPage flag and a null bean.
                        getView().showMyShop(isFirstPage, null);
                    }
                });
    }
}
