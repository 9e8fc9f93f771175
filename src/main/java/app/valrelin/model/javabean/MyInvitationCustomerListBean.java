/*
 * Holds a total count, a tip text and a list of invited customers, each field with a getter and
 * setter. The nested InvitationCustomerBean holds one customer as four strings: id, name, picture
 * url and type.
 */
package app.valrelin.model.javabean;

import java.util.List;

public class MyInvitationCustomerListBean {

    /**
     * Stored on its own and not derived from guiderCustomerList, so it can differ from that list's
     * size. It reads 0 until set.
     */
    private int total;
    private String totalTips;
    /**
     * Null until set, so code that iterates it needs a null check.
     */
    private List<InvitationCustomerBean> guiderCustomerList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalTips() {
        return totalTips;
    }

    public void setTotalTips(String totalTips) {
        this.totalTips = totalTips;
    }

    public List<InvitationCustomerBean> getGuiderCustomerList() {
        return guiderCustomerList;
    }

    public void setGuiderCustomerList(List<InvitationCustomerBean> guiderCustomerList) {
        this.guiderCustomerList = guiderCustomerList;
    }

    /**
     * Static, so a row can be created without an outer MyInvitationCustomerListBean, for example
     * when a parser builds the list items.
     */
    public static class InvitationCustomerBean {

        private String customerId;
        private String customerName;
        private String picUrl;
        /**
         * The type is free text, not an int code, so comparisons must be string equality.
         */
        private String type;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
