// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.model.ShopShareObject): the
// shop's own share data that goes with a ShareContent: its QR code and its WeChat mini program.
package moncity.umengcenter.share.model;

public class ShopShareObject {
    private String shopCodeUrl;
    private String miniProgramUserName;
    private String miniProgramQrCode;

    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }

    public String getMiniProgramUserName() {
        return miniProgramUserName;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    public String getMiniProgramQrCode() {
        return miniProgramQrCode;
    }

    public void setMiniProgramQrCode(String miniProgramQrCode) {
        this.miniProgramQrCode = miniProgramQrCode;
    }
}
