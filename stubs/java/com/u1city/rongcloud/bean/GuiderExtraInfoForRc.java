// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.bean.GuiderExtraInfoForRc): the
// guider details sent as JSON in a chat user's extra.
package com.u1city.rongcloud.bean;

public class GuiderExtraInfoForRc {
    private String guiderId;
    private String storeId;
    private String guiderNick;
    private String guiderAlias;
    private String businessName;

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public void setGuiderAlias(String guiderAlias) {
        this.guiderAlias = guiderAlias;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
