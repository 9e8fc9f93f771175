/*
 * Holds one response of commission records: the summed commission, a total count and the list of
 * items, each item a set of string fields with plain getters and setters. Every value is kept as a
 * String, so amounts and times reach the adapter's text views without parsing or formatting.
 */
package app.valrelin.view.distribution.detailrecord;

import java.util.List;

/**
 * 佣金明细记录
 */
public class DetailRecordBean {

    /**
     * Kept as text, e.g. "12.50" stays exactly as received, and it is not recomputed from
     * commissionList.
     */
    private String totalCommission;
    /**
     * Held as text, so it must be parsed before any arithmetic.
     */
    private String total;
    /**
     * Null until set, so readers should allow for that.
     */
    private List<CommissionItem> commissionList;

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<CommissionItem> getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(List<CommissionItem> commissionList) {
        this.commissionList = commissionList;
    }

    /**
     * One commission row; InviteRecordAdapter shows only its orderId, commissionAmount and created
     * fields.
     */
    public static class CommissionItem {

        private String commissionType;
        private String commissionSource;
        private String orderId;
        private String goodsId;
        private String moneyId;
        private String commissionAmount;
        private String created;

        public String getCommissionType() {
            return commissionType;
        }

        public void setCommissionType(String commissionType) {
            this.commissionType = commissionType;
        }

        public String getCommissionSource() {
            return commissionSource;
        }

        public void setCommissionSource(String commissionSource) {
            this.commissionSource = commissionSource;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getMoneyId() {
            return moneyId;
        }

        public void setMoneyId(String moneyId) {
            this.moneyId = moneyId;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public void setCommissionAmount(String commissionAmount) {
            this.commissionAmount = commissionAmount;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
