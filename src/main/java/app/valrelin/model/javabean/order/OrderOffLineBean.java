/*
 * Holds one order record: ids, a status and a time as strings, store and customer fields, an array
 * of OrderGoodsBean line items, and amount, coupon, ticket, shipping and express values, all read
 * and written through plain getters and setters with no checks. Unlike OrderBean it does not
 * implement Serializable, so it can't go through Java serialization even though its OrderGoodsBean
 * items can. Every field is a String or an array, so anything left unset reads null rather than 0.
 */
package app.valrelin.model.javabean.order;

public class OrderOffLineBean {

    private String tid;
    private String taobaoTradeId;
    /**
     * status and time are free strings with no value set or date format checked here; an unset one
     * reads null, not an empty string.
     */
    private String status;
    private String time;
    private String storeName;
    private String customerId;
    private String customerName;
    /**
     * The setter keeps the array it is given, not a copy, so later changes to that array show
     * through getItemList; it is null until set.
     */
    private OrderGoodsBean[] itemList;
    /**
     * Every amount field here is a String, so text such as 12.50 is kept exactly as received but
     * has to be parsed before any arithmetic, and a null or non-numeric value fails that parse.
     */
    private String consumpMoney;
    private String useCouponInfo;
    private String smallTicket;
    private String integralNum;
    private String transportAmount;
    private String discountAmount;
    private String totalTariffAmount;
    private String accountAmount;
    /**
     * expressName and expressNo are set separately and nothing ties them together, so one can be
     * present while the other is null.
     */
    private String expressName;
    private String expressNo;
    /**
     * goodsId and moneyId appear on OrderBean too, with the same String type, so code can read
     * them the same way from either kind of order.
     */
    private String goodsId;
    private String moneyId;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTaobaoTradeId() {
        return taobaoTradeId;
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public void setItemList(OrderGoodsBean[] itemList) {
        this.itemList = itemList;
    }

    public String getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(String consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTotalTariffAmount() {
        return totalTariffAmount;
    }

    public void setTotalTariffAmount(String totalTariffAmount) {
        this.totalTariffAmount = totalTariffAmount;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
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
}
