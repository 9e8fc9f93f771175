/*
 * Serializable bean holding a tip text, the commission available to withdraw, a minimum and
 * maximum amount, and a list of WithdrawMethodBean. Because WithdrawMethodBean is Serializable
 * too, the whole graph serializes when the list object itself does, as ArrayList does.
 */
package app.valrelin.model.javabean.commission;

import java.io.Serializable;
import java.util.List;

public class WithdrawCommissionInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String withdrawTips;
    private double enableWithdrawCommission;
    /**
     * Both bounds are stored as given. This class does not compare them with each other, with
     * enableWithdrawCommission or with any requested amount.
     */
    private double minWithdrawAmount;
    private double maxWithdrawAmount;
    /**
     * Null until set. The order of the methods is whatever the setter or parser supplied.
     */
    private List<WithdrawMethodBean> withdrawMethodList;

    public String getWithdrawTips() {
        return withdrawTips;
    }

    public void setWithdrawTips(String withdrawTips) {
        this.withdrawTips = withdrawTips;
    }

    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public void setEnableWithdrawCommission(double enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    public double getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(double minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public double getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }

    public void setMaxWithdrawAmount(double maxWithdrawAmount) {
        this.maxWithdrawAmount = maxWithdrawAmount;
    }

    public List<WithdrawMethodBean> getWithdrawMethodList() {
        return withdrawMethodList;
    }

    public void setWithdrawMethodList(List<WithdrawMethodBean> withdrawMethodList) {
        this.withdrawMethodList = withdrawMethodList;
    }
}
