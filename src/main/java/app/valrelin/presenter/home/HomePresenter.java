package app.valrelin.presenter.home;

import android.content.Context;

import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.modelwork.guider.GuiderDetailWork;
import app.valrelin.view.microshop.decorate.HomeView;

/**
 * Loads the guide's detail for the workbench and keeps the signed-in guide in step with it.
 */
public class HomePresenter {

    private final Context context;
    private final HomeView view;

    public HomePresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    /** The detail goes to the view when it loads; a failed load leaves the view as it is. */
    public void loadHome() {
        GuiderDetailWork.loadGuiderDetail(context, new GuiderDetailWork.GuiderDetailCallback() {
            @Override
            public void onGuiderDetailLoaded(GuiderDetailInfoBean bean) {
                if (bean != null) {
                    view.onRefresh();
                    view.showGuiderDetail(bean);
                }
            }
        });
    }

    /** The signed-in guide takes the detail's guide type and store. */
    public void bindGuider(GuiderDetailInfoBean bean) {
        if (AppSettings.currentGuider != null) {
            AppSettings.currentGuider.setGuiderType(bean.getGuiderType());
            AppSettings.currentGuider.setStoreName(bean.getStoreName());
        }
    }
}
