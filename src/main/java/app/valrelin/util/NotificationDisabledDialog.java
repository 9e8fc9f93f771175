/*
 * Shows a two-button prompt only when NotificationUtils reports that notifications are off for the
 * given activity. The left button (Cancel) just closes it; the right button (Confirm) calls
 * NotificationUtils.openNotificationSettings and then closes it.
 */
package app.valrelin.util;

import android.app.Activity;
import android.view.View;

import app.valrelin.R;
import app.valrelin.view.customView.TwoButtonDialog;

import com.u1city.androidframe.common.notification.NotificationUtils;

public class NotificationDisabledDialog {

    public static void showNotificationDisabledDialog(final Activity activity) {
        // When notifications are enabled the method returns without building anything, so repeated
        // calls have no visible effect.
        if (!NotificationUtils.isNotificationEnabled(activity)) {
            // Declared final because both anonymous click listeners capture it to dismiss this
            // same dialog instance.
            final TwoButtonDialog dialog = new TwoButtonDialog(activity);
            dialog.getMessageView().setText("系统通知被关闭，将导致无法提示信息，前往设置？");
            dialog.getLeftButton().setText("取消");
            dialog.getRightButton().setText("确定");
            dialog.getRightButton().setTextColor(activity.getResources().getColor(R.color.dark_text_color));
            dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationUtils.openNotificationSettings(activity);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
