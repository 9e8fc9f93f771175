/*
 * A full-size overlay built in code. The show's cover is cropped to fill it, with a centred line
 * of text on top. Setting the text makes the overlay visible, hide makes it GONE, and release
 * removes its children.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * Covers the stream with the show's cover and a text while it connects or reconnects.
 */
public class LiveShowLoadingView extends FrameLayout {
    private final ImageView coverIv;
    private final TextView textTv;

    public LiveShowLoadingView(Context context) {
        super(context);
        setBackgroundResource(R.color.live_loading_bg);
        coverIv = new ImageView(context);
        coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Stretches the cover over the whole overlay; CENTER_CROP fills it without distortion.
        addView(coverIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textTv = new TextView(context);
        textTv.setId(R.id.live_loading_tv);
        textTv.setTextColor(getResources().getColor(R.color.white));
        // The text stays centred over the cover.
        addView(textTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Setting a text also shows the overlay, so callers need no separate show call.
     */
    public void setLoadingText(String text) {
        textTv.setText(text);
        setVisibility(VISIBLE);
    }

    public void setCoverUrl(String url) {
        // Loads the image through the shared ImageLoader.
        ImageLoader.getInstance().displayImage(url, coverIv);
    }

    public void hide() {
        // GONE takes the overlay out of layout, so the stream under it is uncovered.
        setVisibility(GONE);
    }

    /**
     * After release the overlay has no views left.
     */
    public void release() {
        removeAllViews();
    }
}
