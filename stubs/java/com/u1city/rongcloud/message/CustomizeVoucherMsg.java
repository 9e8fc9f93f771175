// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizeVoucherMsg): a coupon message body (type "UC:CouponMessage"), sent as JSON.
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("UC:CouponMessage")
public class CustomizeVoucherMsg extends MessageContent {
    private String couponId;
    private String couponName;
    private String couponType;
    private String couponValue;
    private String useRangeTips;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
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
