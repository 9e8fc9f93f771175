/*
 * Fetches one guider's profile by id for the storekeeper info screen. The callback-based ApiClient
 * request is wrapped in an RxJava Observable and bound to the activity's lifecycle before it is
 * subscribed. A successful response is parsed into MyInfoBean and passed to the view's
 * showGuiderInfo.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.guider.MyInfoBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxHelper;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

public class StorekeeperInfoPresenter extends BasePresenter<StorekeeperInfoContract.View> {

    public StorekeeperInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * The request starts at subscribe; the Observable's call method runs the API request, and its
     * callback pushes the parsed bean and completion into the subscriber.
     */
    public void loadGuiderInfo(final int guiderId) {
        Observable.create(new Observable.OnSubscribe<MyInfoBean>() {
            @Override
            public void call(final Subscriber<? super MyInfoBean> subscriber) {

                ApiClient.getInstance().getGuiderInfo(guiderId, new HttpCallback(context) {

                    @Override
                    public void onError(int errorCode) {}

                    @Override
                    public void onSuccess(HttpResponse res) throws Exception {
                        MyInfoBean bean = JsonParser.getInstance().fromJson(res.getResult(), MyInfoBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(HttpResponse res) {
                        super.onFailure(res);
                        // A failed response becomes an error on the stream, carrying the server's
                        // message.
                        subscriber.onError(new Throwable(res.getMessage()));
                    }
                });
            }
        }).compose(RxHelper.bindToLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView())).subscribe(new BaseSubscriber<MyInfoBean>(getView()) {

            @Override
            public void onSuccess(MyInfoBean bean) {
                getView().showGuiderInfo(bean);
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
