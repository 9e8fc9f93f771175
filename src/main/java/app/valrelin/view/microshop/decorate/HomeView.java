package app.valrelin.view.microshop.decorate;

import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;

/**
 * The workbench as HomePresenter reports to it.
 */
public interface HomeView {

    /** The home has loaded again. */
    void onRefresh();

    void showGuiderDetail(GuiderDetailInfoBean bean);
}
