/*
 * Holds one live task: its id, share title, summary, picture and link, live title and description,
 * start time, length, item count, status codes, audience count, and anchor nick and logo. Only the
 * id and the four share fields have setters; the rest have getters only. The class is
 * Serializable, so it can be written whole as one object.
 */
package app.valrelin.model.javabean.liveShow;

public class LiveTaskBean implements java.io.Serializable {

    private int liveId;
    private String shareTitle;
    private String shareSummary;
    private String livePicUrl;
    private String shareUrl;
    private String liveTitle;
    private String liveTaskDescription;
    private String startTime;
    /**
     * The length is kept twice, as text in liveHour and as an int in liveHourInt, and the class
     * does not keep the two in step.
     */
    private String liveHour;
    private int liveHourInt;
    private int itemNum;
    private int liveTaskStatus;
    /**
     * isTimeToLive and liveTaskStatus are int codes that read 0 until filled.
     */
    private int isTimeToLive;
    private String audienceNum;
    private String anchorNick;
    private String anchorLogoUrl;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveTaskDescription() {
        return liveTaskDescription;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLiveHour() {
        return liveHour;
    }

    public int getLiveHourInt() {
        return liveHourInt;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getLiveTaskStatus() {
        return liveTaskStatus;
    }

    public int getIsTimeToLive() {
        return isTimeToLive;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }
}
