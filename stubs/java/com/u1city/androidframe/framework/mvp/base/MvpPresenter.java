// Stand-in for the maker's framework: com.u1city.androidframe.framework.mvp.base.MvpPresenter, the
// presenter side of the framework's MVP pair. The framework's screens attach themselves when they
// are created, detach when they are destroyed and then let the presenter release what it holds.
package com.u1city.androidframe.framework.mvp.base;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();

    void release();
}
