/*
 * Holds reminder settings as six int switches plus a start and an end time string, read and
 * written through plain accessors, and flattens them into one line with toString.
 */
package app.valrelin.model.javabean.message;

/**
 * 消息提醒设置：六个开关（1 开 0 关）与免打扰时段（HH:mm，均为空即关闭）
 */
public class MySysmessageInfoBean {
    private int freshMember;
    private int memberUpdate;
    private int memberBirthday;
    private int freshOrder;
    private int confirmOrder;
    private int switchStore;
    /**
     * startTime and endTime are stored as raw strings and are not checked against any format here,
     * so a value like 9:5 or an empty string is kept as given.
     */
    private String startTime;
    private String endTime;

    public int getFreshMember() {
        return freshMember;
    }

    public void setFreshMember(int freshMember) {
        this.freshMember = freshMember;
    }

    public int getMemberUpdate() {
        return memberUpdate;
    }

    public void setMemberUpdate(int memberUpdate) {
        this.memberUpdate = memberUpdate;
    }

    public int getMemberBirthday() {
        return memberBirthday;
    }

    public void setMemberBirthday(int memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public int getFreshOrder() {
        return freshOrder;
    }

    public void setFreshOrder(int freshOrder) {
        this.freshOrder = freshOrder;
    }

    public int getConfirmOrder() {
        return confirmOrder;
    }

    public void setConfirmOrder(int confirmOrder) {
        this.confirmOrder = confirmOrder;
    }

    public int getSwitchStore() {
        return switchStore;
    }

    public void setSwitchStore(int switchStore) {
        this.switchStore = switchStore;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Joins the six switches with commas in field order, then the two times with a dash; for
     * example switches 1,0,1,1,0,1 with 22:00 and 08:00 give 1,0,1,1,0,1,22:00-08:00, while unset
     * times print as null-null because string concatenation turns null into the text null.
     */
    @Override
    public String toString() {
        return freshMember + "," + memberUpdate + "," + memberBirthday + "," + freshOrder + "," + confirmOrder + ","
                + switchStore + "," + startTime + "-" + endTime;
    }
}
