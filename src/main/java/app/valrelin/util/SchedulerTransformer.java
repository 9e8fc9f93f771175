package app.valrelin.util;

import rx.Observable;

/**
 * RxJava Scheduler 切换 Transformer 工具。
 *
 * <p>供业务代码通过 {@code .compose(SchedulerTransformer.ioToMainTransformer())} 使用。
 */
public class SchedulerTransformer {

    /**
     * 返回一个 Transformer，设置 Observable 的订阅线程与回调线程。
     *
     * @param <T> 数据类型
     * @return Observable.Transformer<T, T>
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        // Every call returns a new Transformer. subscribeOn sets where the source runs, and
        // observeOn sets where downstream callbacks run.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
