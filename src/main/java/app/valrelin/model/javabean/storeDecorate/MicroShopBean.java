/*
 * Holds the shop home page response: the shop code URL, mini program QR code and user name, a
 * poster URL, a total, and the modules in homeDataList. total is stored as received text but read
 * back as an int, so its setter and getter have different types.
 */
package app.valrelin.model.javabean.storeDecorate;

import com.u1city.androidframe.common.number.NumberUtil;

import java.util.List;

/**
 * 店铺首页：各模块（homeDataList，第一个为店签）、模块总数，以及分享店铺用的二维码、小程序与海报
 */
public class MicroShopBean {

    private String shopCodeUrl;
    private String wxMiniProgramQrCode;
    private String wxMiniProgramUserName;
    private String shopPosterUrl;
    private String total;
    /**
     * The list uses the raw HomeDataBean type, so each entry's data comes back as Object and must
     * be cast according to that entry's item type.
     */
    private List<HomeDataBean> homeDataList;

    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }

    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }

    public String getShopPosterUrl() {
        return shopPosterUrl;
    }

    public void setShopPosterUrl(String shopPosterUrl) {
        this.shopPosterUrl = shopPosterUrl;
    }

    /**
     * Converts the stored text on every call through NumberUtil.toInt; the stored string itself is
     * left unchanged.
     */
    public int getTotal() {
        return NumberUtil.toInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<HomeDataBean> getHomeDataList() {
        return homeDataList;
    }

    public void setHomeDataList(List<HomeDataBean> homeDataList) {
        this.homeDataList = homeDataList;
    }
}
