/*
 * Holds one order: ids, an array of OrderGoodsBean line items, commission figures, customer and
 * store fields, and pay values. Most fields have a getter and setter, but archiveMent,
 * refundMoney, createDate and the four pay fields have only getters, so they are filled by
 * reflection-based mapping or Java deserialization and otherwise read 0 or null. Because
 * OrderGoodsBean is Serializable too, a whole order with its items can be serialized as one
 * object.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;

public class OrderBean implements Serializable {

    /**
     * The four id fields are Strings with no format check, so any id text is stored as given.
     */
    private String tid;
    private String recordId;
    private String goodsId;
    private String moneyId;
    /**
     * The setter keeps the array it is given, not a copy, so later changes to that array show
     * through getItemList; it is null until set.
     */
    private OrderGoodsBean[] itemList;
    /**
     * couponValue, inviteCommission and manageCommission are Strings while the next three
     * commissions are doubles, so the strings have to be parsed before they can be added to those;
     * a null or non-numeric value fails that parse.
     */
    private String couponValue;
    private String inviteCommission;
    private String manageCommission;
    /**
     * The double commission fields read 0.0 when absent, which can't be told apart from a real
     * zero.
     */
    private double serverCommission;
    private double spreadCommission;
    private double commission;
    private String incomeStatus;
    private String customerId;
    private String customerName;
    private String logo;
    private String storeName;
    /**
     * commissionType is an int code with no range check; it reads 0 until set.
     */
    private int commissionType;
    /**
     * archiveMent is a double with no setter, so only reflection-based mapping or deserialization
     * sets it, and it reads 0.0 otherwise.
     */
    private double archiveMent;
    private String refundMoney;
    private String createDate;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public void setItemList(OrderGoodsBean[] itemList) {
        this.itemList = itemList;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getInviteCommission() {
        return inviteCommission;
    }

    public void setInviteCommission(String inviteCommission) {
        this.inviteCommission = inviteCommission;
    }

    public String getManageCommission() {
        return manageCommission;
    }

    public void setManageCommission(String manageCommission) {
        this.manageCommission = manageCommission;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(double serverCommission) {
        this.serverCommission = serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(double spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public double getArchiveMent() {
        return archiveMent;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getCreateDate() {
        return createDate;
    }

    // pay: what the pay screen shows and pays; payStatus 1 while the order waits for its payment
    private int totalItemNum;
    /**
     * payment is a double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * which needs rounding before it is shown.
     */
    private double payment;
    private String taobaoTradeId;
    /**
     * An unset payStatus reads 0, so by default it never equals the waiting value 1.
     */
    private int payStatus;

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public double getPayment() {
        return payment;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
