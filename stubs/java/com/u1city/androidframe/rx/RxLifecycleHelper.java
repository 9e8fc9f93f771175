// Stand-in for the maker's framework: com.u1city.androidframe.rx.RxLifecycleHelper, binds a request
// to the activity (unsubscribed when it is destroyed) on the io/main schedulers, as
// RxTransformers.bindLifecycle does.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public final class RxLifecycleHelper {
    private RxLifecycleHelper() {
    }

    public static <T> Observable.Transformer<T, T> bind(RxAppCompatActivity activity) {
        return RxTransformers.bindLifecycle(activity);
    }
}
