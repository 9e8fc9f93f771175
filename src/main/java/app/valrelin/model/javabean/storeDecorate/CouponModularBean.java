package app.valrelin.model.javabean.storeDecorate;

import java.util.List;

/**
 * 优惠券模块
 */
public class CouponModularBean {

    public List<CouponItemBean> modularDataList;

    public List<CouponItemBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<CouponItemBean> modularDataList) {
        this.modularDataList = modularDataList;
    }
}
