/*
 * Holds one coupon module of the shop page: its id, type and style, and the coupons in
 * modularDataList.
 */
package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

/**
 * 优惠券模块
 */
public class CouponModularBean {
    private String modularId;
    private String modularType;
    private String modularStyle;

    /**
     * The list field is public as well as having accessors, so code can replace it directly
     * without calling setModularDataList; both paths write the same field.
     */
    public List<CouponItemBean> modularDataList;

    public List<CouponItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<CouponItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }
}
