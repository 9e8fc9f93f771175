/*
 * Holds one log of withdrawals: a total money figure and a count, both as text, and a list of
 * RecordListBean rows, each with amount, creation time and status name as strings. Every field in
 * both classes has a getter and setter.
 */
package app.valrelin.model.javabean.commission;

import java.util.List;

public class WithdrawDepositLogBean {

    private String totalWithDrawMoeny;
    /**
     * The count is a String here. Using it as a number needs Integer.parseInt, which throws
     * NumberFormatException on null or non-digit text.
     */
    private String total;
    /**
     * Not tied to total. The list can hold fewer rows than the count states.
     */
    private List<RecordListBean> recordList;

    public String getTotalWithDrawMoeny() {
        return totalWithDrawMoeny;
    }

    public void setTotalWithDrawMoeny(String totalWithDrawMoeny) {
        this.totalWithDrawMoeny = totalWithDrawMoeny;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public static class RecordListBean {

        private String withdrawAmount;
        /**
         * The time is text as received. Nothing here parses it, so sorting by it follows string
         * order.
         */
        private String created;
        private String statusName;

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public void setWithdrawAmount(String withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
