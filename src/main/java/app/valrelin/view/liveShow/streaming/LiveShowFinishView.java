/*
 * A vertical panel built in code for the end of a show. setData fills it with the show's
 * statistics. The close button finishes the activity that hosts it, and release removes its child
 * views.
 */
package app.valrelin.view.liveShow.streaming;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;

/**
 * Shown when the show has ended: its audience, orders and sales, and a button that closes the screen.
 */
public class LiveShowFinishView extends LinearLayout {
    private final TextView statisticTv;
    private String liveId;

    public LiveShowFinishView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.live_loading_bg);
        statisticTv = new TextView(context);
        statisticTv.setId(R.id.live_finish_tv);
        statisticTv.setTextColor(getResources().getColor(R.color.white));
        addView(statisticTv);
        Button close = new Button(context);
        close.setText(R.string.live_finish_close);
        // Casts the constructor's context to Activity on click, so the view must be created with
        // an Activity as its context.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        addView(close);
    }

    /**
     * Stores the live id on the view for the show being finished.
     */
    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setData(LiveShowStatisticBean statistics) {
        // Formats the audience count, the order count and the order amount into the string
        // resource, in that order.
        statisticTv.setText(getResources().getString(R.string.live_finish_statistic,
                statistics.getAudienceNum(), statistics.getOrderNum(), statistics.getOrderAmount()));
    }

    /**
     * Removing the children leaves the panel empty. setData still writes to the detached text
     * view.
     */
    public void release() {
        removeAllViews();
    }
}
