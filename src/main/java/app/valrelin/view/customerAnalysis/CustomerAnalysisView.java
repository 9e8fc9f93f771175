package app.valrelin.view.customerAnalysis;

import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;

import com.u1city.module.base.BaseActivity;

import java.util.List;

/**
 * A screen showing a customer's feature analysis and labels (AnalysisPresenter's view).
 */
public interface CustomerAnalysisView {

    BaseActivity getActivity();

    void showLoading();

    void hideLoading();

    void showFeatureAnalysis(CustomerFeatureAnalysisBean bean);

    void showLabels(List<LabelBean> labels);
}
