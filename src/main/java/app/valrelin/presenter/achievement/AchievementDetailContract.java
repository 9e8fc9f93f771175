/*
 * Declares the view, model and presenter roles for one achievement-detail screen: the presenter
 * asks the model for an observable detail bean and passes the bean, or an error message, to the
 * view.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.AchievementDetailBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface AchievementDetailContract {

    interface View {
        void showDetail(AchievementDetailBean detail);

        void showError(String msg);

        BaseActivity getLifecycleProvider();
    }

    interface Model {
        Observable<AchievementDetailBean> fetchDetail(BaseActivity context, String guiderId, String date,
                String deptId);
    }

    interface Presenter {
        void requestDetail(String guiderId, String date, String deptId);
    }
}
