/*
 * Three levels of getter-only beans. The outer bean holds an int total, an amount as text and a
 * list of StoreOrderBean. Each StoreOrderBean holds record id, time, type, amount and customer
 * name as strings plus a list of OrderItemBean, each with a picture path and title.
 */
package app.valrelin.model.javabean.achievement;

import java.util.List;

/**
 * 一个月的线下业绩：门店订单一页，与全部的笔数和金额
 */
public class LineAchievementBean {

    /**
     * Reads 0 when absent and is not computed from storeOrderList's size.
     */
    private int total;
    /**
     * The amount is text and is not summed from the rows' archievementAmount values, so the two
     * can disagree.
     */
    private String totalOutlineAmount;
    private List<StoreOrderBean> storeOrderList;

    public int getTotal() {
        return total;
    }

    public String getTotalOutlineAmount() {
        return totalOutlineAmount;
    }

    public List<StoreOrderBean> getStoreOrderList() {
        return storeOrderList;
    }

    public static class StoreOrderBean {

        private String recordId;
        private String time;
        private String archievementType;
        private String archievementAmount;
        private String customerName;
        /**
         * Null when absent, so a row with no items needs a null check before iteration.
         */
        private List<OrderItemBean> itemList;

        public String getRecordId() {
            return recordId;
        }

        public String getTime() {
            return time;
        }

        public String getArchievementType() {
            return archievementType;
        }

        public String getArchievementAmount() {
            return archievementAmount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public List<OrderItemBean> getItemList() {
            return itemList;
        }

        /**
         * Static nested inside a static nested class, so items can be created with no
         * StoreOrderBean or outer instance.
         */
        public static class OrderItemBean {

            private String picPath;
            private String title;

            public String getPicPath() {
                return picPath;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
