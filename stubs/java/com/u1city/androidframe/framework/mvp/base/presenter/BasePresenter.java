// Stand-in for the maker's framework: com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter,
// the base of the app's presenters. Written from its callers: a presenter is made with the screen's
// context, holds the attached view (null once detached), and pages its list requests.
package com.u1city.androidframe.framework.mvp.base.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.androidframe.presenter.PagingPresenter;

public class BasePresenter<V extends MvpView> extends PagingPresenter implements MvpPresenter<V> {

    protected Context context;
    private V view;

    protected BasePresenter() {
    }

    public BasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * Called after the view is detached; presenters that hold more than the view override it.
     */
    @Override
    public void release() {
    }

    /** Called by presenters that start their own work; nothing here. */
    public void start() {
    }
}
