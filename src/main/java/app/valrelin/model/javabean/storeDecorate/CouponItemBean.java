/*
 * Describes one coupon of a coupon module: its record id, type, code and name, value, title and
 * subtitle, where it can be used, the number remaining, and two time windows with their tip texts.
 * Every field, including the count and the four time fields, is a String stored exactly as set.
 * Any numeric comparison or date handling has to parse the value outside this class.
 */
package app.valrelin.model.javabean.storeDecorate;

public class CouponItemBean {

    private String recordId;
    private String couponType;
    private String couponCode;
    private String useCouponTerminal;
    private String couponName;
    /**
     * couponValue stays text, so values such as "5" and "5.00" are different strings here and are
     * not compared as numbers.
     */
    private String couponValue;
    private String title;
    private String subTitle;
    private String useCouponTerminalTips;
    /**
     * remainNum is text, so "0", an empty string and null are three distinct states; parse it
     * before testing whether any coupons are left.
     */
    private String remainNum;
    private String enabledSendTimeTips;
    private String effectiveTimeTips;
    /**
     * Two separate windows are kept: sendStartTime/sendEndTime and startTime/endTime. Nothing here
     * orders them or checks one against the other, so a send window may even lie outside the use
     * window.
     */
    private String sendStartTime;
    private String sendEndTime;
    private String startTime;
    private String endTime;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getUseCouponTerminal() {
        return useCouponTerminal;
    }

    public void setUseCouponTerminal(String useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getEnabledSendTimeTips() {
        return enabledSendTimeTips;
    }

    public void setEnabledSendTimeTips(String enabledSendTimeTips) {
        this.enabledSendTimeTips = enabledSendTimeTips;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public void setEffectiveTimeTips(String effectiveTimeTips) {
        this.effectiveTimeTips = effectiveTimeTips;
    }

    public String getSendStartTime() {
        return sendStartTime;
    }

    public void setSendStartTime(String sendStartTime) {
        this.sendStartTime = sendStartTime;
    }

    public String getSendEndTime() {
        return sendEndTime;
    }

    public void setSendEndTime(String sendEndTime) {
        this.sendEndTime = sendEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
