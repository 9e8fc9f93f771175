/*
 * Declares the view, model and presenter roles for a line-achievement screen, which fetches one
 * bean from a guider id, a start and end time, and store, parent and department ids, then shows it
 * or an error message.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.LineAchievementBean;

import com.u1city.module.base.BaseActivity;

import rx.Observable;

public interface LineAchievementContract {

    interface View {
        void showLineAchievement(LineAchievementBean lineAchievement);

        void showError(String msg);

        /**
         * Supplies both the HTTP context and the lifecycle that requests are bound to.
         */
        BaseActivity getLifecycleProvider();
    }

    interface Model {
        Observable<LineAchievementBean> fetchLineAchievement(BaseActivity context, String guiderId,
                String startTime, String endTime, String guiderStoreId, String parentId, String deptId);
    }

    interface Presenter {
        void requestLineAchievement(String guiderId, String startTime, String endTime, String guiderStoreId,
                String parentId, String deptId);
    }
}
