// Stand-in for the maker's Qiniu streaming screen (com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity).
// There is no camera and no streaming server here: the screen holds the containers a subclass fills
// (container, loading_container, count_down_tv), initStreaming "connects" to nothing at once
// (onStreamingConnected), cut() drops the connection (onStreamingDisconnected) and the camera, flash,
// beauty and stop calls only keep their state.
package com.qiniusdk.pldroidmediastreaming;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.R;

public abstract class StreamingBaseActivity extends AppCompatActivity {
    private StreamingProfileBean profile;
    private boolean stopped;
    private boolean frontCamera = true;
    private boolean flashOn;
    private int beautyLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streaming_base);
    }

    public void setStreamingProfile(StreamingProfileBean profile) {
        this.profile = profile;
    }

    /** Starts pushing to the url; with no server to reach, the stream is connected at once. */
    protected void initStreaming(String publishUrl, int cameraId, String waterMark) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    onStreamingConnected();
                }
            }
        });
    }

    /** The network drops the stream (a test's own call). */
    public void cut() {
        onStreamingDisconnected();
    }

    protected void attachView(int containerId, View view) {
        ViewGroup container = (ViewGroup) findViewById(containerId);
        container.removeAllViews();
        container.addView(view);
    }

    protected void switchCamera() {
        frontCamera = !frontCamera;
    }

    protected void toggleFlashLight() {
        flashOn = !flashOn;
        onFlashLightChanged(flashOn);
    }

    protected void setFaceBeautyLevel(int level) {
        beautyLevel = level;
    }

    protected void stopStreaming() {
        onStreamingShutdown();
    }

    protected void stopCameraPreview() {
    }

    protected void closeStreaming() {
        stopStreaming();
    }

    protected void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    protected boolean isStopped() {
        return stopped;
    }

    protected abstract void onStreamingShutdown();

    protected abstract void onStreamingConnected();

    protected abstract void onStreamingDisconnected();

    protected abstract void onPreviewSizeChanged(Camera.Size previewSize);

    protected abstract void onFlashLightChanged(boolean enabled);
}
