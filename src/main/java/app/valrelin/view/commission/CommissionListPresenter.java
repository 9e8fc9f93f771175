/*
 * Wraps two ApiClient calls made for the current guider in RxJava Observables and delivers the raw
 * HttpResponse to a WithdrawContract.Callback view. Each Observable starts its HTTP call only when
 * subscribed, which happens immediately inside the same method. HttpCallback results are turned
 * into one onNext followed by onCompleted. A status-code error or a failure message becomes a
 * Throwable. Both streams pass through RxTransformers.applySchedulers with the context cast to
 * RxAppCompatActivity, so the presenter must be built from such an activity, and
 * AppSettings.currentGuider must be set before either method runs.
 */
package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * 佣金列表
 */
public class CommissionListPresenter extends BasePresenter<WithdrawContract.Callback> {
    /**
     * The context must be an instance of com.trello.rxlifecycle.components.support.RxAppCompatActivity, because both load
     * methods cast it to that type when binding the request to the lifecycle.
     */
    public CommissionListPresenter(Context context) {
        super(context);
    }

    /**
     * 我的佣金
     */
    public void loadCommissions() {
        // The OnSubscribe body runs only on subscribe, which the chain below triggers right away.
        // The subscriber is captured by the HTTP callback so the asynchronous result can be pushed
        // into the stream.
        Observable.create(new Observable.OnSubscribe<HttpResponse>() {
            @Override
            public void call(final Subscriber<? super HttpResponse> subscriber) {
                getCommissions(subscriber);
            }

            private void getCommissions(final Subscriber<? super HttpResponse> subscriber) {
                // The guider id is read at subscription time, so currentGuider must already be
                // non-null when loadCommissions is called.
                ApiClient.getInstance().getCommissions(AppSettings.currentGuider.getGuiderId(), new HttpCallback(CommissionListPresenter.this.context) {

                    @Override
                    public void onResult(HttpResponse hr) throws Exception {
                        // Exactly one response is emitted, and completion follows immediately, so
                        // the stream ends after a single result.
                        subscriber.onNext(hr);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The superclass handling runs first. The numeric status then becomes the
                        // error message, e.g. status 500 gives a Throwable whose message is "500".
                        super.onError(statusCode);
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse hr) {
                        super.onFailure(hr);
                        // The server's failure message is carried as the Throwable message.
                        subscriber.onError(new Throwable(hr.getMessage()));
                    }
                });
            }

        }).compose(RxTransformers.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<HttpResponse>(getView()) {
                    // The whole HttpResponse reaches the view unparsed; the view is responsible
                    // for reading its result.
                    @Override
                    public void onSuccess(HttpResponse response) {
                        CommissionListPresenter.this.getView().onSuccess(response);
                    }

                    // Errors get no extra handling here beyond what BaseSubscriber and the
                    // HttpCallback superclass already do.
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * 我的佣金
     */
    public void bindBankCard(final int bankId, final String bankCardNo, final String bankRealName, final String province, final String city, final String bankCode) {
        // Follows the same create, subscribe and lifecycle pattern as loadCommissions. The
        // caller's bank fields are sent through getCommissionsByFilter together with the current
        // guider id.
        Observable.create(new Observable.OnSubscribe<HttpResponse>() {
            @Override
            public void call(final Subscriber<? super HttpResponse> subscriber) {
                getCommissions(subscriber);
            }

            private void getCommissions(final Subscriber<? super HttpResponse> subscriber) {
                // A fixed 0 is passed between city and bankCode. Every other value comes from the
                // caller unchanged.
                ApiClient.getInstance().getCommissionsByFilter(AppSettings.currentGuider.getGuiderId(), bankId, bankCardNo, bankRealName, province, city, 0, bankCode, new HttpCallback(CommissionListPresenter.this.context) {

                    @Override
                    public void onResult(HttpResponse hr) throws Exception {
                        // One emission followed by completion, the same contract as in
                        // loadCommissions.
                        subscriber.onNext(hr);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        super.onError(statusCode);
                        // The status code becomes the error text, as in loadCommissions.
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse hr) {
                        super.onFailure(hr);
                        subscriber.onError(new Throwable(hr.getMessage()));
                    }
                });
            }

        }).compose(RxTransformers.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<HttpResponse>(getView()) {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        CommissionListPresenter.this.getView().onFailure(response);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Nothing is held to release; the requests are bound to the activity through applySchedulers
     * instead.
     */
    @Override
    public void release() {

    }
}
