/*
 * Loads a customer's feature analysis and label list for a CustomerAnalysisView. Each load shows
 * the loading indicator and asks AnalysisRemoteSource for raw JSON. The request work runs on the
 * io scheduler and results are delivered on the main thread. The JSON is parsed into beans and
 * handed to the view, and any error only hides the indicator.
 */
package app.valrelin.presenter.analysis;

import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.view.customerAnalysis.CustomerAnalysisView;

import com.u1city.module.http.JsonParser;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AnalysisPresenter {

    private CustomerAnalysisView view;
    private AnalysisRemoteSource remoteSource;

    public AnalysisPresenter(CustomerAnalysisView view) {
        this.view = view;
        remoteSource = new AnalysisRemoteSource();
    }

    public void loadFeatureAnalysis(String mId, String biId) {
        view.showLoading();
        // The three-argument fetchContent overload is the feature-analysis request.
        // bindToLifecycle ties the chain to the activity's lifecycle, so results are dropped once
        // that lifecycle ends.
        remoteSource.fetchContent(view.getActivity(), mId, biId).compose(view.getActivity().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // Here the indicator is hidden before the bean is parsed and shown;
                        // loadLabels hides it afterwards instead.
                        view.hideLoading();
                        CustomerFeatureAnalysisBean bean = new JsonParser<CustomerFeatureAnalysisBean>().fromJson(json,
                                CustomerFeatureAnalysisBean.class);
                        view.showFeatureAnalysis(bean);
                    }
                }, hideLoadingOnError());
    }

    public void loadLabels(String mId) {
        view.showLoading();
        // The two-argument overload requests the labels, and its JSON is parsed as a list of
        // LabelBean rather than a single bean.
        remoteSource.fetchContent(view.getActivity(),mId).compose(view.getActivity().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        List<LabelBean> labelBeen = new JsonParser<LabelBean>().fromJsonList(json,LabelBean.class);
                        view.showLabels(labelBeen);
                        view.hideLoading();

                    }
                }, hideLoadingOnError());

    }

    /** A failed request ends the loading (the request's callback has told the user). */
    private Action1<Throwable> hideLoadingOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.hideLoading();
            }
        };
    }
}
