package app.valrelin.model.javabean.store;

import java.util.List;

public class MyShopBean {

    private int total;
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

    public static class ShopGoodsBean {

        private String localItemId;
        private String title;
        private String picUrl;
        private double price;
        private double promotionPrice;
        private double serverCommission;
        private double spreadCommission;
        private int index;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(double promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public double getServerCommission() {
            return serverCommission;
        }

        public void setServerCommission(double serverCommission) {
            this.serverCommission = serverCommission;
        }

        public double getSpreadCommission() {
            return spreadCommission;
        }

        public void setSpreadCommission(double spreadCommission) {
            this.spreadCommission = spreadCommission;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
