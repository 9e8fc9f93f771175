/*
 * Holds guide details for the home screen: status and type codes, a VIP label and a VIP level, a
 * store name and a three-level distribution switch. Every field has a plain getter and setter with
 * no checks.
 */
package app.valrelin.model.javabean.homepage;

public class GuiderDetailInfoBean {

    private int guiderStatus;
    private String vipLabel;

    public int getGuiderStatus() {
        return guiderStatus;
    }

    public void setGuiderStatus(int guiderStatus) {
        this.guiderStatus = guiderStatus;
    }

    public String getVipLabel() {
        return vipLabel;
    }

    public void setVipLabel(String vipLabel) {
        this.vipLabel = vipLabel;
    }

    // ---- home ----
    private int guiderType;
    private String storeName;
    /**
     * vipLevel and vipLabel are separate fields; setting one leaves the other unchanged.
     */
    private String vipLevel;
    /**
     * This switch is kept as a string, unlike the int status and type codes, so compare it as
     * text, not as a number.
     */
    private String isOpenThreeLevelDist;

    public int getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(int guiderType) {
        this.guiderType = guiderType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getIsOpenThreeLevelDist() {
        return isOpenThreeLevelDist;
    }

    public void setIsOpenThreeLevelDist(String isOpenThreeLevelDist) {
        this.isOpenThreeLevelDist = isOpenThreeLevelDist;
    }
}
