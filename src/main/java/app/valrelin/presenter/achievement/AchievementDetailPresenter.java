/*
 * Connects the detail view to the model: each request builds a fresh observable, ties it to the
 * view's activity lifecycle, applies the shared scheduler transformer, and sends the bean or the
 * error's message back to the view.
 */
package app.valrelin.presenter.achievement;

import app.valrelin.model.javabean.achievement.AchievementDetailBean;
import app.valrelin.util.SchedulerTransformer;

import rx.functions.Action1;

public class AchievementDetailPresenter implements AchievementDetailContract.Presenter {

    private AchievementDetailContract.View  view;
    private AchievementDetailContract.Model   model;

    public AchievementDetailPresenter(AchievementDetailContract.View view) {
        super();
        this.view = view;
        // The model is created here and not passed in, so this presenter always uses
        // AchievementDetailModel.
        this.model = new AchievementDetailModel();
    }

    @Override
    public void requestDetail(String guiderId, String date, String deptId) {
        // The view's activity is used both as the HTTP callback context and as the lifecycle
        // source, so getLifecycleProvider must not return null here.
        model.fetchDetail(this.view.getLifecycleProvider(), guiderId, date, deptId)
                .compose(this.view.getLifecycleProvider().bindToLifecycle())
                .compose(SchedulerTransformer.ioToMainTransformer())
                .subscribe(new Action1<AchievementDetailBean>() {
                    @Override
                    public void call(AchievementDetailBean detail) {
                        view.showDetail(detail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
