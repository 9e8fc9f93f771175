/*
 * One ad entry that also serves as the framework's BaseModel. Its overrides expose
 * advertisementType as getType and linkValue as getUrl, so code typed as BaseModel can read the
 * ad's link type and address.
 */
package app.valrelin.model.javabean.customized;

import com.u1city.androidframe.common.javabean.BaseModel;

/**
 * 一条广告：图片、标题与链接（advertisementType 为链接类型，linkValue 为链接地址）
 */
public class BannerAdBean extends BaseModel {
    private String bannerUrl;
    private String linkValue;
    private String title;
    private int advertisementType;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * linkValue has no getter of its own; read it through getUrl.
     */
    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    @Override
    public int getType() {
        // Returns the same value as getAdvertisementType.
        return advertisementType;
    }

    @Override
    public String getUrl() {
        return linkValue;
    }
}
