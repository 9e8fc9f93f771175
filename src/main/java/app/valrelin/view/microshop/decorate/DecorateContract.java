/*
 * Declares the three contracts of the shop-decoration screen: a data source with observable calls
 * to fetch, delete and move modules, a set of module actions, and the view callbacks.
 * DecorateHomeActivity implements HomeView, so presenter results reach it only through these
 * methods.
 */
package app.valrelin.view.microshop.decorate;

import android.content.Context;

import app.valrelin.model.javabean.storeDecorate.MicroShopBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import rx.Observable;

public interface DecorateContract {

    /**
     * Each call returns an rx Observable, so the work runs when a subscriber subscribes. Delete
     * and move report a String result.
     */
    interface DataSource {
        Observable<MicroShopBean> fetchHomeData(Context context, String guiderId, String businessId);

        Observable<String> deleteModular(Context context, String modularId);

        /**
         * selectModularId is the module being moved and topModularId is its upper neighbour.
         */
        Observable<String> moveModular(Context context, String selectModularId, String topModularId);
    }

    interface ModularActions {
        void removeModular(String selectModularId);

        void addModular(String selectModularId, String topModularId);

        void swapModulars(String selectModularId, String topModularId);
    }

    /**
     * The load callbacks bracket a request. onModularDeleted and onModularMoved tell the view to
     * update its local list after the server has accepted the change.
     */
    interface HomeView extends MvpView {
        void showHomeData(MicroShopBean homeData);

        void onModularDeleted(String modularId);

        void onModularMoved(String modularId);

        void onHomeDataFail();

        void onLoadStart();

        void onLoadEnd();
    }
}
