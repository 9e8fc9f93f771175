/*
 * View contract receiving parsed goods search results, flagged as a fresh search or a further
 * page.
 */
package app.valrelin.view.store;

import app.valrelin.model.javabean.store.SearchGoodsBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public interface SearchGoodsView {

    interface View extends BaseView {

        void showSearchGoods(boolean showLoading, SearchGoodsBean object);
    }
}
