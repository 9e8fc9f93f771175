/*
 * Wraps three backend requests about the signed-in guide as RxJava Observables that emit the
 * Result text once and then complete. Each subscription sends a new request. The guide id is read
 * from AppSettings.currentGuider when the subscription starts, not when the Observable is built.
 * All three requests share one callback factory, which uses the context stored on the shared
 * instance.
 */
package app.valrelin.model.source.guidertalking;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * The guide's page data from the backend: each call emits the JSON text of the answer's Result.
 */
public class GuiderTalkingDataSource {

    /**
     * One instance is shared by every caller.
     */
    private static GuiderTalkingDataSource instance;
    /**
     * Each getInstance call replaces this context. A callback uses whichever context is stored
     * when its subscription starts.
     */
    private Context context;

    /** The shared instance, answering on the given screen. */
    public static GuiderTalkingDataSource getInstance(Context context) {
        // The instance is created lazily. No lock guards this check.
        if (instance == null) {
            instance = new GuiderTalkingDataSource();
        }
        // The context is set on every call, even when the instance already exists.
        instance.context = context;
        return instance;
    }

    /**
     * Nothing is requested until something subscribes. Subscribing twice sends two requests.
     */
    public Observable<String> getGuiderPrivateInfo() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getGuiderInfo(AppSettings.currentGuider.getGuiderId(), callback(subscriber));
            }
        });
    }

    public Observable<String> getGuiderDynamicList(final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getGuiderDynamicList(AppSettings.currentGuider.getGuiderId(), pageIndex, pageSize,
                        callback(subscriber));
            }
        });
    }

    public Observable<String> getGuiderAlbumList(final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getGuiderAlbumList(AppSettings.currentGuider.getGuiderId(), pageIndex, pageSize,
                        callback(subscriber));
            }
        });
    }

    /**
     * Turns a successful HTTP answer into one emission followed by completion. Only onSuccess is
     * overridden here.
     */
    private HttpCallback callback(final Subscriber<? super String> subscriber) {
        return new HttpCallback(context, true, false) {
            @Override
            public void onSuccess(HttpResponse response) {
                // Emits the answer's Result as JSON text and leaves parsing to the subscriber.
                subscriber.onNext(response.getResult());
                subscriber.onCompleted();
            }
        };
    }
}
