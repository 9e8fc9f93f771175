/*
 * A plain serializable model of the guide's level home page. The presenter fills it from a JSON
 * response, and MyLevelActivity reads it to fill its views. The activity also passes the whole
 * object as an Intent extra when it opens the upgrade intro screen, so every nested type
 * implements Serializable too. @Keep stops code shrinking from renaming or removing the class,
 * because reflection-based JSON parsing relies on those names. The three nested beans hold the
 * rows for the three lists on the screen: current privileges, upgrade progress and the next-level
 * comparison.
 */
package app.valrelin.view.homepage.mylevel;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GuiderPrivilegeHomeBean implements Serializable {
    /**
     * Header text for the next-level comparison grid. MyLevelActivity sets it only when
     * upgradeList has at least one entry.
     */
    private String compareTips;

    private String logoUrl;

    /**
     * Shown as the current level title. It is set on every non-null response, whether or not any
     * upgrades are listed.
     */
    private String levelName;
    /**
     * 升级条件
     */
    private String upgradeTips;
    /**
     * 下一等级
     */
    private String nextLevelName;

    /**
     * 升级信息（邀请/分销）
     */
    private List<PromotionIntroBean> upgradeList;

    /**
     * 我的权益
     */
    private List<PrivilegeListBean> privilegeList;

    /**
     * 下一等级权益对比
     */
    private List<NextPrivilegeListBean> nextPrivilegeList;

    /**
     * All accessors below just read or replace the field. Lists are stored and returned as given,
     * so they may be null when the JSON omits them.
     */
    public String getCompareTips() {
        return compareTips;
    }

    public void setCompareTips(String compareTips) {
        this.compareTips = compareTips;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getUpgradeTips() {
        return upgradeTips;
    }

    public void setUpgradeTips(String upgradeTips) {
        this.upgradeTips = upgradeTips;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public List<PromotionIntroBean> getUpgradeList() {
        return upgradeList;
    }

    public void setUpgradeList(List<PromotionIntroBean> upgradeList) {
        this.upgradeList = upgradeList;
    }

    public List<PrivilegeListBean> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(List<PrivilegeListBean> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public List<NextPrivilegeListBean> getNextPrivilegeList() {
        return nextPrivilegeList;
    }

    public void setNextPrivilegeList(List<NextPrivilegeListBean> nextPrivilegeList) {
        this.nextPrivilegeList = nextPrivilegeList;
    }

    /**
     * One cell of the next-level comparison grid, bound by PromotionDiffAdapter into a
     * three-column grid. With five entries it shows a row of three and a row of two.
     */
    public static class NextPrivilegeListBean implements Serializable {
        /**
         * picUrl : 图标地址
         * name : 权益名称
         * improveValue : 提升值
         */

        private String picUrl;
        private String name;
        /**
         * Kept as text and shown unchanged, so any unit or sign must already be in the string.
         */
        private String improveValue;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImproveValue() {
            return improveValue;
        }

        public void setImproveValue(String improveValue) {
            this.improveValue = improveValue;
        }
    }

    /**
     * One row of the current privileges list, bound by PrivilegeAdapter below a fixed header view.
     */
    public static class PrivilegeListBean implements Serializable {
        /**
         * picUrl : 图标地址
         * name : 权益名称
         * summary : 权益简介
         */

        private String picUrl;
        private String name;
        /**
         * Shown unchanged as the second line of the row, under the name.
         */
        private String summary;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * One upgrade-progress row, bound by PromotionAdapter. It is listed only while the parent's
     * upgradeList is non-empty.
     */
    public static class PromotionIntroBean implements Serializable {
        /**
         * upgradeType : 升级类型：邀请、销售额
         * upgradeTypeLabel : 升级类型文案
         * percent : 已完成进度
         * percentLabel : 进度文案
         * nextUpgradeList : 升级提示列表
         */

        private String upgradeType;
        /**
         * Row title, shown as given. The icon is chosen from upgradeType instead.
         */
        private String upgradeTypeLabel;
        /**
         * Parsed to an int for the progress bar. For example, "60" sets progress 60. The value is
         * not checked against the bar's maximum.
         */
        private String percent;
        /**
         * Text shown next to the bar. It is independent of percent, so the two can disagree if the
         * server sends mismatched values.
         */
        private String percentLabel;
        /**
         * The level screen's adapters don't read this list. It travels with the parent bean in the
         * Intent extra to the upgrade intro screen.
         */
        private List<NextUpgradeTipBean> nextUpgradeList;

        public String getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(String upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getUpgradeTypeLabel() {
            return upgradeTypeLabel;
        }

        public void setUpgradeTypeLabel(String upgradeTypeLabel) {
            this.upgradeTypeLabel = upgradeTypeLabel;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPercentLabel() {
            return percentLabel;
        }

        public void setPercentLabel(String percentLabel) {
            this.percentLabel = percentLabel;
        }

        public List<NextUpgradeTipBean> getNextUpgradeList() {
            return nextUpgradeList;
        }

        public void setNextUpgradeList(List<NextUpgradeTipBean> nextUpgradeList) {
            this.nextUpgradeList = nextUpgradeList;
        }
    }
}
