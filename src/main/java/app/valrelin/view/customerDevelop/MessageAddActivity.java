/*
 * Runs the SMS invitation screen. A phone field formats input as 3-4-4 digit groups joined by " -
 * ", and the send button is enabled only while the stripped text passes the mobile-number check.
 * Sending asks for READ_SMS and asks the server whether the number is registered. If it is not,
 * the screen opens the system SMS app with a prefilled invitation and registers an SmsSentObserver
 * on the SMS provider, which reports back through messageHandler. A message 1 there leads to
 * onSmsSent, which stops observing, records the number and shows the result dialog. A separate
 * path picks a contact and hands it to CustomerInvitationActivity.
 */
package app.valrelin.view.customerDevelop;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.TwoButtonDialog;
import app.valrelin.view.customer.ContactAddActivity;
import app.valrelin.view.customer.CustomerInvitationActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.handler.WeakHandler;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.permission.PermissionCallback;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.ValidateUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

public class MessageAddActivity extends BaseActivity {
    /**
     * Request code for CustomerInvitationActivity; onActivityResult closes this screen only when
     * both the request code and the result code equal it.
     */
    private static final int REQUEST_CODE_INVITATION = 1001;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.img_clear_phone)
    ImageView imgClearPhone;
    @Bind(R.id.btn_send_msg)
    Button btnSendMsg;
    @Bind(R.id.layout_toContact)
    RelativeLayout layoutToContact;
    private String previousText = "";// 记录手机号码输入框变化之前的内容
    private String TAG = MessageAddActivity.class.getSimpleName();
    /**
     * True while a registration check is in flight; inviteByPhone returns early while it is set,
     * so repeated taps send one request, and every callback of that check clears it.
     */
    private boolean isRequesting = false;
    /**
     * Current observer on the SMS provider, or null; unregisterSmsObserver is the only place that
     * clears it, and sendInviteSms creates one only when it is null.
     */
    private SmsSentObserver smsObserver;
    /**
     * phoneNumber holds the last number that passed validation, with separators removed; it is not
     * cleared when the text later becomes invalid, so the send button's state, not this field,
     * tells whether it matches the input.
     */
    private String smsContent, phoneNumber;
    /**
     * Built on the first successful send and reused afterwards.
     */
    private TwoButtonDialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_message_invitation, R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops observing the SMS provider so the observer does not keep reporting to a destroyed
        // screen.
        unregisterSmsObserver();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Clears the loading indicator that sendInviteSms shows while waiting for the SMS app.
        hideLoading();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        tvTitle.setText("短信邀请");
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("发送记录");
        // Without long press the paste menu is unavailable, so edits reach the watcher one
        // character at a time, which is the case the formatting below handles.
        editPhone.setLongClickable(false);
        // Starts disabled; afterTextChanged enables it once the input is a valid mobile number.
        btnSendMsg.setEnabled(false);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot that onTextChanged uses to tell typing from deleting and to rebuild the
                // text.
                previousText = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Multi-character changes are skipped, including the whole-text replacements made
                // by setText below, so those rewrites do not trigger further formatting.
                if (count <= 1) {// 表示的非拷贝操作
                    if (s.length() > previousText.length()) {// 表示是输入操作
                        // start is where the new digit lands. Typing "0" after "138" gives start 3
                        // and the text "138 - 0"; typing "4" after "138 - 0123" gives start 10 and
                        // "138 - 0123 - 4", so a full number is 17 characters.
                        switch (start) {
                            case 3:
                            case 10:
                                editPhone.setText(previousText + " - " + s.toString().replace(previousText, ""));
                                break;
                        }
                    } else {
                        // Deleting the digit right after a separator removes that separator too.
                        // Deleting from "138 - 0" leaves "138 - " with start 6, which becomes
                        // "138". Deleting the last digit of "138 - 0123 - 4" leaves 13 characters
                        // with start 13, and cutting the trailing 3 gives "138 - 0123".
                        switch (start) {
                            case 6:
                                editPhone.setText(s.toString().replace(" - ", ""));
                                break;
                            case 13:
                                editPhone.setText(s.toString().substring(0, s.length() - 3));
                                break;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Separators are stripped before validation, so "138 - 0123 - 4567" is checked as
                // 13801234567.
                if (ValidateUtils.isMobileNumber(s.toString().replace(" - ", ""))) {
                    phoneNumber = s.toString().replace(" - ", "");
                    btnSendMsg.setEnabled(true);
                } else {
                    btnSendMsg.setEnabled(false);
                }
                // setText leaves the cursor at the start, so moving it to the end after every
                // change keeps new digits appending.
                editPhone.setSelection(editPhone.length());
            }
        });
    }

    @OnClick({R.id.ibt_back, R.id.img_clear_phone, R.id.layout_toContact, R.id.btn_send_msg, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                closeActivity();
                break;
            case R.id.img_clear_phone:
                editPhone.setText("");
                btnSendMsg.setEnabled(false);
                break;
            case R.id.layout_toContact:
                PermissionManager.getInstance().request(MessageAddActivity.this, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        // Observation stops before leaving, so an SMS written while the contact
                        // picker is open is not reported as this invitation.
                        unregisterSmsObserver();
                        MobclickAgent.onEvent(MessageAddActivity.this, "SMSInvitePhoneContactsEvent");
                        Intent intent = new Intent(MessageAddActivity.this, ContactAddActivity.class);
                        intent.putExtra("key_word", "");
                        // Request code 9; onActivityResult branches on result code 9 instead, so
                        // the picker must finish with that result code.
                        MessageAddActivity.this.startActivityForResult(intent, 9, false);
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                }, Manifest.permission.READ_CONTACTS);
                break;
            case R.id.btn_send_msg:
                // READ_SMS is requested before anything is sent, because the flow ends by
                // observing the SMS content provider.
                PermissionManager.getInstance().request(MessageAddActivity.this, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        // phoneNumber is valid here because the button is enabled only after
                        // afterTextChanged has stored a valid number.
                        inviteByPhone(phoneNumber);
                    }

                    @Override
                    public void onDenied(String permission) {

                    }
                }, Manifest.permission.READ_SMS);

                break;
            case R.id.tv_add:
                // Leaving for the send list also stops any pending SMS observation.
                unregisterSmsObserver();
                startActivity(new Intent(this, SMSendListActivity.class), false);
                break;
        }
    }

    /**
     * 检验手机号码是否被注册,没有注册就直接调用发送短信
     */
    public void inviteByPhone(final String phone) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        ApiClient.getInstance().checkPhoneRegistered(AppSettings.UserSession.getGuiderId(), phone, new HttpCallback(MessageAddActivity.this, false, false) {

            @Override
            public void onResult(HttpResponse response) {
                if (response.isSuccess()) {
                    try {
                        // 1: 已注册
                        if (1 == NumberUtil.toInt(response.getString("isExist"))) {
                            ToastUtils.show(MessageAddActivity.this, "该手机号码已注册！");
                        } else {
                            sendInviteSms(phone);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after the try, so the flag is cleared even when parsing fails or the
                // response is not a success; a non-success result shows no message.
                isRequesting = false;
            }

            @Override
            public void onFailure(int statusCode) {
                ToastUtils.show(MessageAddActivity.this, "操作失败，请稍候再试！");
                MessageAddActivity.this.isRequesting = false;
            }

            @Override
            public void onError(HttpResponse response) {
                MessageAddActivity.this.isRequesting = false;
                String errorCode = response.getErrorCode();
                // Error code "001" gets the generic retry text; any other code shows the server's
                // own message.
                if ("001".equals(errorCode)) {
                    ToastUtils.show(MessageAddActivity.this, "操作失败，请稍候再试！");
                } else {
                    ToastUtils.show(MessageAddActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * 调用短信应用进行短信发送
     */
    private void sendInviteSms(final String phone) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Without a ready SIM the user is told so, and no SMS app or observer is started.
        if (simState != TelephonyManager.SIM_STATE_READY) {
            ToastUtils.show(this, "SIM异常，无法发送短信");
        } else {
            String businessName = AppSettings.UserSession.getBusinessName();
            String guiderNick = AppSettings.UserSession.getGuiderNick();
            // The nickname is preferred; the real name is used when the nickname is empty.
            String guiderName = StringUtils2.isEmpty(guiderNick) ? AppSettings.UserSession.getGuiderRealName() : guiderNick;
            String storeName = PrefsUtils.getString(this, "storeName");
            String appName = PrefsUtils.getString(this, "appName");
            String downloadUrl = PrefsUtils.getString(this, "appDownloadUrl");
            // The body joins the business and store name, the guider alias and name, and the app
            // name and download link stored in preferences; the same text is handed to the
            // observer.
            smsContent = "亲，我是"
                    + businessName + storeName + "的"
                    + AppSettings.getGuiderAlias(this) + guiderName + "，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。点击链接下载"
                    + appName + "：" + downloadUrl;
            Intent intent = new Intent();
            // SENDTO with an smsto: URI opens the default SMS app addressed to the number with the
            // body filled in; the user still sends it there.
            intent.setAction("android.intent.action.SENDTO");
            intent.setData(Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", smsContent);
            startActivityForResult(intent, 10086);

            // The loading indicator stays until onSmsSent or refreshData hides it.
            showLoading();
            // Any existing observer is replaced, so the new observer watches the current number
            // and body.
            unregisterSmsObserver();
            if (smsObserver == null) {
                this.isWaitingSms = true;
                // messageHandler is the channel back to this screen; its message 1 means the SMS
                // was sent.
                smsObserver = new SmsSentObserver(this, messageHandler, phoneNumber, smsContent);
                getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
            }
        }
    }

    /**
     * 上报已发送邀请短信的号码
     */
    public void recordSentMobiles(String phone) {
        // Reports the sent number together with the guider id.
        ApiClient.getInstance().addSmsInviteRecord(AppSettings.UserSession.getGuiderId(), phone, new HttpCallback(this, false, false) {

            @Override
            public void onResult(HttpResponse response) {
                if (response.isSuccess()) {
                    // On success the preference under this key is reset to an empty string.
                    PrefsUtils.putString(MessageAddActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", "");
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }

            @Override
            public void onError(HttpResponse response) {
                // Clears the request flag shared with inviteByPhone.
                MessageAddActivity.this.isRequesting = false;
                String errorCode = response.getErrorCode();
                if ("001".equals(errorCode)) {
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact picker's answer is recognised by result code 9, whatever the request code;
        // the chosen key_word is passed on as "key", with vl set to 1.
        if (resultCode == 9) {
            if (data != null) {
                String key = data.getStringExtra("key_word");

                Intent intent = new Intent();
                intent.putExtra("key", key);
                intent.putExtra("vl", 1);
                intent.setClass(this, CustomerInvitationActivity.class);
                startActivityForResult(intent, REQUEST_CODE_INVITATION);
            }
        } else if (resultCode == REQUEST_CODE_INVITATION && requestCode == REQUEST_CODE_INVITATION) {
            //邀请后直接跳回邀请页面
            closeActivity();
        }
    }

    /**
     * Returning false lets the handler's own handleMessage run as well; only what == 1 is acted on
     * here.
     */
    private final WeakHandler messageHandler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 记录短信已发送
                    MessageAddActivity.this.onSmsSent();
                    break;
            }
            return false;
        }
    });
    private boolean isWaitingSms = false;

    private void onSmsSent() {
        // Observation stops first so later changes to the SMS provider cannot trigger this again
        // for the same send; then loading ends, the number is reported and the dialog is shown.
        isWaitingSms = false;
        unregisterSmsObserver();
        hideLoading();
        recordSentMobiles(phoneNumber);
        showSendSuccessDialog("短信发送成功!");
    }

    private void unregisterSmsObserver() {
        // A second call does nothing, since the field is null after the first one.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    private void showSendSuccessDialog(String content) {
        // The dialog, its texts and its listeners are set up on the first call only, so content is
        // applied only then. Its width is four fifths of the screen: 1080 px gives 864.
        if (resultDialog == null) {
            resultDialog = new TwoButtonDialog(this, DensityUtils.getScreenWidth((Context) this) * 4 / 5);
            resultDialog.getMessageView().setText(content);
            TextView tvSure = resultDialog.getRightButton();
            tvSure.setText("返回首页");
            tvSure.setTextColor(Color.parseColor("#ABABAB"));

            TextView tvCancel = resultDialog.getLeftButton();
            tvCancel.setText("继续添加");
            tvCancel.setTextColor(Color.parseColor("#ABABAB"));

            // "Back to home" broadcasts action_send_message_success before closing, so receivers
            // elsewhere can react.
            resultDialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageAddActivity.this.resultDialog.dismiss();
                    Intent intent1 = new Intent();
                    intent1.setAction("action_send_message_success");
                    sendBroadcast(intent1);
                    closeActivity();
                }
            });
            resultDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "Continue adding" clears the field, which through the watcher also disables
                    // the send button.
                    MessageAddActivity.this.editPhone.setText("");
                    MessageAddActivity.this.resultDialog.dismiss();
                }
            });
            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        // Keeps the dialog from being shown twice if another send completes while it is open.
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
    }
}
