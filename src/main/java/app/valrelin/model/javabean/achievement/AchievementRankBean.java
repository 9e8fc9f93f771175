/*
 * Every field of the outer bean and of GuiderRankBean has only a getter. The outer fields give one
 * place, name, logo, store and sale figure. Each GuiderRankBean in guiderRangeList repeats the
 * name, logo and store fields with its own place and sale figure.
 */
package app.valrelin.model.javabean.achievement;

import java.util.List;

/**
 * 业绩排行：当前导购的名次与业绩，和排行的一页
 */
public class AchievementRankBean {

    /**
     * The place is text, not a number. Sorted as strings, "10" comes before "9", so ordering by it
     * needs Integer parsing.
     */
    private String currentRange;
    private String guiderName;
    private String guiderLogo;
    private String storeName;
    /**
     * Sale money is text and reads null when absent, so totals need parsing.
     */
    private String currentSaleMoney;
    private List<GuiderRankBean> guiderRangeList;

    public String getCurrentRange() {
        return currentRange;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCurrentSaleMoney() {
        return currentSaleMoney;
    }

    public List<GuiderRankBean> getGuiderRangeList() {
        return guiderRangeList;
    }

    /**
     * Static, so rows can be built without an outer AchievementRankBean instance.
     */
    public static class GuiderRankBean {

        private String rangeId;
        private String guiderName;
        private String guiderLogo;
        private String storeName;
        private String guiderSaleMoney;

        public String getRangeId() {
            return rangeId;
        }

        public String getGuiderName() {
            return guiderName;
        }

        public String getGuiderLogo() {
            return guiderLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getGuiderSaleMoney() {
            return guiderSaleMoney;
        }
    }
}
