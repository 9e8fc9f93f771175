/*
 * Password login screen. onCreate registers a receiver so another screen can close this one by
 * broadcast. initData clears the stored local session when the activity is started with isState
 * "logout", and fetches the protocol title for the installed app version. Login checks the phone
 * and password locally, then sends the MD5 of the password through LoginWork. When the guider
 * detail arrives, the screen shows an agreement dialog or a status dialog, or it joins the chat
 * service and opens MainActivity. onDestroy unregisters the receiver.
 */
package app.valrelin.view.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.login.LoginWork;
import app.valrelin.sdk.chat.UdeskHelper;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.NotificationDisabledDialog;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.GuiderStatusDialog;
import app.valrelin.view.homepage.MainActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.encrypt.Md5Utils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.regex.Pattern;

import org.json.JSONException;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.phone_et)
    EditText  phoneEt;
    @Bind(R.id.password_et)
    EditText  passwordEt;
    @Bind(R.id.protocol_tv)
    TextView  protocolTv;

    /**
     * Holds the isState extra and is null when that extra is absent, which is why initData checks
     * isEmpty before equals.
     */
    private String loginState = "";
    /**
     * Shared by the login button and the keyboard GO action, so both paths are throttled together.
     */
    private ClickGuard clickGuard = new ClickGuard();
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LoginPasswordSetActivity sends this action after its own login succeeds, so this
            // screen closes behind MainActivity.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_LOGIN")) {
                closeActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_login, 0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_LOGIN");
        // Paired with unregisterReceiver in onDestroy. The receiver stays live for the whole life
        // of the activity.
        this.registerReceiver(closeReceiver, intentFilter);

        NotificationDisabledDialog.showNotificationDisabledDialog(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        setTitleBarVisible(false);
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // GO from the keyboard runs the same login path as the button. Returning false
                // leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                }
                return false;
            }
        });
        // setFlags replaces every paint flag with underline alone, which clears antialiasing, so
        // the next line turns it back on.
        protocolTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolTv.getPaint().setAntiAlias(true);
        // Shows the cached title at once. loadProtocolTitle may replace it later with the server
        // value.
        protocolTv.setText("《" + AppSettings.getProtocolTitle() + "》");
    }

    @Override
    public void initData() {
        super.initData();
        loginState = getIntent().getStringExtra("isState");
        // Logout path. It deletes every row of customerinfo and clears the in-memory guider. It
        // then broadcasts so the main screen closes, and logs out of both chat managers. All of
        // this happens before the version lookup below.
        if (!StringUtils2.isEmpty(loginState) && loginState.equals("logout")) {
            DatabaseManager dbHelper = DatabaseManager.getInstance(getApplication());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from customerinfo ");
            AppSettings.currentGuider = null;

            Intent intent = new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN");
            this.sendBroadcast(intent);
            RongCloudManager.getInstance().logout();
            UdeskHelper.getInstance().logout();
        }

        // If the version lookup fails, the exception is only printed and the cached protocol title
        // stays on screen.
        try {
            String versionName = getVersionName();
            if (!StringUtils2.isEmpty(versionName)) {
                loadProtocolTitle(versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws when the package name is not found, which is why this method declares
     * throws Exception.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * On success with a non-empty protocolTitle, updates the view and stores the title in
     * AppSettings so the next launch shows it immediately. The failure and error callbacks are
     * overridden with empty bodies, so the displayed title is left untouched.
     */
    private void loadProtocolTitle(String versionName) {
        ApiClient.getInstance().getAppConfig(versionName, (ApiResponseListener) new HttpCallback(this, false, false) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                String protocolTitle = response.getString("protocolTitle");
                if (!StringUtils2.isEmpty(protocolTitle)) {
                    protocolTv.setText("《" + protocolTitle + "》");
                    AppSettings.setProtocolTitle(protocolTitle);
                }
            }

            @Override
            public void onFailure(int errCode) {
            }

            @Override
            public void onError(HttpResponse response) {
            }
        });
    }

    @OnClick({R.id.login_tv, R.id.forget_pwd_tv, R.id.code_login_tv, R.id.protocol_tv})
    public void onViewClicked(View view) {
        // Covers the four ids the ViewBinder routes here. Any other id does nothing.
        switch (view.getId()) {
            case R.id.login_tv:
                login();
                break;
            case R.id.forget_pwd_tv:
                openForgetPassword();
                break;
            case R.id.code_login_tv:
                // Passes the trimmed phone to code login even when it is empty.
                String phone = phoneEt.getText().toString().trim();
                Intent intent = new Intent(this,LoginVerifyCodeActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
                break;
            case R.id.protocol_tv:
                PageNavigator.openMine((Activity) this);
                break;
        }
    }

    /**
     * Checks run in order: click guard, empty phone, phone format, empty password, password
     * shorter than 6. A 6-character password passes. The loading indicator is shown before the
     * request starts.
     */
    private void login() {
        if (clickGuard.isFastClick()) {
            return;
        }

        String phone = phoneEt.getText().toString().trim();
        if (StringUtils2.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号码");
        } else if (!isValidPhone(phone)) {
            ToastUtils.show(this, "您输入的手机号码格式有误");
        } else {
            String password = passwordEt.getText().toString().trim();
            if (StringUtils2.isEmpty(password)) {
                ToastUtils.show(this, "密码不能为空");
            } else if (password.length() < 6) {
                ToastUtils.show(this, "密码必须大于6位");
            } else {
                showLoading();
                requestLogin(phone, password);
            }
        }
    }

    /**
     * matches() needs the whole string to be digits. For example, "13800138000" passes because it
     * has 11 characters, starts with 1 and is all digits. "23800138000" fails on the first digit,
     * and "1380013800a" fails the pattern.
     */
    private boolean isValidPhone(String str) {
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        return str.length() == 11 && "1".equals(str.substring(0, 1)) && pattern.matcher(str).matches();
    }

    private void requestLogin(String phone, String password) {
        // Only the MD5 of the trimmed password is sent.
        LoginWork.login(this, phone, Md5Utils.md5(password), new LoginWork.LoginCallback() {
            @Override
            public void onLoginResult(HttpResponse response) {
                // Shows the server message when there is one. Otherwise it shows a fixed fallback,
                // which differs by whether the response is flagged as an error.
                if (response.isError()) {
                    if (StringUtils2.isEmpty(response.getMessage())) {
                        ToastUtils.show(LoginActivity.this, "用户名或者密码错误");
                    } else {
                        ToastUtils.show(LoginActivity.this, response.getMessage());
                    }
                } else {
                    if (StringUtils2.isEmpty(response.getMessage())) {
                        ToastUtils.show(LoginActivity.this, "登录失败！");
                    } else {
                        ToastUtils.show(LoginActivity.this, response.getMessage());
                    }
                }
            }

            @Override
            public void onGuiderDetailResult(HttpResponse response, GuiderDetailInfoBean guiderDetail) {
                try {
                    // getInt throws JSONException when isShowAgreement is absent. The catch only
                    // prints it, so the user stays on this screen.
                    int isShowAgreement = response.getInt("isShowAgreement");
                    if (isShowAgreement == 1) {
                        //弹出协议
                        new AgreementDialog(LoginActivity.this).show();
                    } else {
                        // A guider status of 2 shows the status dialog and returns, so neither the
                        // chat join nor MainActivity is reached.
                        if (guiderDetail != null && 2 == guiderDetail.getGuiderStatus()) {
                            new GuiderStatusDialog(LoginActivity.this).showDialog();
                            return;
                        }

                        // 加入融云：用户信息提供者，取导购的融云 token 后连接
                        RongCloudManager.getInstance().join(App.getInstance());
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //忘记密码事件
    private void openForgetPassword() {
        // Starts BindingMobileActivity in its forget mode. The phone text is passed untrimmed,
        // unlike the login path.
        Intent intent = new Intent(this, BindingMobileActivity.class);
        intent.putExtra("isTaoBao", "forget");
        intent.putExtra("mobile", phoneEt.getText().toString());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, broadcasts the exit notification and
        // finishes with the slide-out animation.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.android.u1city.shop.exit.notification");
            intent.putExtra("exit", true);
            sendBroadcast(intent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }

        // false is returned for every key, back included.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields. The receiver is set to null after unregistering, so the null
        // check stops a second unregister.
        ButterKnife.unbind(this);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }
}
