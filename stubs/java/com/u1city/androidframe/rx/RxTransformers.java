// Stand-in for the maker's framework: com.u1city.androidframe.rx.RxTransformers, the transformers the
// presenters compose their requests with. Written from its callers: a request is bound to the
// activity (unsubscribed when it is destroyed) and switched to the io/main schedulers; with a view,
// the view's loading state is shown while the request runs (unless showLoading is false).
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.mvp.base.MvpView;

import rx.Observable;
import rx.functions.Action0;

public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> Observable.Transformer<T, T> bindLifecycle(final RxAppCompatActivity activity) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(RxSchedulers.<T>applySchedulers());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(RxAppCompatActivity activity, MvpView view) {
        return applySchedulers(activity, view, true);
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(final RxAppCompatActivity activity,
                                                                  final MvpView view, final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> bound = observable.compose(RxTransformers.<T>bindLifecycle(activity));
                if (!showLoading || view == null) {
                    return bound;
                }
                Action0 hide = new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                };
                return bound.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).doOnTerminate(hide).doOnUnsubscribe(hide);
            }
        };
    }
}
