/*
 * All six fields are getter-only. The year and the month are separate strings, so a date or a
 * month ordering needs both parsed. levelValue is the one int and reads 0 when absent.
 */
package app.valrelin.model.javabean.achievement;

/**
 * 一个月的历史业绩
 */
public class HistoryArchiveBean {

    private String archiveYear;
    /**
     * archiveMoth is text. Compared as strings, "12" sorts before "2".
     */
    private String archiveMoth;
    private String thisMothExcitationValue;
    private String thisMothArchiveValue;
    private int levelValue;
    private String levelExcitationPercentValue;

    public String getArchiveYear() {
        return archiveYear;
    }

    public String getArchiveMoth() {
        return archiveMoth;
    }

    public String getThisMothExcitationValue() {
        return thisMothExcitationValue;
    }

    public String getThisMothArchiveValue() {
        return thisMothArchiveValue;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public String getLevelExcitationPercentValue() {
        return levelExcitationPercentValue;
    }
}
