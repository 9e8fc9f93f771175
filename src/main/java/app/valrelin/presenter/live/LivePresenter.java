/*
 * Opens a live show in two chained requests. It fetches the show's task detail, then the RTMP
 * publish address. Only after both succeed does it start the streaming screen with both beans and
 * the watermark. endLive clears the locally saved interrupted show and asks the backend to stop
 * the show.
 */
package app.valrelin.presenter.live;

import android.content.Context;
import android.content.Intent;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;
import app.valrelin.view.liveShow.streaming.LiveShowStreamingActivity;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * Opens a live show's stream (its task, then its publish address) and ends a show.
 */
public class LivePresenter {
    protected final Context context;

    public LivePresenter(Context context) {
        this.context = context;
    }

    /**
     * The second request starts only inside the first one's onSuccess. If the first fails, the
     * stream is never requested.
     */
    public void continueLive(final String liveId) {
        // The guide id is read once here and reused in the nested request.
        final String guiderId = String.valueOf(AppSettings.currentGuider.getGuiderId());
        // The task request takes liveId as an int through NumberUtil.toInt. The publish request
        // sends the same liveId as the original string.
        ApiClient.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), NumberUtil.toInt(liveId), new HttpCallback(context) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // Kept final so the inner callback can put it in the intent.
                final LiveTaskBean task = JsonParser.getInstance().fromJson(response.getData(), LiveTaskBean.class);
                ApiClient.getInstance().publishLiveStream(guiderId, AppSettings.currentGuider.getBusinessId(), liveId, new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        RTMPPublishBean publishBean = JsonParser.getInstance().fromJson(response.getData(), RTMPPublishBean.class);
                        Intent intent = new Intent(context, LiveShowStreamingActivity.class);
                        intent.putExtra(LiveShowStreamingActivity.LIVE_BEAN_EXTRA, task);
                        intent.putExtra(LiveShowStreamingActivity.RTMP_BEAN_EXTRA, publishBean);
                        // The watermark is passed as its own extra as well as inside the publish
                        // bean.
                        intent.putExtra(LiveShowStreamingActivity.LIVE_WATER_MARK_EXTRA, publishBean.getWaterMark());
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    /** Ends the show on the backend and forgets it as the interrupted one. */
    public void endLive(String liveId, boolean showLoading) {
        // The saved interrupted show is cleared before the stop request is sent, so it stays
        // cleared even if that request fails.
        AppSettings.saveErrorLiveShow((LiveTaskBean) null);
        // showLoading goes to HttpCallback as its third argument. Nothing acts on the answer.
        ApiClient.getInstance().stopLiveShow(String.valueOf(AppSettings.currentGuider.getGuiderId()),
                AppSettings.currentGuider.getBusinessId(), liveId, new HttpCallback(context, true, showLoading));
    }
}
