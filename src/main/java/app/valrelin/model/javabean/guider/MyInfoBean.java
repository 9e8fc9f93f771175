/*
 * Holds a guide's profile: names and nicknames, phone, sex, address parts, card number, logo, a
 * WeChat QR link, guide code, the inviter's name and QR link, VIP level, signature, invite counts,
 * sale amount and a time string. Every field except the comment switch has a plain getter and
 * setter that pass values through unchanged. Strings may therefore be null, and numbers read 0
 * when unset. The comment switch's setter instead takes a string and parses it to an int.
 */
package app.valrelin.model.javabean.guider;

public class MyInfoBean {

    private String name;
    private String nick;
    private String guiderNick;
    private String mobilePhone;
    private String sex;
    private String guiderBack;
    /**
     * The address is split into province, city and district plus a detail line; the class does not
     * join them.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String cardNo;
    private String guiderLogo;
    /**
     * Two QR links are kept: the guide's own here and the inviter's in invitWechatQrCodeUrl.
     */
    private String wechatQrCodeUrl;
    private String guiderCode;
    private String invitGuiderName;
    private String invitWechatQrCodeUrl;
    private String vipLevel;
    private String guiderSignature;
    /**
     * Invite counts are ints that default to 0, so an unset count looks the same as a real zero.
     */
    private int inviteGuiderNum;
    private int inviteCustomerNum;
    /**
     * The sale amount is a double stored as given; no rounding or formatting happens here.
     */
    private double saleAmount;
    /**
     * dateTime is a plain string, and no date parsing is done.
     */
    private String dateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getWechatQrCodeUrl() {
        return wechatQrCodeUrl;
    }

    public void setWechatQrCodeUrl(String wechatQrCodeUrl) {
        this.wechatQrCodeUrl = wechatQrCodeUrl;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getInvitGuiderName() {
        return invitGuiderName;
    }

    public void setInvitGuiderName(String invitGuiderName) {
        this.invitGuiderName = invitGuiderName;
    }

    public String getInvitWechatQrCodeUrl() {
        return invitWechatQrCodeUrl;
    }

    public void setInvitWechatQrCodeUrl(String invitWechatQrCodeUrl) {
        this.invitWechatQrCodeUrl = invitWechatQrCodeUrl;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public int getInviteGuiderNum() {
        return inviteGuiderNum;
    }

    public void setInviteGuiderNum(int inviteGuiderNum) {
        this.inviteGuiderNum = inviteGuiderNum;
    }

    public int getInviteCustomerNum() {
        return inviteCustomerNum;
    }

    public void setInviteCustomerNum(int inviteCustomerNum) {
        this.inviteCustomerNum = inviteCustomerNum;
    }

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    // ---- home: the comment switch (1 open) ----
    private int isOpenComment;

    /**
     * Returns the parsed int, which is 0 until the setter succeeds once.
     */
    public int getIsOpenComment() {
        return isOpenComment;
    }

    /**
     * Parses with Integer.parseInt. "1" gives 1, and "+1" also gives 1. null, "" or " 1" with a
     * leading space throw NumberFormatException and leave the old value in place.
     */
    public void setIsOpenComment(String isOpenComment) {
        this.isOpenComment = Integer.parseInt(isOpenComment);
    }
}
