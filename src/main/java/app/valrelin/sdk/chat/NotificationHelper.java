/*
 * Posts a chat notification for the signed-in guider. showNotification first checks
 * AppSettings.currentGuider, then builds a high-priority notification whose tap opens
 * UdeskChatActivity, and finally posts a StoreStatus event on the default EventBus. The guider id
 * is also used as the notification id. One instance is shared through getInstance and created on
 * the first call.
 */
package app.valrelin.sdk.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.StoreStatus;

import com.u1city.udesk.activity.UdeskChatActivity;

import org.greenrobot.eventbus.EventBus;

public class NotificationHelper {
    private NotificationHelper() {
    }

    /**
     * Set lazily by the first getInstance call and then kept in this static field; the helper
     * holds no other state.
     */
    private static NotificationHelper instance = null;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }


    public void showNotification(Context context, String content) {
        if (AppSettings.currentGuider == null) {
            return;
        }
        int guiderId = AppSettings.currentGuider.getGuiderId();
        // An id of zero or below counts as no signed-in guider, so nothing is shown. The id must
        // be positive because it becomes the notification id below.
        if (guiderId <= 0) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent.
        // CLEAR_TOP brings an already open chat screen to the front instead of stacking a new one.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, UdeskChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating a channel whose id already
        // exists does not add a second one, so repeating this on every call keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "DgUdesk";
            NotificationChannel channel = new NotificationChannel(channelId, "客服消息", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
            builder.setChannelId(channelId);
        } else {
            builder = new Notification.Builder(context.getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("客服消息：")
                .setContentText(content)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis());
        // Because the id is the guider id, each new message replaces the last one shown. For
        // example, two messages for guider 42 leave a single notification.
        notificationManager.notify(guiderId, builder.build());

        // This is reached only when a notification was actually posted, because both early returns
        // skip it.
        EventBus.getDefault().post(new StoreStatus());
    }

}
