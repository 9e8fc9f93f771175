// Stand-in for the maker's Qiniu streaming wrapper (com.qiniusdk.pldroidmediastreaming.StreamingProfileBean):
// the stream's bit rate, frame rate and video size that a screen hands to StreamingBaseActivity.
package com.qiniusdk.pldroidmediastreaming;

public class StreamingProfileBean {
    private int bitRate;
    private int frameRate;
    private int videoHeight;
    private int videoWidth;

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
