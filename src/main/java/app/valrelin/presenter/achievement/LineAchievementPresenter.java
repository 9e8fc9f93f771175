/*
 * Connects the line-achievement view to its model: each call creates a new observable, binds it to
 * the view's activity lifecycle, applies the shared scheduler transformer, and sends the bean or
 * the error message to the view.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.LineAchievementBean;
import app.valrelin.util.SchedulerTransformer;

import rx.functions.Action1;

public class LineAchievementPresenter implements LineAchievementContract.Presenter {

    private LineAchievementContract.View    view;
    private LineAchievementContract.Model   model;

    public LineAchievementPresenter(LineAchievementContract.View view) {
        super();
        this.view = view;
        // The model is always LineAchievementModel; the constructor offers no way to supply
        // another.
        this.model = new LineAchievementModel();
    }

    @Override
    public void requestLineAchievement(String guiderId, String startTime, String endTime, String guiderStoreId,
            String parentId, String deptId) {
        // getLifecycleProvider is read twice, once as the HTTP context and once for
        // bindToLifecycle, so it must return a non-null activity here.
        model.fetchLineAchievement(this.view.getLifecycleProvider(), guiderId, startTime, endTime, guiderStoreId,
                parentId, deptId).compose(this.view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new Action1<LineAchievementBean>() {
                    @Override
                    public void call(LineAchievementBean lineAchievement) {
                        view.showLineAchievement(lineAchievement);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
