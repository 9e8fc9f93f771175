/*
 * Holds one goods item: ids, title and pictures, three numeric prices with two price texts, two
 * commission figures, some int codes and counts, and a share title. It implements Serializable,
 * and because itemPicUrlList is a java.util.List, serializing a GoodsBean works only when that
 * list is null or itself serializable. promotionPriceText and tmallShopId have getters but no
 * setters, so only reflection-based mapping or deserialization fills them.
 */
package app.valrelin.model.javabean.store;

import java.util.List;

public class GoodsBean implements java.io.Serializable {

    private String localItemId;
    private String title;
    private String picUrl;
    /**
     * The prices are doubles that read 0.0 when unset, so a zero price and a missing one look the
     * same; priceText and promotionPriceText are separate strings and are not derived from these
     * numbers here.
     */
    private double price;
    private double memberPrice;
    private double promotionPrice;
    private String priceText;
    private String promotionPriceText;
    private String tmallShopId;
    /**
     * serverCommission and spreadCommission are separate doubles set on their own; neither is
     * computed from a price.
     */
    private double serverCommission;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(double serverCommission) {
        this.serverCommission = serverCommission;
    }

    public String getPromotionPriceText() {
        return promotionPriceText;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    /**
     * isPreSale and itemTradeType are int codes with no range check, and saleNum is an unbounded
     * int; all three read 0 until set.
     */
    private int isPreSale;
    private int itemTradeType;
    private int saleNum;
    private double spreadCommission;
    /**
     * The setter stores the given list itself, not a copy, so the caller and this bean share it;
     * it is null until set.
     */
    private List<String> itemPicUrlList;
    private String shareTitle;

    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(double spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public List<String> getItemPicUrlList() {
        return itemPicUrlList;
    }

    public void setItemPicUrlList(List<String> itemPicUrlList) {
        this.itemPicUrlList = itemPicUrlList;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
