/*
 * A single row type for customer lists, used through MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, whose adapters call getItemType to pick a row layout. Most fields
 * have a getter and setter. customerName, picUrl, phone, tagList and commentBlack have only
 * getters. lastContent, chatTime and unReadCount are declared at the end with their own accessors.
 */
package app.valrelin.model.javabean.customer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A customer of a list; item type 0 is the customer list's header row (lastSevenNum), 1 and 2 rows.
 */
public class CustomerBean implements MultiItemEntity {

    private String customerId;
    private String portrait;
    private String nickName;
    private String remark;
    private String mobile;
    /**
     * A double that reads 0.0 when unset, the same as a real distance of zero. This class does not
     * fix its unit.
     */
    private double distance;
    /**
     * An int switch, not a boolean, so callers compare it with a number.
     */
    private int isBelongGuiderCustomer;
    private String svipLabel;
    private String customerName;
    private String picUrl;
    private String phone;
    /**
     * Getter-only and null when absent, so rendering tags needs a null check before iterating.
     */
    private List<CustomerTagBean> tagList;
    /**
     * Starts at 1, so a bean built or parsed without an item type gets the type 1 layout. A type 0
     * row needs setItemType(0) before it reaches the adapter.
     */
    private int itemType = 1;
    /**
     * An int with a setter, so a row built in code can be given it. On rows where it is never set
     * it stays 0.
     */
    private int lastSevenNum;
    /**
     * Starts false. Setting it on one bean changes no other bean, so a select-all must visit every
     * row.
     */
    private boolean check;
    /**
     * Getter-only and false when absent. Nothing in this class changes it after the object is
     * filled.
     */
    private boolean commentBlack;
    /**
     * namePy and firstCharacter are stored as given. Nothing here derives the first character from
     * namePy or from the name, so both must be set together to stay consistent.
     */
    private String namePy;
    private String firstCharacter;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIsBelongGuiderCustomer() {
        return isBelongGuiderCustomer;
    }

    public void setIsBelongGuiderCustomer(int isBelongGuiderCustomer) {
        this.isBelongGuiderCustomer = isBelongGuiderCustomer;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPhone() {
        return phone;
    }

    public List<CustomerTagBean> getTagList() {
        return tagList;
    }

    /**
     * Overrides the MultiItemEntity method the adapter reads and returns the stored field
     * unchanged, so a setItemType call takes effect through this value alone.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLastSevenNum() {
        return lastSevenNum;
    }

    public void setLastSevenNum(int lastSevenNum) {
        this.lastSevenNum = lastSevenNum;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCommentBlack() {
        return commentBlack;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    /**
     * lastContent and chatTime are plain text. chatTime is not parsed, so ordering by it follows
     * string order.
     */
    private String lastContent;

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    private String chatTime;

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    /**
     * Unread count as text, not an int, so a test such as count greater than zero needs parsing
     * first. Null means unset.
     */
    private String unReadCount;

    public String getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        this.unReadCount = unReadCount;
    }
}
