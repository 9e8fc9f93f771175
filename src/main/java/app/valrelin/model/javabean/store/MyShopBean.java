/*
 * Holds the user's shop data: a total count, the goods rows in localItems, and shop-level details
 * such as the name, a type code, a shop id with its display name, and three commission tip texts.
 * Each row is a ShopGoodsBean, which adds only an index to the fields it inherits from GoodsBean.
 * So each row can be passed wherever a single GoodsBean is expected.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class MyShopBean {

    /**
     * total is set on its own and is not tied to localItems; nothing here keeps it equal to the
     * list size.
     */
    private int total;
    /**
     * The field stays null until setLocalItems is called, so callers must check it before
     * iterating.
     */
    private List<ShopGoodsBean> localItems;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShopGoodsBean> getLocalItems() {
        return localItems;
    }

    public void setLocalItems(List<ShopGoodsBean> localItems) {
        this.localItems = localItems;
    }

    /** A row of the shop's goods: the same goods fields, with its place in a picked order. */
    public static class ShopGoodsBean extends GoodsBean {
        /**
         * index defaults to 0 until set, so an unset row cannot be told apart from a row placed
         * first.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    private String shopName;
    /**
     * shopType is a plain int code; this class attaches no meaning to its values.
     */
    private int shopType;
    private String tmallShopId;
    private String tmallShopIdName;
    private String commissionCalculateTips;
    private String serverCommissionTips;
    private String spreadCommissionTips;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTmallShopIdName() {
        return tmallShopIdName;
    }

    public void setTmallShopIdName(String tmallShopIdName) {
        this.tmallShopIdName = tmallShopIdName;
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public void setCommissionCalculateTips(String commissionCalculateTips) {
        this.commissionCalculateTips = commissionCalculateTips;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public void setServerCommissionTips(String serverCommissionTips) {
        this.serverCommissionTips = serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public void setSpreadCommissionTips(String spreadCommissionTips) {
        this.spreadCommissionTips = spreadCommissionTips;
    }
}
