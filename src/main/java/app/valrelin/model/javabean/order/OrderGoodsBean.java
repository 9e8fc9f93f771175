/*
 * Holds one line item of an order: a picture path, title, SKU string, unit price, quantity,
 * returned quantity, three commission figures and an original price, mostly through plain getters
 * and setters. It implements Serializable, which lets it be serialized inside an OrderBean.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;

public class OrderGoodsBean implements Serializable {

    private String picPath;
    private String title;
    private String productSKU;
    private double productPrice;
    /**
     * num and returnNum are stored independently with no check between them, so a line with num 2
     * and returnNum 3 is kept as given; both read 0 when unset.
     */
    private int num;
    private int returnNum;
    /**
     * The three commission doubles read 0.0 when absent, so a missing figure and a real zero look
     * the same.
     */
    private double commission;
    private double serverCommission;
    private double spreadCommission;
    /**
     * originalPrice has a getter but no setter, so it is set only through reflection-based mapping
     * or deserialization and otherwise reads 0.0.
     */
    private double originalPrice;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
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

    public double getOriginalPrice() {
        return originalPrice;
    }
}
