package app.valrelin.presenter.live.goods;

import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;

import com.u1city.module.base.BaseModuleActivity;

import java.util.List;

/**
 * The goods of a live show and the screen that orders them.
 */
public interface SelectedGoodsContract {

    interface SelectedGoodsView {
        void showGoodsPage(List<GoodsBean> goodsBeanList, int goodsCount);

        void refreshList();

        void setPresenter(SelectedGoodsPresenter presenter);

        BaseModuleActivity getHostActivity();

        void setCategory(GoodsCategoryBean categoryBean);

        void showGoods(List<GoodsBean> goodsBeans);

        void onLoadFinished();

        void submitDataSuccess();
    }

    interface SelectedGoodsPresenter {
        /** Saves the goods, in this order, as the show's goods. */
        void submitData(String liveId, List<GoodsBean> goods);
    }
}
