package app.valrelin.view.store;

import app.valrelin.model.javabean.store.MyShopBean;

/**
 * The shop's goods list: the rows of StoreGoodsAdapter, for the shop's goods.
 */
public class GoodsAdapter extends StoreGoodsAdapter {

    @Override
    public MyShopBean.ShopGoodsBean getItem(int position) {
        return (MyShopBean.ShopGoodsBean) super.getItem(position);
    }
}
