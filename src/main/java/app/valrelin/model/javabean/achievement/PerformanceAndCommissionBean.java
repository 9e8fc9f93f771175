package app.valrelin.model.javabean.achievement;

import java.io.Serializable;

/**
 * 业绩与佣金
 */
public class PerformanceAndCommissionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // ---- performance: the month's sales and incentive ----
    private int isOpenExcitation;
    private double monthSale;
    private double daySale;
    private double totalExcitationValue;
    private int ranking;
    private int currentLevelValue;
    private int maxVIPLevel;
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
