/*
 * Fetches commission records page by page and the list of commission types, turning each HTTP
 * callback into an Rx emission delivered to the view. loadDetailRecords resets paging on refresh
 * and advances the page only after a successful reply, so a failed load-more asks for the same
 * page again. Both methods cast context to RxAppCompatActivity, so the presenter must be built
 * with such an activity or the cast throws.
 */
package app.valrelin.view.distribution.detailrecord;

import android.content.Context;

import java.util.List;

import app.valrelin.api.ApiClient;
import app.valrelin.api.RxLifecycleBinder;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.rxjava.ViewSubscriber;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

public class DetailRecordPresenter extends BasePresenter<DetailRecordContract.DetailRecordView> {
    public DetailRecordPresenter(Context context) {
        super(context);
    }

    public void loadDetailRecords(final boolean isRefresh, final int commissionType, final String typeId, final int
            sortFrom, final String year, final String month) {
        // A refresh resets paging so it starts over; load-more calls keep the current page index.
        if (isRefresh){
            resetPage();

        }
        RxLifecycleBinder.bind(context, new Observable.OnSubscribe<DetailRecordBean>() {
            @Override
            public void call(final Subscriber<? super DetailRecordBean> subscriber) {
                // Sends the current page index and size, a fixed "0", the year, month, type id,
                // source index and commission type; the success callback parses the response data
                // with Gson and emits the bean, then completes.
                ApiClient.getInstance().getCommissionDetailRecords(getPageIndex(), getPageSize(), "0", year, month,
                        typeId, sortFrom, commissionType, new
                        HttpCallback
                                (context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {

                        DetailRecordBean commissionBean = new GsonParser().create().fromJson(response.getData(),
                                DetailRecordBean.class);
                        subscriber.onNext(commissionBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onResultCode(int resultCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                         // A server failure becomes an Rx error carrying the response message,
                         // which ends in showRecordsError on the view.
                         subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        })
                .compose(
                        RxTransformers
                                .bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context))
                .subscribe(new ViewSubscriber<DetailRecordBean>(getView()) {

                    @Override
                    public void onSuccess(DetailRecordBean detailRecordBean) {
                        // The page advances only here, on success, so the next load-more asks for
                        // the following page; after a failure the same page is requested again.
                        nextPage();
                        getView().showRecords(isRefresh, detailRecordBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().showRecordsError();
                    }
                });
    }


    /**
     * Loads the selectable commission types for a guider and commission type; a null parsed body
     * becomes a null list, which showTypes accepts. Unlike loadDetailRecords it composes
     * applySchedulers with the view, and errors reach the view as a message through showError.
     */
    public void loadCommissionTypes(final String guiderCode, final String commissionType) {
        RxLifecycleBinder.bind(context, new Observable.OnSubscribe<List<CommissionTypeBean.CommissionType>>() {
            @Override
            public void call(final Subscriber<? super List<CommissionTypeBean.CommissionType>> subscriber) {
                ApiClient.getInstance().getCommissionTypeList(guiderCode, commissionType, new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        CommissionTypeBean listBean = new GsonParser().create().fromJson(response.getData(),
                                CommissionTypeBean.class);
                        subscriber.onNext(listBean == null ? null : listBean.getCommissionTypeList());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onResultCode(int resultCode) {

                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });

            }
        })
                .compose(RxTransformers.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context,
                        getView(), false))
                .subscribe(new ViewSubscriber<List<CommissionTypeBean.CommissionType>>(getView()) {

                    @Override
                    public void onSuccess(List<CommissionTypeBean.CommissionType> sourceTypeList) {
                        getView().showTypes(sourceTypeList);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().showError(throwable.getMessage());
                    }
                });
    }

    /**
     * The presenter holds no fields of its own, so there is nothing to free here.
     */
    @Override
    public void release() {

    }

}
