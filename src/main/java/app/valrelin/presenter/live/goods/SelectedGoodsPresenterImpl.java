/*
 * Saves a live show's goods, in the list's order, through GoodsDataSource. It tells the view once
 * the backend accepts them. The view, context and data source are all given by the caller and
 * never replaced.
 */
package app.valrelin.presenter.live.goods;

import android.content.Context;

import app.valrelin.model.data.remote.GoodsDataSource;
import app.valrelin.model.javabean.store.GoodsBean;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.List;

public class SelectedGoodsPresenterImpl implements SelectedGoodsContract.SelectedGoodsPresenter {
    private final SelectedGoodsContract.SelectedGoodsView view;
    private final Context context;
    private final GoodsDataSource dataSource;

    public SelectedGoodsPresenterImpl(SelectedGoodsContract.SelectedGoodsView view, Context context, GoodsDataSource dataSource) {
        this.view = view;
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public void submitData(String liveId, List<GoodsBean> goods) {
        // Only onSuccess is overridden. On failure the view is not told, and any other handling is
        // whatever HttpCallback does itself.
        dataSource.submitLiveGoods(liveId, goods, new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) {
                view.submitDataSuccess();
            }
        });
    }
}
