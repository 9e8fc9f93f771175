/*
 * Places phone calls for one Activity in one of two ways, chosen by callType. Dial mode opens the
 * system dialer. The other mode asks for confirmation in a reused ConfirmDialog and then requests
 * CALL_PHONE before calling directly. The dialog and its listeners are built once, and the
 * listeners read callPhoneNumber when clicked, so each call() updates the number that a later
 * confirmation dials.
 */
package app.valrelin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.valrelin.view.customView.ConfirmDialog;

import com.u1city.androidframe.common.permission.PermissionCallback;
import com.u1city.androidframe.common.permission.PermissionManager;

/**
 * 电话拨打工具，封装电话拨号和确认弹框逻辑。
 * <p>
 * 用法：
 * <pre>
 *   PhoneDialer dialer = new PhoneDialer(activity);
 *   dialer.setCallType(PhoneDialer.TYPE_DIAL);  // 纯拨号模式
 *   dialer.call(phoneNumber);
 * </pre>
 */
public class PhoneDialer {

    /** 拨打方式：纯拨号（弹出系统拨号盘） */
    public static final int TYPE_DIAL = 1;

    /** 拨打方式：直接拨打，显示确认弹框 */
    public static final int TYPE_CALL = 2;

    private Activity activity;
    /**
     * Defaults to dial mode, so a dialer used without setCallType never needs the call permission.
     */
    private int callType = TYPE_DIAL;

    // 复用的拨号确认弹框
    private ConfirmDialog callDialog;

    // 当前确认弹框对应的号码
    private String callPhoneNumber;

    public PhoneDialer(Activity activity) {
        this.activity = activity;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * 拨打电话。根据当前 callType 选择拨号方式：
     * - TYPE_DIAL：跳转系统拨号盘
     * - 其他：弹出确认弹窗，用户确认并授予权限后拨打
     */
    public void call(String phoneNumber) {
        // Only TYPE_DIAL opens the dialer; TYPE_CALL and any other value show the confirmation
        // dialog.
        if (callType == TYPE_DIAL) {
            dial(phoneNumber);
        } else {
            showCallConfirm(phoneNumber);
        }
    }

    /**
     * 跳转系统拨号盘
     */
    private void dial(final String phoneNumber) {
        // ACTION_DIAL only fills in the number for the user, so no permission request is needed
        // here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    /**
     * 弹出电话确认弹窗
     */
    private void showCallConfirm(final String phoneNumber) {
        callPhoneNumber = phoneNumber;
        if (callDialog == null) {
            callDialog = new ConfirmDialog(activity);

            // Built with the first number only; the grant handler resets its data from
            // callPhoneNumber before starting it.
            final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));

            callDialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission is requested on every confirm click, and the dialog is
                    // dismissed whether it is granted or denied.
                    PermissionManager.getInstance().requestPermission(activity, new PermissionCallback() {
                        @Override
                        public void onGranted(String permission) {
                            callIntent.setData(Uri.parse("tel:" + callPhoneNumber));
                            activity.startActivity(callIntent);
                            callDialog.dismiss();
                        }

                        @Override
                        public void onDenied(String permission) {
                            callDialog.dismiss();
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });

            callDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
        }
        callDialog.setMessage("是否拨打" + callPhoneNumber);

        // Skips show() when the dialog is already visible, so calling again only changes the
        // message.
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }
}
