/*
 * Screen for binding a phone number or, when the isTaoBao extra equals forget, for recovering a
 * password. The user requests a verification code for the typed number. submitNext then checks
 * that the number still equals the one the code was sent to and passes the number, code and mode
 * to LoginPasswordSetActivity. An ACTION_CLOSE_BINDINGMOBILE broadcast closes the screen. Leaving
 * through back or the title arrow broadcasts an exit notice and, in binding mode, deletes all rows
 * of customerinfo.
 */
package app.valrelin.view.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.CodeCountDownTimer;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpResponse;

import org.json.JSONObject;

public class BindingMobileActivity extends BaseActivity implements View.OnClickListener{
    private EditText mobileInput, codeInput;
    private TextView  titleView, promptView;
    /**
     * Replaced in initData by the isTaoBao extra; initData and sendVerificationCode call equals on
     * it, so that extra must be present.
     */
    private String fromTag = "";
    private TextView sendCodeView;
    /**
     * The number the last code request was sent for; submitNext requires the current input to
     * equal it, and it stays null until a code is requested.
     */
    private String mobileNumber;
    private ClickGuard clickGuard = new ClickGuard();
    private String mobile = "";
    /**
     * True only in binding mode; it decides whether finishWithExit clears customerinfo.
     */
    private boolean isBinding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_bindingmobile, R.layout.title_baike_details_new);
    }

    @Override public void initView() {
        super.initView();
        initTitleBar();
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_BINDINGMOBILE");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(closeReceiver, filter);
    }

    private void initViews() {
        mobileInput = (EditText) findViewById(R.id.activity_bindingmobilelogin_phone_et);
        codeInput = (EditText) findViewById(R.id.activity_bindingmobilelogin_verification_et);
        promptView = (TextView) findViewById(R.id.Prompt_tv);
        sendCodeView = (TextView) findViewById(R.id.activity_bindingmobilelogin_verification_code_tv);
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.activity_bindingmobilelogin_next_tv).setOnClickListener(this);
    }

    private void initTitleBar() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("绑定手机账号");
        findViewById(R.id.iv_head_share).setVisibility(View.GONE);

    }

    @Override public void initData() {
        super.initData();

        // Hides the loading indicator after 1000 ms, whatever the data state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);
        Intent intent = getIntent();
        fromTag = intent.getStringExtra("isTaoBao");
        mobile = intent.getStringExtra("mobile");
        if (!StringUtils2.isEmpty(mobile)) {
            mobileInput.setText(mobile);
        }
        // forget selects password recovery; any other value selects binding.
        if (fromTag.equals("forget")) {
            promptView.setVisibility(View.GONE);
            titleView.setText("找回密码");
        } else {
            isBinding = true;
            titleView.setText("绑定手机账号");
            promptView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 发送验证码
     */
    private void requestCode() {
        mobileNumber = mobileInput.getText().toString().trim();
        //判断手机号码是否为空
        if (StringUtils2.isEmpty(mobileNumber)) {
            ToastUtils.show(this, "请输入手机号码");
            return;
        }

        sendVerificationCode(mobileNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取顾问信息
        if (AppSettings.currentGuider == null) {
            // Reloaded on resume because a binding-mode code request reads
            // currentGuider.getGuiderId.
            AppSettings.loadGuiderFromDb(BindingMobileActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_BINDINGMOBILE")) {
                closeActivity();
            }
        }
    };

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone) {
        // Recovery sends tag 1 with guider id 0, and binding sends tag 0 with the current guider's
        // id.
        String phoneNum = phone;
        String tag = "0";
        String guiderId = "0";
        if (fromTag.equals("forget")) {
            tag = "1";
            guiderId = "0";
        } else {
            tag = "0";
            guiderId = AppSettings.currentGuider.getGuiderId() + "";
        }
        // Disabled until the response arrives. On success it stays disabled while a
        // CodeCountDownTimer runs on it, and every failure path enables it again.
        sendCodeView.setEnabled(false);
        ApiClient.getInstance().getVerificationCode(phoneNum, guiderId, tag, new ApiResponseListener(this) {
            @Override
            public void onResponse(JSONObject response) {
                HttpResponse httpResponse = new HttpResponse(response);
                if (httpResponse.isSuccess()) {
                    new CodeCountDownTimer(sendCodeView).start();
                    return;
                }
                // A failed response shows the server's message; a response that is neither success
                // nor failed falls through to a generic toast.
                if (httpResponse.isFailed()) {
                    ToastUtils.show(BindingMobileActivity.this, httpResponse.getMessage());
                    sendCodeView.setEnabled(true);
                    return;
                }
                ToastUtils.show(BindingMobileActivity.this, "获取验证码失败");
                sendCodeView.setEnabled(true);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                ToastUtils.showNetworkError(BindingMobileActivity.this);
                sendCodeView.setEnabled(true);
            }
        });
    }

    /**
     * 绑定手机账号的下一步操作
     */
    private void submitNext() {
        final String mobile = mobileInput.getText().toString().trim();
        final String code = codeInput.getText().toString().trim();
        //判断手机号码是否为空
        if (StringUtils2.isEmpty(mobile)) {
            ToastUtils.show(this, "请输入手机号码");
            return;
        }
        //判断两次输入手机号码是否相同
        if (!mobile.equals(mobileNumber)) {
            ToastUtils.show(this, "手机号码与验证码不匹配");
            return;
        }

        //验证码
        if (StringUtils2.isBlank(codeInput.getText().toString().trim())) {
            ToastUtils.show(this, "验证码不能为空");
            return;
        }
        Intent intent = new Intent(this, LoginPasswordSetActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("isState", fromTag);
        intent.putExtra("verifyCode", code);
        startActivity(intent, false);
    }

    /**
     * Sets RESULT_CANCELED, broadcasts the exit action with exit set to true, clears customerinfo
     * in binding mode, then finishes with a slide-out animation.
     */
    public void finishWithExit() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
        intent.setAction("com.android.u1city.shop.exit.notification");
        intent.putExtra("exit", true);
        sendBroadcast(intent);
        if (isBinding) {
            DatabaseManager.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press triggers finishWithExit, not auto-repeats; the superclass
        // handler is never called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithExit();
        }
        return false;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bindingmobilelogin_verification_code_tv: //获取验证码
                // Only the code button is guarded against fast repeated taps.
                if (!clickGuard.isFastClick()) requestCode();
                break;
            case R.id.activity_bindingmobilelogin_next_tv: //下一步
                submitNext();
                break;
            case R.id.tv_back: //返回
                finishWithExit();
                break;
        }
    }





}
