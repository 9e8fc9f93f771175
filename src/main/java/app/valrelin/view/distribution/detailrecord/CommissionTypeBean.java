/*
 * Holds the list of commission types; each type pairs an id with a display name.
 */
package app.valrelin.view.distribution.detailrecord;

import java.util.List;

/**
 * 佣金类型列表
 */
public class CommissionTypeBean {

    /**
     * Null until set.
     */
    private List<CommissionType> commissionTypeList;

    public List<CommissionType> getCommissionTypeList() {
        return commissionTypeList;
    }

    public void setCommissionTypeList(List<CommissionType> commissionTypeList) {
        this.commissionTypeList = commissionTypeList;
    }

    /**
     * 一种佣金类型：id 与名称
     */
    public static class CommissionType {

        private String commissionType;
        private String commissionTypeName;

        /**
         * Reads the commissionType field; the getters are named getTypeId and getTypeName while
         * the setters keep the field names, so both pairs must change together when a field is
         * renamed.
         */
        public String getTypeId() {
            return commissionType;
        }

        public String getTypeName() {
            return commissionTypeName;
        }

        public void setCommissionType(String commissionType) {
            this.commissionType = commissionType;
        }

        public void setCommissionTypeName(String commissionTypeName) {
            this.commissionTypeName = commissionTypeName;
        }
    }
}
