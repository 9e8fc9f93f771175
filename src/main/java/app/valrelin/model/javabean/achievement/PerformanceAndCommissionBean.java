/*
 * Serializable, read-only bean: every field has a getter and none has a setter. Above the marked
 * split are the commission amounts, their tip texts and the withdraw switches. Below it are the
 * month's sales and incentive figures. Money is held as double and the yes/no switches as int, so
 * an absent switch reads 0, the same as an explicit 0.
 */
package app.valrelin.model.javabean.achievement;

import java.io.Serializable;

/**
 * 业绩与佣金
 */
public class PerformanceAndCommissionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Amounts are binary doubles. 0.1 + 0.2 yields 0.30000000000000004, so display should round,
     * for example to two decimal places.
     */
    private double enableWithdrawCommission;
    private double totalWithdrawCommission;
    private double frozenWithdrawCommission;
    private String enableWithdrawCommissionTips;
    private String frozenWithdrawCommissionTips;
    /**
     * Each tip text is a plain string and reads null when absent.
     */
    private String commissionCalculateTips;
    private String serverCommissionTips;
    private String spreadCommissionTips;
    private String businessWithdrawCommissionTips;
    private String withdrawCommissionTips;
    private String rechargeCommissionWithdrawTips;
    /**
     * An int code, not an enum. This class does not define the values it may take.
     */
    private int withdrawMethod;
    /**
     * These four is* fields are ints rather than booleans, so a check must compare with a number
     * instead of testing truth.
     */
    private int isEnableBankWithdraw;
    private int isEnableWechatWithdraw;
    private int isBindBank;
    private int isBindWechatInfo;

    public double getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public double getTotalWithdrawCommission() {
        return totalWithdrawCommission;
    }

    public double getFrozenWithdrawCommission() {
        return frozenWithdrawCommission;
    }

    public String getEnableWithdrawCommissionTips() {
        return enableWithdrawCommissionTips;
    }

    public String getFrozenWithdrawCommissionTips() {
        return frozenWithdrawCommissionTips;
    }

    public String getCommissionCalculateTips() {
        return commissionCalculateTips;
    }

    public String getServerCommissionTips() {
        return serverCommissionTips;
    }

    public String getSpreadCommissionTips() {
        return spreadCommissionTips;
    }

    public String getBusinessWithdrawCommissionTips() {
        return businessWithdrawCommissionTips;
    }

    public String getWithdrawCommissionTips() {
        return withdrawCommissionTips;
    }

    public String getRechargeCommissionWithdrawTips() {
        return rechargeCommissionWithdrawTips;
    }

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public int getIsEnableBankWithdraw() {
        return isEnableBankWithdraw;
    }

    public int getIsEnableWechatWithdraw() {
        return isEnableWechatWithdraw;
    }

    public int getIsBindBank() {
        return isBindBank;
    }

    public int getIsBindWechatInfo() {
        return isBindWechatInfo;
    }

    // ---- performance: the month's sales and incentive ----
    private int isOpenExcitation;
    /**
     * monthSale and daySale are stored separately. Nothing here adds days into the month figure.
     */
    private double monthSale;
    private double daySale;
    private double totalExcitationValue;
    /**
     * An int, so an absent place reads as 0 rather than as missing.
     */
    private int ranking;
    /**
     * currentLevelValue and maxVIPLevel are independent ints. The class does not relate one to the
     * other.
     */
    private int currentLevelValue;
    private int maxVIPLevel;
    /**
     * Stored as given. Nothing here computes it from the level fields or from the sales figures.
     */
    private double nextLevelExcitaion;

    public int getIsOpenExcitation() {
        return isOpenExcitation;
    }

    public double getMonthSale() {
        return monthSale;
    }

    public double getDaySale() {
        return daySale;
    }

    public double getTotalExcitationValue() {
        return totalExcitationValue;
    }

    public int getRanking() {
        return ranking;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    public int getMaxVIPLevel() {
        return maxVIPLevel;
    }

    public double getNextLevelExcitaion() {
        return nextLevelExcitaion;
    }
}
