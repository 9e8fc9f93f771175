/*
 * Declares the callbacks a shop sign view receives: loading start and end, the sign data as a
 * string, and the parsed sign module.
 */
package app.valrelin.view.microshop;

import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

/**
 * 店签页与 ShopSignPresenter
 */
public interface ShopSignContract {

    interface ShopSignView extends MvpView {
        void showRequestLoading();

        void dismissRequestLoading();

        void onSignAllLoaded(String all);

        void onSignModularLoaded(ShopSignModularBean modular);
    }
}
