/*
 * Holds the content of one shop sign exactly as set: name, notice, background and logo images, an
 * int show-info flag, and a scale string. Nothing in it is derived.
 */
package app.valrelin.model.javabean.storeDecorate;

/**
 * 店签：店铺名、公告、背景图、店标、是否显示店铺信息（1 显示）、图片比例
 */
public class ShopSignItemBean {

    private String shopName;
    private String shopNotice;
    private String shopBack;
    private String logoUrl;
    /**
     * As an int, a flag that was never set reads as 0, which is not the value 1 that means show.
     */
    private int isShowShopInfo;
    /**
     * Kept separately from the modularScale on ShopSignModularBean; nothing here copies one into
     * the other.
     */
    private String modularScale;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    public String getShopBack() {
        return shopBack;
    }

    public void setShopBack(String shopBack) {
        this.shopBack = shopBack;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getIsShowShopInfo() {
        return isShowShopInfo;
    }

    public void setIsShowShopInfo(int isShowShopInfo) {
        this.isShowShopInfo = isShowShopInfo;
    }

    public String getModularScale() {
        return modularScale;
    }

    public void setModularScale(String modularScale) {
        this.modularScale = modularScale;
    }
}
