// Stand-in for the maker's Umeng push wrapper (moncity.umengcenter.push.UmengTracker): no push
// server. A test hands in a push with receive(msg): it is shown as a notification (when it has a
// title or text) and passed to the message callback; click(msg) hands in a tap on it, which goes
// to the registered click handler. clearNotifications removes the notifications shown.
package moncity.umengcenter.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UmengTracker {
    private static final UmengTracker INSTANCE = new UmengTracker();
    private static final String CHANNEL_ID = "push";

    private Context context;
    private MessageCallback messageCallback;
    private UmengNotificationClickHandler clickHandler;
    private final List<Integer> notificationIds = new ArrayList<>();

    public static UmengTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    /** The flag is kept as given; the stand-in's tap handling does not depend on it. */
    public void setClickHandler(UmengNotificationClickHandler clickHandler, boolean flag) {
        this.clickHandler = clickHandler;
    }

    /** Hands in an arriving push (for tests). */
    public void receive(UMessage msg) {
        if (!TextUtils.isEmpty(msg.title) || !TextUtils.isEmpty(msg.text)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setAutoCancel(true);
            int id = notificationIds.size() + 1;
            notificationIds.add(id);
            manager.notify(CHANNEL_ID, id, builder.build());
        }
        if (messageCallback != null) {
            messageCallback.onMessage(msg);
        }
    }

    /** Hands in a tap on a push notification (for tests). */
    public void click(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.handleMessage(context, msg);
        }
    }

    public void clearNotifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : notificationIds) {
            manager.cancel(CHANNEL_ID, id);
        }
        notificationIds.clear();
    }
}
