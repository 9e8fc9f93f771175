// Stand-in for the maker's framework: com.u1city.androidframe.framework.mvp.base.MvpView, the view
// side of the framework's MVP pair. Written from its callers: presenters tell their view to show a
// message, and the framework's Rx transformers show and hide the view's loading state around a
// request.
package com.u1city.androidframe.framework.mvp.base;

public interface MvpView {

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
