/*
 * Getter-only bean with an int levelValue, which reads 0 when absent, and three strings.
 * levelExcitationPercentValue and levelExcitationPercentValueStr are separate fields, and neither
 * is computed from the other.
 */
package app.valrelin.model.javabean.achievement;

/**
 * 业绩提成的一级：等级、达到的业绩和提成比例
 */
public class LevelBean {

    private int levelValue;
    private String levelTips;
    private String levelExcitationPercentValue;
    private String levelExcitationPercentValueStr;

    public int getLevelValue() {
        return levelValue;
    }

    public String getLevelTips() {
        return levelTips;
    }

    public String getLevelExcitationPercentValue() {
        return levelExcitationPercentValue;
    }

    public String getLevelExcitationPercentValueStr() {
        return levelExcitationPercentValueStr;
    }
}
