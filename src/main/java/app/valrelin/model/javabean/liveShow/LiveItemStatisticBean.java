/*
 * Holds live sale figures: a total order amount and a list of items, each with title, picture,
 * price, order count and order amount. All figures are strings, so sums or comparisons need
 * parsing first.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.List;

public class LiveItemStatisticBean {
    private String totalOrderAmount;
    private List<ItemList> itemList;

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    /**
     * Returns the stored list, or null if it was never filled.
     */
    public List<ItemList> getItemList() {
        return itemList;
    }

    public static class ItemList {
        private String title;
        private String picUrl;
        private String price;
        private String orderNum;
        private String orderAmount;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
