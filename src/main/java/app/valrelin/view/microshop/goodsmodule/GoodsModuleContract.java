/*
 * Declares the MVP contract for a goods-module screen: the View receives a module icon list and
 * pages of goods modules, the DataSource returns both as RxJava Observables, and the Presenter
 * takes sort, filter, page and user-tag arguments from the screen. It holds no state and fixes no
 * call order.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModuleIconListBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import rx.Observable;

public class GoodsModuleContract {
    public interface View extends BaseView {
        void showModuleIcons(GoodsModuleIconListBean head);

        void showGoodsModules(GoodsModularBean body);
    }

    public interface DataSource {
        Observable<GoodsModuleIconListBean> loadModuleIcons(Context context, int templateType);

        /**
         * Filters by a categoryFilter string, while the group variant below filters by a
         * moduleCategoryId; both take a page index and store id.
         */
        Observable<GoodsModularBean> loadGoodsModules(Context context, String guiderId, int sortType, String title, String categoryFilter, int pageIndex, String storeId);

        Observable<GoodsModularBean> loadGoodsModulesByGroup(Context context, String guiderId, String moduleCategoryId, int sortType, String title, int pageIndex, String storeId);
    }

    public interface Presenter {
        void requestGoodsModules(String moduleName, int sortType, String categoryFilter, String moduleId, int pageIndex, String userTag);

        void requestGoodsModulesByGroup(String moduleName, String modeIds, int sortType, String moduleId, int pageIndex, String userTag);

        void onModuleSelected(int position);
    }
}
