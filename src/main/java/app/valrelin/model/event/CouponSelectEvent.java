package app.valrelin.model.event;

import app.valrelin.model.javabean.storeDecorate.CouponItemBean;

import java.util.List;

/**
 * Carries a list of coupon items; the setter stores the given list reference and the getter
 * returns that same reference.
 */
public class CouponSelectEvent {

    private List<CouponItemBean> coupons;

    public List<CouponItemBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponItemBean> coupons) {
        this.coupons = coupons;
    }
}
