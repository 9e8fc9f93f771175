/*
 * Turns an OnSubscribe callback into an Observable that stops with its host's lifecycle and runs
 * on the schedulers from RxSchedulers.applySchedulers. The public bind method builds a
 * LifecycleBindHelper from a Context. The helper keeps at most one lifecycle provider, and
 * composeUntilDestroy picks the matching unsubscribe event before adding the schedulers.
 */
package app.valrelin.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.u1city.androidframe.rx.RxSchedulers;

import rx.Observable;

/**
 * RxJava 生命周期绑定公共工具。
 * 将 RxLifecycle 与 Activity/Fragment 生命周期绑定的样板代码统一收口。
 *
 * 用法示例：
 * <pre>
 *   RxLifecycleBinder.bind(getContext(), new Observable.OnSubscribe&lt;String&gt;() {
 *       public void call(Subscriber&lt;? super String&gt; subscriber) { ... }
 *   }).subscribe(...);
 * </pre>
 */
public final class RxLifecycleBinder {

    /**
     * 将 RxJava Observable 与生命周期绑定，在组件销毁时自动取消订阅。
     *
     * @param context  调用方 Context
     * @param callback Observable 的创建回调
     * @param <T>      数据类型
     * @return 已绑定生命周期的 Observable
     */
    public static <T> Observable<T> bind(@NonNull Context context, @NonNull Observable.OnSubscribe<T> callback) {
        // A new helper is built on each call, so bound Observables share nothing; a Context that
        // is not an RxAppCompatActivity gets scheduling but no lifecycle cut-off.
        return new LifecycleBindHelper(context).composeUntilDestroy(Observable.create(callback));
    }

    /**
     * 生命周期绑定辅助类（内部使用），统一处理 Activity/Fragment 两种情况。
     */
    static class LifecycleBindHelper {

        /**
         * Each constructor sets one of these three fields, and composeUntilDestroy checks them in
         * this order: activity, framework fragment, support fragment.
         */
        private com.trello.rxlifecycle.components.support.RxAppCompatActivity activityProvider;
        private RxFragment supportFragmentProvider;
        private com.trello.rxlifecycle.components.RxFragment fragmentProvider;

        public LifecycleBindHelper(Context context) {
            if (context instanceof com.trello.rxlifecycle.components.support.RxAppCompatActivity) {
                this.activityProvider = (com.trello.rxlifecycle.components.support.RxAppCompatActivity) context;
            }
        }

        public LifecycleBindHelper(com.trello.rxlifecycle.components.support.RxAppCompatActivity activityProvider) {
            this.activityProvider = activityProvider;
        }

        public LifecycleBindHelper(com.trello.rxlifecycle.components.RxFragment fragmentProvider) {
            this.fragmentProvider = fragmentProvider;
        }

        public LifecycleBindHelper(RxFragment supportFragmentProvider) {
            this.supportFragmentProvider = supportFragmentProvider;
        }

        /**
         * Activities unsubscribe on DESTROY, while both fragment kinds unsubscribe on
         * DESTROY_VIEW, so fragment streams end when the view goes even if the fragment itself
         * lives on.
         */
        private <T> Observable<T> composeUntilDestroy(@NonNull Observable<T> observable) {
            if (activityProvider != null) {
                observable = observable.compose(activityProvider.bindUntilEvent(ActivityEvent.DESTROY));
            } else if (fragmentProvider != null) {
                observable = observable.compose(fragmentProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            } else if (supportFragmentProvider != null) {
                observable = observable.compose(supportFragmentProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
            // Schedulers are applied after the lifecycle transformer, and also when no provider is
            // set.
            return observable.compose(RxSchedulers.applySchedulers());
        }
    }
}
