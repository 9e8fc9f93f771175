/*
 * Wraps one achievement-detail HTTP call in an RxJava observable that parses the response body
 * into a detail bean and emits it once. Nothing is sent until something subscribes, and each
 * subscription starts a new request.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.achievement.AchievementDetailBean;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class AchievementDetailModel implements AchievementDetailContract.Model {

    @Override
    public Observable<AchievementDetailBean> fetchDetail(BaseActivity context, String guiderId, String date,
            String deptId) {
        return Observable.create(new Observable.OnSubscribe<AchievementDetailBean>() {
            @Override
            public void call(Subscriber<? super AchievementDetailBean> subscriber) {

                ApiClient.getInstance()
                        .getAchievementDetail(guiderId, date, deptId, new HttpCallback(context, true, false) {
                            @Override
                            public void onSuccess(HttpResponse response) throws Exception {
                                // The response's data field is parsed into the bean, and onNext
                                // comes before onCompleted so the subscriber gets the detail
                                // before the stream ends.
                                AchievementDetailBean detail = new JsonParser<AchievementDetailBean>()
                                        .fromJson(response.getData(), AchievementDetailBean.class);
                                subscriber.onNext(detail);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(int statusCode) {
                                // HttpCallback's own failure handling runs first, then the stream
                                // completes with no item and no error, so for a failure status
                                // neither of a subscriber's actions runs.
                                super.onFailure(statusCode);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(HttpResponse response) {
                                super.onError(response);
                                // The server's message becomes the Throwable's message, which the
                                // presenter passes to the view.
                                subscriber.onError(new Throwable(response.getMessage()));
                            }
                        });
            }
        });
    }
}
