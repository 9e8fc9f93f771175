/*
 * Sends the anchor's typed replies to the live room while the chat is started. start registers
 * this presenter on the default EventBus and sets a flag. stop clears the flag but stays
 * registered. destroy does both. Each SendMessageEvent that carries a TextMessage becomes a
 * CustomizeLiveMsg from the current guide, and the listener is then told.
 */
package app.valrelin.presenter.live;

import app.valrelin.core.AppSettings;

import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.event.SendMessageEvent;
import com.u1city.rongcloud.message.CustomizeLiveMsg;

import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The anchor's side of the live chat: while started, the replies typed in the reply box go to the
 * live room as chat messages (type 0).
 */
public class LiveChatPresenter {

    /**
     * Of these callbacks, this class calls only onMessageSent and onResumeLive.
     */
    public interface Listener {
        void onMessageSent(String message);

        void onExitClicked();

        void onResumeLive();

        void onPauseLive();
    }

    public interface ReconnectListener {
        void onReconnect();

        void onClose();
    }

    private final Listener listener;
    private boolean started;

    public LiveChatPresenter(Object host, Listener listener) {
        this.listener = listener;
    }

    public void start(String businessId, String liveId) {
        // EventBus rejects a second registration of the same subscriber, so calling start again is
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        started = true;
        listener.onResumeLive();
    }

    public void stop() {
        // The subscriber stays registered, so later events still arrive but are ignored.
        started = false;
    }

    public void destroy() {
        stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(SendMessageEvent event) {
        // Events that come while stopped, and messages that are not text, are dropped.
        if (started && event.getMessage() instanceof TextMessage) {
            String text = ((TextMessage) event.getMessage()).getContent();
            CustomizeLiveMsg msg = new CustomizeLiveMsg();
            msg.setMessageType(0);
            msg.setSenderType(1);
            // The sender id comes from AppSettings.currentGuider, which must be set.
            msg.setSenderId(String.valueOf(AppSettings.currentGuider.getGuiderId()));
            msg.setContent(text);
            RongCloudManager.getInstance().sendMessage(msg);
            // The listener is called after the message is handed to RongCloudManager, with the
            // same text.
            listener.onMessageSent(text);
        }
    }
}
