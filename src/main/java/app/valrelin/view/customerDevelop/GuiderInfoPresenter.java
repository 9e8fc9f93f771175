/*
 * Loads the current guider's info for the info screen, from the network when connected and
 * otherwise from the local database. The network path turns the ApiClient callback into an
 * Observable, stores each successful JSON response through DatabaseManager, and emits it wrapped
 * in a ResponseWrapper to the view. Offline, the first stored record is shown. That store is
 * shared with GuiderCardPresenter, so a fetch by either presenter fills the cache for both.
 */
package app.valrelin.view.customerDevelop;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.response.ResponseWrapper;

import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.module.http.ApiResponseListener;

import rx.Observable;
import rx.Subscriber;

public class GuiderInfoPresenter extends BasePresenter<GuiderInfoContract.GuiderInfoView> {

    public GuiderInfoPresenter(Context context) {
        super(context);
    }

    public void loadGuiderInfo() {
        // Connectivity at call time decides which of the two paths runs.
        if (NetworkUtils.isConnected(context)) {
            fetchGuiderInfoFromNetwork();
        } else {
            loadGuiderInfoFromCache();
        }
    }

    @Override
    public void release() {
    }

    private void fetchGuiderInfoFromNetwork() {
        // The lifecycle binding below casts context to RxAppCompatActivity; constructing this
        // presenter with any other kind of Context makes that cast throw ClassCastException.
        Observable.create(
                new Observable.OnSubscribe<ResponseWrapper>() {

                    @Override
                    public void call(Subscriber<? super ResponseWrapper> subscriber) {
                        // Nothing is requested until subscribe is called at the end of this chain.
                        subscribeGuiderInfo(subscriber);
                    }

                    public void subscribeGuiderInfo(final Subscriber<? super ResponseWrapper> subscriber) {
                        ApiClient.getInstance().requestGuiderInfo(AppSettings.currentGuider.getGuiderId(),
                                new ApiResponseListener(context) {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        // cache the response for offline use
                                        DatabaseManager.getInstance(GuiderInfoPresenter.this.context).saveGuiderInfo(object);
                                        // Emitted only after saving, so the stored copy matches
                                        // what the view is about to show.
                                        ResponseWrapper wrapper = new ResponseWrapper(object);
                                        subscriber.onNext(wrapper);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        // The Volley error is kept as the cause of the Throwable
                                        // that ends the stream.
                                        Throwable tr = new Throwable(error);
                                        subscriber.onError(tr);
                                    }
                                });
                    }
                }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new com.u1city.androidframe.rx.BaseSubscriber<ResponseWrapper>(getView()) {
                    @Override
                    public void onResult(ResponseWrapper responseWrapper) {
                        GuiderInfoPresenter.this.getView().showGuiderInfo(responseWrapper);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    private void loadGuiderInfoFromCache() {
        // Only the first stored record is used; when the list is null or empty, the error branch
        // runs instead.
        ArrayList<JSONObject> guiderInfoList = DatabaseManager.getInstance(context).getGuiderInfoList();
        if (guiderInfoList != null && guiderInfoList.size() > 0) {
            JSONObject jsonObject = guiderInfoList.get(0);
            ResponseWrapper wrapper = new ResponseWrapper(jsonObject);
            getView().showGuiderInfo(wrapper);
        } else {
            // The message tells the user that the network connection is unavailable.
            getView().showError("网络连接不可用");
        }
    }
}
