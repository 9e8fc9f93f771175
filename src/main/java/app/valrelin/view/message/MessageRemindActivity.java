/*
 * Shows and edits a guider's message reminder settings (six on/off switches plus an optional time
 * range) and saves them to the server when the page closes. initView binds the switch images, the
 * time rows and the shade view. initData covers the page with a white shade and requests the
 * stored settings; the callback fills the int flags and time fields and turns the shade into a
 * translucent overlay. onClick flips flags and opens a popup with two number pickers, whose OK
 * button writes the chosen time back through setTimeRange. finish blanks the times when the switch
 * is off, submits every field, and applies the range to the push agent's no-disturb mode once the
 * save succeeds.
 */
package app.valrelin.view.message;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.message.MySysmessageInfoBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.base.BaseFrameActivity;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 消息提醒页面
 */
public class MessageRemindActivity extends BaseActivity implements View.OnClickListener, NumberPicker.Formatter,
        NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener, ValrelinDialog.ValrelinDialogListener {
    private ImageView freshMemberImage;
    private ImageView memberUpdateImage;
    private ImageView birthdayImage;
    private ImageView freshOrderImage;
    private ImageView confirmOrderImage;
    private ImageView switchStoreImage;
    private ImageView remindSwitchImage;
    private RelativeLayout endTimeLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout modificationToast;
    private LinearLayout timeLayout;
    /**
     * Each switch flag holds ON_STATE (1) or OFF_STATE (0), and onClick flips it with 1 - value,
     * so the flags must stay within 0 and 1; a stray 2 would flip to -1 and show the off image.
     */
    private int freshMember;
    private int memberUpdate;
    private int memberBirthday;
    private int freshOrder;
    private int confirmOrder;
    private int switchStore;
    /**
     * ON_STATE means the time range is in use; when it is not ON at finish, empty start and end
     * times are sent instead of the shown ones.
     */
    private int remindEnabled;
    /**
     * Times are kept as "HH:mm" text and are parsed by splitting on the colon in setTimeRange and
     * showTimePicker.
     */
    private String startTime;
    private String endTime;
    /**
     * These numeric parts are kept in step with the text by setTimeRange and are handed to the
     * push agent after a successful save.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private TextView titleText;
    private TextView endTimeText;
    private TextView startTimeText;
    private PopupWindow popupWindow;
    private ViewGroup popupView;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    /**
     * Records which row opened the picker: showTimePicker reads it to choose the initial value,
     * and the OK branch reads it to choose which time to overwrite.
     */
    private boolean pickingStartTime;
    private TextView okButton;
    private View shadeView;
    private ValrelinDialog remindDialog;
    /**
     * Set only by the load callback's success path; submitRemindSettings sends nothing while it is
     * false, so a failed load never saves the untouched zero defaults.
     */
    private boolean dataLoaded = false;

    /**
     * Method and field names looked up reflectively on AppOpsManager by isNotificationEnabled.
     */
    private final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private final static String OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION";
    private final static int ON_STATE = 1;
    private final static int OFF_STATE = 0;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before initContentView because Android applies a theme only to views
        // inflated after setTheme.
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        super.initContentView(savedInstanceState, R.layout.activity_message_remind, R.layout.title_default);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        freshMemberImage = (ImageView) findViewById(R.id.iv_new_member_massage);
        freshMemberImage.setOnClickListener(this);
        memberUpdateImage = (ImageView) findViewById(R.id.iv_upgrade_massage);
        memberUpdateImage.setOnClickListener(this);
        birthdayImage = (ImageView) findViewById(R.id.iv_birthday_massage);
        birthdayImage.setOnClickListener(this);
        freshOrderImage = (ImageView) findViewById(R.id.iv_new_order_massage);
        freshOrderImage.setOnClickListener(this);

        remindSwitchImage = (ImageView) findViewById(R.id.iv_massage);
        remindSwitchImage.setOnClickListener(this);
        confirmOrderImage = (ImageView) findViewById(R.id.customer_check_order_iv);
        confirmOrderImage.setOnClickListener(this);
        switchStoreImage = (ImageView) findViewById(R.id.customer_update_info_iv);
        switchStoreImage.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.ll_message_time);

        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        startTimeLayout.setOnClickListener(this);
        modificationToast = (RelativeLayout) findViewById(R.id.rl_my_modification_toast);
        modificationToast.setOnClickListener(this);
        modificationToast.setVisibility(View.GONE);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        endTimeLayout.setOnClickListener(this);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);

        shadeView = findViewById(R.id.layout_shade);

        remindDialog = new ValrelinDialog(this);
        remindDialog.setListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        showLoading();
        titleText.setText("正在加载网络配置信息");
        // An opaque white shade hides the half-initialised switches until the settings arrive.
        shadeView.setBackgroundColor(Color.WHITE);
        shadeView.setVisibility(View.VISIBLE);

        // The id comes from the shared current guider, which must already be set when this page
        // opens.
        requestMessageSettings(String.valueOf(AppSettings.currentGuider.getGuiderId()));
    }

    /**
     * 从服务器获取消息提醒设置
     *
     * @param guiderId 导购id
     */
    private void requestMessageSettings(String guiderId) {
        ApiClient.getInstance().getMessageSettings(guiderId, messageCallback);
    }

    private HttpCallback messageCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            // Marks the data as loaded, which is what enables the save in finish.
            MessageRemindActivity.this.dataLoaded = true;
            fillSettings((MySysmessageInfoBean) new JsonParser().fromJson(response.getData(), MySysmessageInfoBean.class));
            titleText.setText("消息提醒设置");
            shadeView.setVisibility(View.INVISIBLE);
            // After loading, the shade becomes a hidden translucent black layer (alpha 0x50) that
            // is shown behind the time picker. Its click listener is registered only here, so
            // tapping the shade closes the picker only after a successful load.
            shadeView.setBackgroundColor(Color.parseColor("#50000000"));
            shadeView.setOnClickListener(MessageRemindActivity.this);
        }

        @Override
        public void onError(int i) {
            // The shade stays over the unloaded defaults; leaving and opening the page loads again.
            titleText.setText("加载网络配置信息失败");
            super.onError(i);
        }

        // Copies each switch value from the bean into both its image and its flag, then derives
        // the time range state.
        private void fillSettings(MySysmessageInfoBean settings) {
            Log.i(BaseFrameActivity.TAG, settings.toString());
            setSwitchImage(settings.getFreshMember(), freshMemberImage);
            freshMember = settings.getFreshMember();
            setSwitchImage(settings.getMemberUpdate(), memberUpdateImage);
            memberUpdate = settings.getMemberUpdate();
            setSwitchImage(settings.getMemberBirthday(), birthdayImage);
            memberBirthday = settings.getMemberBirthday();
            setSwitchImage(settings.getFreshOrder(), freshOrderImage);
            freshOrder = settings.getFreshOrder();
            setSwitchImage(settings.getConfirmOrder(), confirmOrderImage);
            confirmOrder = settings.getConfirmOrder();
            setSwitchImage(settings.getSwitchStore(), switchStoreImage);
            switchStore = settings.getSwitchStore();

            // Both times empty means the range is off: the rows are hidden and 00:00–08:00 is
            // loaded as the value shown if the user turns it on. If only one time is empty, the
            // else branch passes it to setTimeRange, and its parse throws.
            if (StringUtils2.isEmpty(settings.getStartTime())
                    && StringUtils2.isEmpty(settings.getEndTime())) { // 没有时间信息
                timeLayout.setVisibility(View.GONE);
                remindSwitchImage.setImageResource(R.drawable.btn_off);
                setTimeRange("00:00", "08:00");
                remindEnabled = OFF_STATE;
            } else { // 有时间信息
                remindSwitchImage.setImageResource(R.drawable.btn_on);
                setTimeRange(settings.getStartTime(), settings.getEndTime());
                remindEnabled = ON_STATE;
            }
        }
    };

    /**
     * 显示权限对话框
     */
    private void showPermissionDialog() {
        remindDialog.setContent("您现在无法接受到消息提醒通知，请到“系统设置”-“应用”-“智慧导购”中开启");
        remindDialog.setEnterText("取消");
        remindDialog.setCancelText("确定");
        remindDialog.show();
    }

    /**
     * 设置时间范围
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void setTimeRange(String startTime, String endTime) {
        // Each argument must be "H:M" with integer parts; "08:30" gives hour 8 and minute 30. A
        // string with no colon throws ArrayIndexOutOfBoundsException and a non-number part throws
        // NumberFormatException.
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
        this.startTime = startTime;
        this.endTime = endTime;
        startHour = Integer.parseInt(startTime.split(":")[0]);
        startMinute = Integer.parseInt(startTime.split(":")[1]);
        endHour = Integer.parseInt(endTime.split(":")[0]);
        endMinute = Integer.parseInt(endTime.split(":")[1]);
    }

    @Override
    public void onClick(View v) {
        String hourText;
        String minuteText;
        switch (v.getId()) {
            case R.id.layout_shade:
                // The shade becomes visible only after a time row was tapped, which builds
                // popupWindow, so the popup exists when the shade is tapped.
                popupWindow.dismiss();
                shadeView.setVisibility(View.GONE);
                break;
            case R.id.ibt_back: // 返回按钮
                goBack();
                break;
            case R.id.iv_new_member_massage: // 新会员
                // 1 - x turns 0 into 1 and 1 into 0; the image is then redrawn from the new value.
                freshMember = 1 - freshMember;
                setSwitchImage(freshMember, freshMemberImage);
                break;
            case R.id.iv_upgrade_massage: // 升级
                memberUpdate = 1 - memberUpdate;
                setSwitchImage(memberUpdate, memberUpdateImage);
                break;
            case R.id.iv_birthday_massage: // 生日
                memberBirthday = 1 - memberBirthday;
                setSwitchImage(memberBirthday, birthdayImage);
                break;
            case R.id.iv_new_order_massage: // 新订单
                freshOrder = 1 - freshOrder;
                setSwitchImage(freshOrder, freshOrderImage);
                break;
            case R.id.customer_check_order_iv: // 确认订单
                confirmOrder = 1 - confirmOrder;
                setSwitchImage(confirmOrder, confirmOrderImage);
                break;
            case R.id.customer_update_info_iv: // 换店
                switchStore = 1 - switchStore;
                setSwitchImage(switchStore, switchStoreImage);
                break;
            case R.id.iv_massage: // 免打扰时间
                // Turning the range on shows the time rows and closes any open picker. Turning it
                // off only hides the rows; the stored times remain until finish blanks them.
                remindEnabled = 1 - remindEnabled;
                if (ON_STATE == remindEnabled) {
                    remindSwitchImage.setImageResource(R.drawable.btn_on);
                    timeLayout.setVisibility(View.VISIBLE);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        shadeView.setVisibility(View.GONE);
                    }
                } else {
                    remindSwitchImage.setImageResource(R.drawable.btn_off);
                    timeLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.rl_start_time: // 开始时间
                // The start and end rows differ only in this flag, which tells the shared picker
                // which time it edits.
                pickingStartTime = true;
                shadeView.setVisibility(View.VISIBLE);
                showTimePicker(); // 显示时间选取器
                break;
            case R.id.rl_end_time: // 结束时间
                pickingStartTime = false;
                shadeView.setVisibility(View.VISIBLE);
                showTimePicker(); // 显示时间选取器
                break;
            case R.id.rl_my_modification_toast: // 自定义提醒
                startActivity(new Intent(this, CustomRemindActivity.class), false);
                break;
            case R.id.ok: // 确定时间
                // 设置时分，个位数前面补0
                if(hourPicker.getValue() < 10) {
                    hourText = "0" + hourPicker.getValue();
                }else {
                    hourText = hourPicker.getValue()+"";
                }
                if(minutePicker.getValue() < 10) {
                    minuteText = "0" + minutePicker.getValue();
                }else {
                    minuteText = minutePicker.getValue()+"";
                }

                // Only the picked time is rewritten. setTimeRange then re-parses both strings so
                // the labels and cached numbers agree; picking 9 and 5 for the start yields
                // "09:05", startHour 9 and startMinute 5.
                if (pickingStartTime) {
                    startTime = hourText + ":" + minuteText;
                    startHour = hourPicker.getValue();
                    startMinute = minutePicker.getValue();
                } else {
                    endTime = hourText + ":" + minuteText;
                    endHour = hourPicker.getValue();
                    endMinute = minutePicker.getValue();
                }
                setTimeRange(startTime, endTime);
                popupWindow.dismiss();
                shadeView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据开关状态设置按钮图片
     */
    public void setSwitchImage(int remindType, ImageView img) {
        // Any value other than ON_STATE, including out-of-range ones, shows the off image.
        if (ON_STATE == remindType) {
            img.setImageResource(R.drawable.btn_on);
        } else {
            img.setImageResource(R.drawable.btn_off);
        }
    }

    /**
     * 显示时间选取器
     */
    public void showTimePicker() {

        // A fresh popup layout is inflated on every call, and its title shows which time is being
        // chosen.
        popupView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pop_choose_time, null);
        TextView text = (TextView) popupView.findViewById(R.id.tv_title);
        int hour;
        int minute;
        if (pickingStartTime) {
            text.setText("开始时间");
            // The picker starts at the currently stored time, parsed from its "HH:mm" text.
            String[] parts = startTime.split(":");
            hour = Integer.valueOf(parts[0]);
            minute = Integer.valueOf(parts[1]);
        } else {
            text.setText("结束时间");
            String[] parts = endTime.split(":");
            hour = Integer.valueOf(parts[0]);
            minute = Integer.valueOf(parts[1]);
        }
        // The popup must be created first, because the picker fields used by setPickerValues are
        // looked up inside createTimePopup.
        createTimePopup();
        setPickerValues(hour, minute);
    }

    /**
     * 创建时间选择器
     */
    private void createTimePopup() {
        // A new popup is built only when none is showing; otherwise the existing popup and its
        // pickers stay in use.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // The popup drops down below the time section row rl_message_time.
            popupWindow.showAsDropDown(findViewById(R.id.rl_message_time));
            hourPicker = (NumberPicker) popupView.findViewById(R.id.id_hours);
            minutePicker = (NumberPicker) popupView.findViewById(R.id.id_minutes);
            okButton = (TextView) popupView.findViewById(R.id.ok);
            okButton.setOnClickListener(this);
        }
    }

    /**
     * 设置时间选取器的范围和初始值
     *
     * @param hour   小时
     * @param minute 分钟
     */
    private void setPickerValues(int hour, int minute) {
        hourPicker.setFormatter(this);
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setOnScrollListener(this);
        // Each maximum is set before the value because NumberPicker clamps setValue to the current
        // range, whose maximum starts at 0. The ranges are 0–23 hours and 0–59 minutes.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setValue(hour);
        minutePicker.setFormatter(this);
        minutePicker.setOnValueChangedListener(this);
        minutePicker.setOnScrollListener(this);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setValue(minute);
    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    /**
     * These empty bodies only satisfy the scroll and value-change listener interfaces registered
     * on the pickers.
     */
    @Override
    public void onScrollStateChange(NumberPicker numberPicker, int scrollState) {
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
    }

    @Override
    public void finish() {
        // finish runs for every close path that calls it, so the settings are submitted before the
        // activity ends; empty times tell the server the range is off.
        if (remindEnabled != ON_STATE) {
            startTime = "";
            endTime = "";
        }
        submitRemindSettings();
        super.finish();
    }

    /**
     * 提交修改提醒时间
     */
    private void submitRemindSettings() {
        if (dataLoaded) {
            // Submission is skipped entirely when the settings never loaded.
            Log.i(TAG, freshMember + "--" + memberUpdate + "--" + memberBirthday + "--" + freshOrder +"--" +startTime+"--"+endTime);
            ApiClient.getInstance().saveMessageSettings(String.valueOf(AppSettings.currentGuider.getGuiderId()),
                    freshMember,
                    memberUpdate,
                    memberBirthday,
                    freshOrder,
                    confirmOrder,
                    switchStore,
                    startTime,
                    endTime,
                    new ApiResponseListener(this) {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            Logger.debug("MessageRemindActivity", jsonObject.toString());
                            // The push agent's no-disturb window is changed only after the server
                            // accepts the save; when the range is off, all zeros are passed.
                            if (remindEnabled == ON_STATE) { // 如果开启了通知，设置免打扰时间
                                PushAgent.getInstance(MessageRemindActivity.this).setNoDisturbMode(startHour, startMinute, endHour, endMinute);
                            } else {
                                PushAgent.getInstance(MessageRemindActivity.this).setNoDisturbMode(0, 0, 0, 0);
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Logger.debug("MessageRemindActivity", volleyError.toString());
                        }
                    });
        }
    }

    //ValrelinDialog.ValrelinDialogListener
    @Override
    public void onConfirm(ValrelinDialog dialog) {
        // Confirm dismisses the dialog, while onCancel below only logs and leaves dismissal to the
        // dialog.
        dialog.dismiss();
        Logger.debug("", "tv_cancel_daogoudia" + "确定" + dialog);
    }

    @Override
    public void onCancel(ValrelinDialog dialog) {
        Logger.debug("", "tv_cancel_daogoudia" + "取消" + dialog);
    }

    /**
     * 检查是否开启了通知权限
     */
    private void checkNotificationPermission() {
        if (isNotificationEnabled(this)) {
            ToastUtils.show(this, "通知栏消息可用");
        } else {
            showPermissionDialog();
        }
    }

    /**
     * 检查系统通知开关:
     * AppOpsManager 在4.4开始支持，4.4以前默认为可用
     */
    public boolean isNotificationEnabled(Context context) {
        // true is the default answer, returned on any reflective failure. Below KitKat,
        // appOpsClass stays null, so getMethod throws a NullPointerException that is caught below.
        boolean enabled = true;//默认可用
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
            }
            // Looks up checkOpNoThrow(int, int, String) and the static OP_POST_NOTIFICATION
            // constant by name.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

            // The field is static, so the argument given to get is ignored and the op code is
            // read.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Notifications count as enabled only when the returned mode equals MODE_ALLOWED for
            // this uid and package.
            enabled = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

}
