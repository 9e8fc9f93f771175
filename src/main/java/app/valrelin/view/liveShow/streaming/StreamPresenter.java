/*
 * Implements the stream presenter by calling ApiClient with the current guider's ids and handing
 * parsed results to the attached View. A request is skipped when no view is attached. Each success
 * callback checks the view again, because detachView may null it before the response arrives.
 * Failures are ignored for the task and publish requests, while stopLive reports onLiveStopped on
 * success and on failure alike, and a statistics failure delivers null.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class StreamPresenter implements StreamContract.Presenter {
    private Context context;
    /**
     * Set to null by detachView; every request method and callback tests it before use.
     */
    private StreamContract.View view;

    public StreamPresenter(Context context, StreamContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Call this when the screen goes away, so that pending callbacks drop their results instead of
     * calling the view.
     */
    public void detachView() {
        view = null;
    }

    @Override
    public void fetchTask(String streamId) {
        if (view != null) {
            // Converts streamId with NumberUtil.toInt for this call only, while the other requests
            // pass the string. AppSettings.currentGuider must be set, or the getGuiderId call
            // throws.
            ApiClient.getInstance().getLiveTask(AppSettings.currentGuider.getGuiderId(),
                    NumberUtil.toInt(streamId), new HttpCallback(context, true) {
                        @Override
                        public void onSuccess(HttpResponse hs) throws Exception {
                            if (view != null) {
                                // The response data is parsed into a LiveTaskBean and handed to
                                // the view unchecked.
                                LiveTaskBean task = JsonParser.getInstance().fromJson(hs.getData(), LiveTaskBean.class);
                                view.showLiveTask(task);
                            }
                        }

                        @Override
                        public void onFailure(int i) {

                        }
                    });
        }
    }

    /**
     * 发布视频流，获取推流地址等信息
     */
    @Override
    public void publishStream(String streamId) {
        if (view != null) {
            // Sends the guider id as a string together with the business id.
            ApiClient.getInstance().publishLiveStream(String.valueOf(AppSettings.currentGuider.getGuiderId()),
                    AppSettings.currentGuider.getBusinessId(),
                    streamId, new HttpCallback(context, true) {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) throws Exception {
                            if (view != null) {
                                RTMPPublishBean publishInfo = JsonParser.getInstance().fromJson(httpResponse.getData(), RTMPPublishBean.class);
                                view.showPublishInfo(publishInfo);
                            }
                        }

                        @Override
                        public void onFailure(int i) {

                        }
                    });
        }
    }

    @Override
    public void stopLive(String streamId) {
        // Clears the saved error live show before any network call, even when no view is attached.
        AppSettings.saveErrorLiveShow((LiveTaskBean) null);
        if (view != null) {
            ApiClient.getInstance().stopLiveShow(String.valueOf(AppSettings.currentGuider.getGuiderId()),
                    AppSettings.currentGuider.getBusinessId(),
                    streamId,
                    new HttpCallback(context, true) {
                        @Override
                        public void onSuccess(HttpResponse httpResponse) throws Exception {
                            if (view != null) {
                                view.onLiveStopped();
                            }
                        }

                        @Override
                        public void onFailure(int i) {
                            // Failure also ends the live on the screen, so the stop flow finishes
                            // whether or not the server confirms it.
                            if(view!=null){
                                view.onLiveStopped();
                            }
                        }
                    });
        }
    }

    @Override
    public void fetchStatistics(String streamId) {
        if (view != null) {
            ApiClient.getInstance().getLiveShowStatistic(AppSettings.currentGuider.getGuiderId(),
                    streamId,
                    new HttpCallback(context, true) {
                        @Override
                        public void onSuccess(HttpResponse response) throws Exception {
                            if (view != null) {
                                LiveShowStatisticBean bean = JsonParser.getInstance().fromJson(response.getData(), LiveShowStatisticBean.class);
                                view.showStatistics(bean);
                            }
                        }

                        @Override
                        public void onFailure(int errCode) {
                            if (view != null) {
                                // null tells the view that statistics are unavailable.
                                view.showStatistics(null);
                            }
                        }
                    });
        }
    }
}
