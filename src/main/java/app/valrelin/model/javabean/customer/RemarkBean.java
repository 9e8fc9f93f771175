/*
 * Holds a list of Remark entries. Each entry has an id, the remark text and its creation time, all
 * as strings. The class never assigns any of its fields.
 */
package app.valrelin.model.javabean.customer;

import java.util.List;

/**
 * One page of a customer's remarks.
 */
public class RemarkBean {

    private List<Remark> remarkList;

    public List<Remark> getRemarkList() {
        // Returns the stored list itself, or null if it was never filled.
        return remarkList;
    }

    public static class Remark {
        private String remarkId;
        private String customerRemark;
        private String created;

        public String getRemarkId() {
            return remarkId;
        }

        public String getCustomerRemark() {
            return customerRemark;
        }

        public String getCreated() {
            return created;
        }
    }
}
