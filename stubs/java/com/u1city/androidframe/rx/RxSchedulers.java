// Stand-in for the maker's framework: com.u1city.androidframe.rx.RxSchedulers. Written from its
// caller (RxLifecycleBinder): the work is subscribed on the io scheduler and its results are
// delivered on the main thread.
package com.u1city.androidframe.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
