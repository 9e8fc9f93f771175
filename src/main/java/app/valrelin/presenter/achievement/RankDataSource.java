/*
 * Turns the achievement-rank HTTP call into an RxJava observable that emits the raw HttpResponse
 * and leaves parsing to the caller. The guider id is read from AppSettings.currentGuider at
 * subscription time, so that must be set before anyone subscribes.
 */
package app.valrelin.presenter.achievement;

import android.app.Activity;
import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

class RankDataSource {

    /**
     * This context is cast to Activity when the callback is built, so it has to be an Activity.
     */
    private Context context;

    RankDataSource(Context context) {
        super();
        this.context = context;
    }

    Observable<HttpResponse> fetchRank(int pageSize, int dataType, int productType) {
        return Observable.create(new Observable.OnSubscribe<HttpResponse>() {
            @Override
            public void call(Subscriber<? super HttpResponse> subscriber) {

                ApiClient.getInstance()
                        .getAchievementRank(AppSettings.currentGuider.getGuiderId(), pageSize, 20, dataType,
                                productType, new HttpCallback((Activity) context, true, true) {
                                    @Override
                                    public void onSuccess(HttpResponse response) throws Exception {
                                        subscriber.onNext(response);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(int statusCode) {
                                        // A failure status becomes an error whose message is just
                                        // the code, for example status 404 gives "404". onError is
                                        // not overridden, so that case is left to HttpCallback's
                                        // own handling.
                                        subscriber.onError(new Throwable(statusCode + ""));
                                    }
                                });
            }
        });
    }
}
