/*
 * Holds an invite record page. It has three summary values (total, invite count and reward
 * amount), all kept as strings, and a list of invited guides, each with id, name and creation
 * time. Every field has a plain getter and setter with no checks, so values pass through unchanged
 * and any may be null.
 */
package app.valrelin.model.javabean.distribution;

import java.util.List;

public class InvitedStorekeeperRecordBean {

    private String total;
    private String totalInviteNum;
    /**
     * The reward amount is a string, so arithmetic or sorting on it needs parsing first. Compared
     * as text, "10" sorts before "9".
     */
    private String totalRewardAmount;
    private List<InviteStoreKeeperDetail> inviteGuiderList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotalInviteNum() {
        return totalInviteNum;
    }

    public void setTotalInviteNum(String totalInviteNum) {
        this.totalInviteNum = totalInviteNum;
    }

    public String getTotalRewardAmount() {
        return totalRewardAmount;
    }

    public void setTotalRewardAmount(String totalRewardAmount) {
        this.totalRewardAmount = totalRewardAmount;
    }

    public List<InviteStoreKeeperDetail> getInviteGuiderList() {
        return inviteGuiderList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setInviteGuiderList(List<InviteStoreKeeperDetail> inviteGuiderList) {
        this.inviteGuiderList = inviteGuiderList;
    }

    public static class InviteStoreKeeperDetail {

        private String guiderId;
        private String guiderName;
        private String created;

        public String getGuiderId() {
            return guiderId;
        }

        public void setGuiderId(String guiderId) {
            this.guiderId = guiderId;
        }

        public String getGuiderName() {
            return guiderName;
        }

        public void setGuiderName(String guiderName) {
            this.guiderName = guiderName;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
