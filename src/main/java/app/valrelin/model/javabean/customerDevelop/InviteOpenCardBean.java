/*
 * Carries an invite-to-open-card summary: a share link, a total with its tip text, and a list of
 * records. Each record holds a customer's picture, name, creation time and label. Every field is a
 * string or a list with a plain getter and setter, and none is checked, so any may be null. The
 * total stays a string, so counting with it needs parsing first.
 */
package app.valrelin.model.javabean.customerDevelop;

import java.util.List;

public class InviteOpenCardBean {

    private String shareUrl;
    private String total;
    private String totalTips;
    private List<RecordListBean> recordList;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalTips() {
        return totalTips;
    }

    public void setTotalTips(String totalTips) {
        this.totalTips = totalTips;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    /**
     * Stores the caller's list as is, not a copy, so later changes to that list show through
     * getRecordList.
     */
    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public static class RecordListBean {

        private String picUrl;
        private String customerName;
        /**
         * The creation time is kept as a string, in whatever format it was given; no date parsing
         * happens here.
         */
        private String customerCreated;
        private String svipLabel;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerCreated() {
            return customerCreated;
        }

        public void setCustomerCreated(String customerCreated) {
            this.customerCreated = customerCreated;
        }

        public String getSvipLabel() {
            return svipLabel;
        }

        public void setSvipLabel(String svipLabel) {
            this.svipLabel = svipLabel;
        }
    }
}
