// Stand-in for the maker's framework: com.u1city.androidframe.rx.BaseSubscriber, the subscriber the
// presenters hand their results to. Written from its callers: a value goes to onSuccess (or onResult), an error to
// onFailure; nothing is delivered once the view's activity is finishing or destroyed.
package com.u1city.androidframe.rx;

import android.app.Activity;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private final MvpView view;

    public BaseSubscriber(MvpView view) {
        this.view = view;
    }

    /** The value; by default handed to onResult (the callers use either name). */
    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    public abstract void onFailure(Throwable e);

    @Override
    public void onNext(T t) {
        if (isViewAlive()) {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isViewAlive()) {
            onFailure(e);
        }
    }

    @Override
    public void onCompleted() {
    }

    private boolean isViewAlive() {
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
