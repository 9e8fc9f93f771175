/*
 * Holds one like of a post: a long id, the liker's name and logo, a time text, a type code and a
 * VIP level. It has getters only.
 */
package app.valrelin.model.javabean.guiderTalking;

/**
 * One like of a post: by a customer (praiseType 0) or a guide.
 */
public class DynamicDetailPraiseBean {
    private long praiseId;
    private String praiseName;
    private String praiseLogo;
    private String praiseTimeInfo;
    /**
     * When unset, praiseType reads 0, which is the customer value.
     */
    private int praiseType;
    private String vipLevel;

    public long getPraiseId() {
        return praiseId;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public String getPraiseLogo() {
        return praiseLogo;
    }

    public String getPraiseTimeInfo() {
        return praiseTimeInfo;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
