// Stand-in for the maker's framework: com.u1city.androidframe.framework.mvp.base.BaseView, an MVP view
// that is also told when a request failed. Written from its callers (MessagePresenter reports the
// server's error text; views that do not handle it show it as a message).
package com.u1city.androidframe.framework.mvp.base;

public interface BaseView extends MvpView {

    default void onRequestError(String msg) {
        showToast(msg);
    }
}
