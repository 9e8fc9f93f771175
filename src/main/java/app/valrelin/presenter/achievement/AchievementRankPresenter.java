/*
 * Loads one page of the achievement ranking through RankDataSource and hands the parsed bean and
 * the response total to AchievementRankView. The raw response is parsed here, after observeOn, not
 * in the data source.
 */
package app.valrelin.presenter.achievement;

import android.app.Activity;

import app.valrelin.model.javabean.achievement.AchievementRankBean;

import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AchievementRankPresenter {

    private Activity activity;
    private AchievementRankView view;
    private RankDataSource dataSource;

    public AchievementRankPresenter(Activity context, AchievementRankView view) {
        super();
        this.view = view;
        this.activity = context;
        dataSource = new RankDataSource(activity);
    }

    /**
     * This constructor sets no view, activity or data source, so loadRank needs an instance built
     * with the two-argument constructor.
     */
    public AchievementRankPresenter() {
        super();
    }

    public void loadRank(int pageSize, int dataType, final int productType) {
        // subscribeOn moves the request setup to the io scheduler, and observeOn brings the result
        // back to the Android main thread before the view is touched.
        dataSource.fetchRank(pageSize, dataType, productType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HttpResponse>() {
                    @Override
                    public void call(HttpResponse httpResponse) {
                        AchievementRankBean rank = new JsonParser<AchievementRankBean>()
                                .fromJson(httpResponse.getData(), AchievementRankBean.class);
                        // The second argument is the response's total, not a value taken from the
                        // bean.
                        view.showRank(rank, httpResponse.getTotal());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is dropped; the view gets only a bare error signal.
                        view.showError();
                    }
                });
    }
}
