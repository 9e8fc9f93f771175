/*
 * Wraps two callback-based ApiClient requests as RxJava Observables of the response's data string.
 * Each subscription issues a fresh request. On success the data is emitted once and the stream
 * completes. On failure the HTTP status code becomes the message of the emitted Throwable.
 */
package app.valrelin.presenter.analysis;

import android.app.Activity;

import app.valrelin.api.ApiClient;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

public class AnalysisRemoteSource {

    /**
     * Three-argument overload: requests the customer feature analysis for key and value.
     */
    public Observable<String> fetchContent(final Activity activity, final String key, final String value) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> l) {
                emit(l);
            }

            public void emit(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCustomerFeatureAnalysis(key,value, new HttpCallback(activity, true, true) {
                    @Override
                    public void onError(int statusCode) {

                        // A status of 404, for example, reaches the subscriber as a Throwable
                        // whose message is "404".
                        subscriber.onError(new Throwable("" + statusCode));
                    }

                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {

                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
    /**
     * Two-argument overload: requests the customer labels for key alone, with the same emission
     * rules as the overload above.
     */
    public Observable<String> fetchContent(final Activity activity, final String key) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> l) {
                emit(l);
            }

            public void emit(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getCustomerLabels(key, new HttpCallback(activity, true, true) {
                    @Override
                    public void onError(int statusCode) {

                        subscriber.onError(new Throwable("" + statusCode));
                    }

                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {

                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
