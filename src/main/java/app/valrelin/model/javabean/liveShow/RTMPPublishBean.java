/*
 * Holds the values for one RTMP publish as strings and ints, read only through getters. With no
 * setters or constructor, its fields are filled by reflection-based mapping or Java
 * deserialization, and any value left out stays null or 0.
 */
package app.valrelin.model.javabean.liveShow;

public class RTMPPublishBean implements java.io.Serializable {
    private String rtmpPublishUrl;
    private String groupId;
    private int bitRate;
    private int frameRate;
    private int videoWidth;
    private int videoHeight;
    private int liveSeconds;
    private String waterMark;

    public String getRtmpPublishUrl() {
        return rtmpPublishUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getLiveSeconds() {
        return liveSeconds;
    }

    public String getWaterMark() {
        return waterMark;
    }
}
