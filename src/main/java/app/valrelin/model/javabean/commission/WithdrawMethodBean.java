package app.valrelin.model.javabean.commission;

import java.io.Serializable;

/**
 * Serializable bean for one withdraw method, with a getter and setter for each of its eleven
 * fields. It mixes an int method code, an int recommend flag, a boolean bind flag, display texts
 * and urls, and a double rate with its own label string. There is no logic between the fields, so
 * each must be set on its own.
 */
public class WithdrawMethodBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int code. The values it may take are not defined in this class.
     */
    private int withdrawMethod;
    private String title;
    private String picUrl;
    /**
     * isRecomm is an int while isBind is a boolean, so the two flags are tested in different ways.
     */
    private int isRecomm;
    /**
     * With accessors named getIsBind and setIsBind, the JavaBeans property is named isBind, not
     * bind.
     */
    private boolean isBind;
    private String logoUrl;
    private String name;
    private String realName;
    /**
     * The label is separate text. It is not formatted from costRate, so changing one does not
     * update the other.
     */
    private String costRateLabel;
    private double costRate;
    /**
     * A url kept as a plain string and not validated here.
     */
    private String wechartAuthUrl;

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public void setWithdrawMethod(int withdrawMethod) {
        this.withdrawMethod = withdrawMethod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getIsRecomm() {
        return isRecomm;
    }

    public void setIsRecomm(int isRecomm) {
        this.isRecomm = isRecomm;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCostRateLabel() {
        return costRateLabel;
    }

    public void setCostRateLabel(String costRateLabel) {
        this.costRateLabel = costRateLabel;
    }

    public double getCostRate() {
        return costRate;
    }

    public void setCostRate(double costRate) {
        this.costRate = costRate;
    }

    public String getWechartAuthUrl() {
        return wechartAuthUrl;
    }

    public void setWechartAuthUrl(String wechartAuthUrl) {
        this.wechartAuthUrl = wechartAuthUrl;
    }
}
