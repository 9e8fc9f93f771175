package app.valrelin.view.commission;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

public class PerformancePresenter extends BasePresenter<CommissionContract.View> {


    /**
     * The context must be an RxAppCompatActivity, because loadPerformance casts it to that type
     * when binding the request.
     */
    public PerformancePresenter(Context context) {
        super(context);
    }

    public void loadPerformance() {
        // The OnSubscribe body runs when subscribe is called at the end of this chain, which
        // starts the HTTP request.
        Observable.unsafeCreate(new Observable.OnSubscribe<PerformanceAndCommissionBean>() {

            @Override
            public void call(final Subscriber<? super PerformanceAndCommissionBean> subscriber) {
                fetch(subscriber);
            }

            private void fetch(final Subscriber<? super PerformanceAndCommissionBean> subscriber) {
                // The guider id is read at subscription time, so AppSettings.currentGuider must
                // already be set.
                ApiClient.getInstance().getPerformance(AppSettings.currentGuider.getGuiderId(), new HttpCallback(PerformancePresenter.this.context) {

                    @Override
                    public void onResult(HttpResponse hr) throws Exception {
                        // The JSON result string is parsed here, before emission, so the view
                        // receives a typed bean rather than the raw response.
                        PerformanceAndCommissionBean performance = JsonParser.getInstance().fromJson(hr.getResult(), PerformanceAndCommissionBean.class);
                        // One bean is emitted and completion follows immediately.
                        subscriber.onNext(performance);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        super.onError(statusCode);
                        // The HTTP status code becomes the error message, e.g. 404 gives "404".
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
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<PerformanceAndCommissionBean>(getView()) {
                    @Override
                    public void onSuccess(PerformanceAndCommissionBean performance) {
                        // The parsed bean goes straight to
                        // CommissionContract.View.showPerformance.
                        PerformancePresenter.this.getView().showPerformance(performance);
                    }

                    // Errors get no handling here beyond what BaseSubscriber and the HttpCallback
                    // superclass already do.
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Nothing is held to release; the request is bound to the activity lifecycle through
     * bindLifecycle.
     */
    @Override
    public void release() {

    }
}
