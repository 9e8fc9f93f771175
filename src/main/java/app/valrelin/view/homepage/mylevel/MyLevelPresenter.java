/*
 * Loads the level home data and delivers it to MyLevelActivity. loadHome wraps the callback-style
 * API request in an Observable and parses the response body into GuiderPrivilegeHomeBean. It then
 * passes the outcome through a lifecycle transformer, so results stop once the activity is gone. A
 * BaseSubscriber routes success to showHomeData and failure to showError.
 */
package app.valrelin.view.homepage.mylevel;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.api.RxLifecycleBinder;

import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformer;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

public class MyLevelPresenter extends com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter<MyLevelContract.MyLevelView> {

    /**
     * The context is the activity itself. loadHome later casts it to RxAppCompatActivity and would
     * throw if given any other kind of context.
     */
    public MyLevelPresenter(Context context) {
        super(context);
    }

    public void loadHome() {
        // The request starts only when the observable is subscribed, which happens at the end of
        // this chain, after the lifecycle transformer is applied.
        RxLifecycleBinder.bind(context, new Observable.OnSubscribe<GuiderPrivilegeHomeBean>() {
            @Override
            public void call(final Subscriber<? super GuiderPrivilegeHomeBean> subscriber) {
                ApiClient.getInstance().getGuiderPrivilegeHome(new HttpCallback(context) {

                    @Override
                    public void onResult(HttpResponse response) {
                        // The response body is parsed into a bean. If parsing yields null, the
                        // null is still emitted, and showHomeData ignores it.
                        GuiderPrivilegeHomeBean homeBean = new GsonParser()
                                .create().fromJson(response.getResult(), GuiderPrivilegeHomeBean.class);

                        subscriber.onNext(homeBean);
                        // Exactly one item is emitted before completion, so each loadHome call
                        // produces at most one showHomeData.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // The server's message is wrapped in a Throwable so that it arrives as
                        // e.getMessage() in onFailure below, and from there in showError.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxTransformer.applyLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<GuiderPrivilegeHomeBean>(getView()) {
                    @Override
                    public void onSuccess(GuiderPrivilegeHomeBean o) {
                        // This runs on the subscriber that the lifecycle transformer guards, so it
                        // is not delivered after the activity's lifecycle ends.
                        getView().showHomeData(o);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().showError(e.getMessage());
                    }
                });
    }
    @Override
    public void release() {

    }
}
