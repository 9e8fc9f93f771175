// Stand-in for the maker's framework: com.u1city.androidframe.rx.RxHelper. Written from its callers
// (StorekeeperInfoPresenter, IMGoodsSelectActivity, DecoratePresenter): the same lifecycle, scheduler and loading
// handling as RxTransformers.applySchedulers.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.mvp.base.MvpView;

import rx.Observable;

public final class RxHelper {

    private RxHelper() {
    }

    public static <T> Observable.Transformer<T, T> bindToLifecycle(RxAppCompatActivity activity, MvpView view) {
        return RxTransformers.applySchedulers(activity, view);
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(RxAppCompatActivity activity, MvpView view,
                                                                  boolean showLoading) {
        return RxTransformers.applySchedulers(activity, view, showLoading);
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(RxAppCompatActivity activity, MvpView view) {
        return RxTransformers.applySchedulers(activity, view);
    }
}
