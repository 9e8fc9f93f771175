/*
 * Wraps one search result: the matching goods in localItemListModel and a total kept as a String,
 * unlike MyShopBean's int total, so callers must parse it before doing any arithmetic.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class SearchGoodsBean {

    private List<GoodsBean> localItemListModel;
    private String total;

    public List<GoodsBean> getLocalItemListModel() {
        return localItemListModel;
    }

    public void setLocalItemListModel(List<GoodsBean> localItemListModel) {
        this.localItemListModel = localItemListModel;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
