/*
 * Pairs a live-stream screen with its presenter: the presenter requests a task, publish info or
 * statistics, or stops the stream, all by stream id, and answers through the View callbacks. The
 * View also hands out its stream id, current task and fragment manager.
 */
package app.valrelin.view.liveShow.streaming;

import android.support.v4.app.FragmentManager;

import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.liveShow.RTMPPublishBean;

import com.u1city.rongcloud.message.CustomizeLiveMsg;

public class StreamContract {
    public interface View {
        void showLiveTask(LiveTaskBean bean);

        void showPublishInfo(RTMPPublishBean info);

        /**
         * 显示自定义消息
         */
        void showCustomMessage(CustomizeLiveMsg message);

        /**
         * StreamPresenter passes null here when the statistics request fails, so implementations
         * must accept a null bean.
         */
        void showStatistics(LiveShowStatisticBean bean);

        /**
         * 直播结束
         */
        void onLiveStopped();

        FragmentManager getSupportFragmentManager();

        void hideLoading();

        String getStreamId();

        LiveTaskBean getCurrentTask();
    }

    public interface Presenter {
        void fetchTask(String streamId);

        void publishStream(String streamId);

        void stopLive(String streamId);

        void fetchStatistics(String streamId);
    }
}
