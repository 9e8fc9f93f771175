/*
 * Holds one flat record of user, shop, business, app, store, address and QR code fields, with no
 * checks and no derived values. Every field but customerName has a plain getter and setter, so
 * what a getter returns is exactly what was last set. customerName has only a getter, so it is
 * filled only through reflection-based mapping and otherwise reads null. Unlike RTMPPublishBean
 * and OrderBean, the class does not implement Serializable, so it can't go through Java
 * serialization.
 */
package app.valrelin.model.javabean.login;

public class GuiderBean {

    /**
     * No setter exists for customerName, so Java code can't change it after creation; it keeps
     * whatever a reflection-based mapper wrote, or null.
     */
    private String customerName;

    /**
     * userId is an int while shopId, topUserId and businessId are Strings, so ids of the two kinds
     * can't be compared without a conversion; userId reads 0 when unset, which looks the same as
     * an explicit 0.
     */
    private int userId;
    private String shopId;
    private String userNick;
    private String topUserId;
    private String name;
    private String mobile;
    private String gender;
    /**
     * refreshToken and accessToken are plain strings with no expiry or renewal logic here, and
     * setting one leaves the other unchanged, so the pair matches only if both are set together.
     * The class has no toString override, so printing the bean shows the class name and hash code,
     * not these values.
     */
    private String refreshToken;
    private String accessToken;
    private String businessId;
    /**
     * code and session are stored as given; nothing in this class reads, parses or checks them.
     */
    private String code;
    private String session;
    private String logourl;
    /**
     * authenticated is a String rather than a boolean, so any test on it is a text comparison, and
     * an unset value is null rather than false.
     */
    private String authenticated;
    private String shopFrom;
    private String tmallShopName;
    /**
     * guiderId and guiderShopId are ints, unlike shopId, which is a String, so for them 0 is what
     * an unset value reads as.
     */
    private int guiderId;
    private int guiderShopId;
    /**
     * The guider code, shop and name fields below are independent strings; none is built from
     * another, so changing guiderShopName, for example, leaves guiderNick and guiderRealName as
     * they were.
     */
    private String guiderCode;
    private String guiderShopLogo;
    private String guiderShopName;
    private String guiderShopNotice;
    private String guiderShopBack;
    private String guiderRealName;
    private String guiderNick;
    private String guiderLogo;
    private String businessName;
    private String businessLogo;
    private String businessCode;
    private String businessInfo;
    /**
     * targetAppKey, appLogo, appName and appDownloadUrl are free strings with no URL or format
     * checks here.
     */
    private String targetAppKey;
    private String appLogo;
    private String appName;
    /**
     * appType and guiderType are int codes with no range check; both read 0 until set, so 0 can't
     * be told apart from a missing value.
     */
    private int appType;
    private int guiderType;
    private String appDownloadUrl;
    /**
     * storeId and storeName are set separately and nothing ties them together, so setting one
     * leaves the other as it was.
     */
    private int storeId;
    private String storeName;
    private String majorBusines;
    /**
     * dynamicContentLine is a plain int with no bounds; it reads 0 until set and keeps a negative
     * value if one is set.
     */
    private int dynamicContentLine;
    /**
     * The address is held as four separate strings and no full address is built from them here, so
     * a caller that needs one joins them itself and has to skip any that are null.
     */
    private String provice;
    private String city;
    private String district;
    private String address;
    /**
     * cardNo is kept as a String, so leading zeros survive and long digit runs can't overflow; a
     * 20-digit number would not fit even in a long.
     */
    private String cardNo;
    /**
     * wechatQrCodeUrl and invitWechatQrCodeUrl are independent strings; setting one never fills
     * the other.
     */
    private String wechatQrCodeUrl;
    private String invitGuiderName;
    private String invitWechatQrCodeUrl;
    /**
     * vipLevel is a String, so levels compare as text: in a String comparison "10" sorts before
     * "9".
     */
    private String vipLevel;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getShopFrom() {
        return shopFrom;
    }

    public void setShopFrom(String shopFrom) {
        this.shopFrom = shopFrom;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public int getGuiderShopId() {
        return guiderShopId;
    }

    public void setGuiderShopId(int guiderShopId) {
        this.guiderShopId = guiderShopId;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public String getGuiderRealName() {
        return guiderRealName;
    }

    public void setGuiderRealName(String guiderRealName) {
        this.guiderRealName = guiderRealName;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(int guiderType) {
        this.guiderType = guiderType;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMajorBusines() {
        return majorBusines;
    }

    public void setMajorBusines(String majorBusines) {
        this.majorBusines = majorBusines;
    }

    public int getDynamicContentLine() {
        return dynamicContentLine;
    }

    public void setDynamicContentLine(int dynamicContentLine) {
        this.dynamicContentLine = dynamicContentLine;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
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

    public String getWechatQrCodeUrl() {
        return wechatQrCodeUrl;
    }

    public void setWechatQrCodeUrl(String wechatQrCodeUrl) {
        this.wechatQrCodeUrl = wechatQrCodeUrl;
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

    public String getCustomerName() {
        return customerName;
    }
}
