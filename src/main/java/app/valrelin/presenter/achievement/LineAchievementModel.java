/*
 * Wraps the line-achievement HTTP call in an RxJava observable that parses the response data into
 * a bean and emits it once. The request starts only on subscription and is sent again for each new
 * subscriber; all six query values go to ApiClient unchanged, in the order received.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.achievement.LineAchievementBean;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class LineAchievementModel implements LineAchievementContract.Model {

    @Override
    public Observable<LineAchievementBean> fetchLineAchievement(BaseActivity context, String guiderId,
            String startTime, String endTime, String guiderStoreId, String parentId, String deptId) {
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public void call(Subscriber<? super LineAchievementBean> subscriber) {

                ApiClient.getInstance()
                        .getLineAchievement(guiderId, startTime, endTime, guiderStoreId, parentId, deptId,
                                new HttpCallback(context, true, false) {
                                    @Override
                                    public void onSuccess(HttpResponse response) throws Exception {
                                        // Parses the response's data field into the bean, then
                                        // emits it and completes, so a subscriber sees exactly one
                                        // item on success.
                                        LineAchievementBean lineAchievement = new JsonParser<LineAchievementBean>()
                                                .fromJson(response.getData(), LineAchievementBean.class);
                                        subscriber.onNext(lineAchievement);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(int statusCode) {
                                        // HttpCallback's own failure handling runs first; the
                                        // stream then completes with no item and no error, so
                                        // neither presenter action runs for a failure status.
                                        super.onFailure(statusCode);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(HttpResponse response) {
                                        // After the base error handling, the server's message is
                                        // carried in a plain Throwable and reaches the view
                                        // through showError.
                                        super.onError(response);
                                        subscriber.onError(new Throwable(response.getMessage()));
                                    }
                                });
            }
        });
    }
}
