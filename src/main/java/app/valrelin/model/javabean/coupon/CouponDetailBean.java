/*
 * Mutable bean with a getter and setter for three strings. The value is text, so numeric use needs
 * parsing, and an unset value reads null rather than 0.
 */
package app.valrelin.model.javabean.coupon;

/**
 * 一张券的详情：名称、面值与使用范围
 */
public class CouponDetailBean {

    private String couponName;
    private String couponValue;
    private String useRangeTips;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }
}
