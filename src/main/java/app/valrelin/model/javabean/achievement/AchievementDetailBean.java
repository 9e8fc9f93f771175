/*
 * Holds one achievement record: its recordId, a list of OrderGoodsBean items from the order
 * package, and the type, amount, money id, customer id, customer name and store name as text. Only
 * recordId and itemList have setters. The six fields declared after them have getters only.
 */
package app.valrelin.model.javabean.achievement;

import app.valrelin.model.javabean.order.OrderGoodsBean;

import java.util.List;

public class AchievementDetailBean {

    private String recordId;
    /**
     * Null when absent, so code that iterates it needs a null check.
     */
    private List<OrderGoodsBean> itemList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<OrderGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGoodsBean> itemList) {
        this.itemList = itemList;
    }

    private String archievementType;
    /**
     * The amount is text, so any sum or comparison must parse it first. An absent amount reads as
     * null, not 0.
     */
    private String archievementAmount;
    private String moneyId;
    private String customerId;
    private String customerName;
    private String storeName;

    public String getArchievementType() {
        return archievementType;
    }

    public String getArchievementAmount() {
        return archievementAmount;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStoreName() {
        return storeName;
    }
}
