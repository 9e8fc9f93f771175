/*
 * Fetches what the chat screen needs and reports it through ConversationContract.ConversationView.
 * Three requests wrap an ApiClient callback in an rx Observable: a result becomes onNext followed
 * by onCompleted, failures become onError where handled, and a BaseSubscriber receives the
 * outcome. loadGuiderToken uses its callback directly. Those three Rx chains cast context to
 * RxAppCompatActivity, so the presenter must be built with the hosting activity.
 */
package app.valrelin.sdk.rongyun.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.valrelin.api.ApiClient;
import app.valrelin.api.RxLifecycleBinder;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.RongTokenBean;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.sdk.rongyun.RongCloudManager;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.androidframe.utils.log.LogUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.rongcloud.bean.IMPresenceStatusBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import rx.Observable;
import rx.Subscriber;

public class ConversationPresenter extends BasePresenter<ConversationContract.ConversationView> {

    public ConversationPresenter(Context context) {
        super(context);
    }

    /**
     * 加载顾客的在线状态
     */
    void loadPresenceStatus(final String targetId) {
        // call casts the raw subscriber and delegates to subscribeTo, so the callback can emit
        // through a typed Subscriber.
        Observable.OnSubscribe onSubscribe = new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeTo((Subscriber) o);
            }

            public void subscribeTo(final Subscriber<? super HttpResponse> subscriber) {
                ApiClient.getInstance().getPresenceStatus(targetId, new HttpCallback(context) {

                    @Override
                    public void onResult(HttpResponse response) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int responseCode) {
                        // The HTTP code becomes the error message, so 500 gives "500". Both error
                        // paths end in onFailure below.
                        subscriber.onError(new Throwable(String.valueOf(responseCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        };
        // context is cast for the lifecycle transformer, so the presenter must be built with a
        // matching activity. ConversationActivity passes itself.
        RxLifecycleBinder.bind(context, onSubscribe).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<HttpResponse>(getView()) {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        GsonParser gsonParser = new GsonParser();
                        // Parses the result JSON, and the status string goes to the view
                        // unchanged.
                        IMPresenceStatusBean presenceStatusBean = gsonParser.getGson().fromJson(response.getResult(), IMPresenceStatusBean.class);
                        getView().showPresenceStatus(presenceStatusBean.getStatus());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Any failure shows the customer as offline.
                        getView().showPresenceStatus("0");
                    }
                });
    }

    /**
     * 获取导购融云token
     */
    void loadGuiderToken() {
        ApiClient.getInstance().getRongToken(new HttpCallback(context) {
            @Override
            public void onResult(HttpResponse response) {
                GsonParser gsonParser = new GsonParser();
                RongTokenBean tokenBean = gsonParser.getGson().fromJson(response.getResult(), RongTokenBean.class);
                // The parsed bean goes to RongCloudManager, and its guider token also goes to the
                // view, which then calls connectWithToken with it.
                RongCloudManager.getInstance().connectWithToken(tokenBean);
                getView().showGuiderToken(tokenBean.getGuiderIMToken());
            }

            @Override
            public void onError(int responseCode) {
                // Only logs, so nothing reaches the view when the request fails.
                LogUtils.e("获取融云token失败");
            }
        });
    }

    /**
     * 加载顾客的详细信息
     */
    void loadCustomerInfo(final String targetId) {
        Observable.OnSubscribe onSubscribe = new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeTo((Subscriber) o);
            }

            public void subscribeTo(final Subscriber<? super HttpResponse> subscriber) {
                // The caller has already removed the "ldy_" prefix, so targetId must parse as an
                // integer. The current guider's id is sent as a string.
                ApiClient.getInstance().getCustomerInfo(Integer.valueOf(targetId), new HttpCallback(context) {

                    @Override
                    public void onResult(HttpResponse response) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    // Nothing is emitted here, so this case never reaches onSuccess or onFailure.
                    @Override
                    public void onError(int responseCode) {
                    }
                }, Integer.toString(AppSettings.currentGuider.getGuiderId()));
            }
        };
        RxLifecycleBinder.bind(context, onSubscribe).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new BaseSubscriber<HttpResponse>(getView()) {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        GsonParser gsonParser = new GsonParser();
                        CustomerInfoBean customerInfo = gsonParser.getGson().fromJson(response.getResult(), CustomerInfoBean.class);
                        // The id is rebuilt with the "ldy_" prefix so that Rong's cached name and
                        // avatar match the conversation's targetId. An empty picUrl parses to an
                        // empty Uri.
                        UserInfo user = new UserInfo("ldy_" + customerInfo.getCustomerId(), customerInfo.getCustomerName(), Uri.parse(TextUtils.isEmpty(customerInfo.getPicUrl()) ? "" : customerInfo.getPicUrl()));
                        RongIM.getInstance().refreshUserInfoCache(user);
                        getView().showCustomerInfo(customerInfo);
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        //未获取到顾客信息时不做处理
                    }
                });
    }

    /**
     * 通知服务器更新MarkFlag标记
     */
    public void notifyCustomerContact(final String targetId) {
        // The outcome is ignored in both branches; only the request itself matters.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeTo((Subscriber) o);
            }

            public void subscribeTo(final Subscriber<? super HttpResponse> subscriber) {
                ApiClient.getInstance().updateMarkFlag(targetId, new HttpCallback(context) {

                    @Override
                    public void onResult(HttpResponse response) throws Exception {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int responseCode) {
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        }).compose(RxTransformers.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, getView(), false))
                .subscribe(new BaseSubscriber<HttpResponse>(getView()) {
                    @Override
                    public void onSuccess(HttpResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    public void release() {
    }

}
