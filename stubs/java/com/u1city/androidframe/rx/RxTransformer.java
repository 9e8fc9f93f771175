// Stand-in for the maker's framework: com.u1city.androidframe.rx.RxTransformer. Written from its
// caller (MyLevelPresenter): the request is bound to the activity's life and run on the io/main
// schedulers, like RxTransformers.bindLifecycle.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

public final class RxTransformer {

    private RxTransformer() {
    }

    public static <T> Observable.Transformer<T, T> applyLifecycle(RxAppCompatActivity activity) {
        return RxTransformers.bindLifecycle(activity);
    }
}
