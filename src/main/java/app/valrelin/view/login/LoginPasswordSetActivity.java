/*
 * One screen handles three flows, chosen by the isState extra. "forget" resets the password using
 * the verify code passed in the intent. "modification" resets it with a code the user requests
 * here. Any other value binds the mobile number to the current guider with a new password.
 * initData sets the title and which sections show; submit validates per flow and calls
 * modifyPassword or setPassword. A successful forget reset goes on to loginByPassword, which opens
 * MainActivity and broadcasts closes to the binding and login screens. Leaving by back outside
 * modification deletes the customerinfo rows.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.model.login.LoginWork;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.store.ScannerCameraActivity;

import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.encrypt.Md5Utils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.CodeCountDownTimer;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class LoginPasswordSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Made visible only in modification mode.
     */
    private View        modificationLayout;

    //密码
    private EditText    passwordEt;

    //验证码
    private EditText    codeEt;

    /**
     * Two toggle icons for password visibility. Each click hides the tapped icon and shows the
     * other.
     */
    private ImageView   showPasswordIv, blankPasswordIv;
    private TextView    titleTv;
    private TextView    accountTv;
    private TextView    nextTv;
    private TextView    codeTv;

    private TextView    tipTv, tempTv;
    /**
     * Taken from isState and compared with equals in initData, submit, modifyPassword and
     * exitActivity, so the starting intent is expected to set it.
     */
    private String      state;
    private String      mobile;
    /**
     * Comes from the intent and is used only by the forget flow. Modification reads its code from
     * codeEt instead.
     */
    private String      verifyCode;

    /**
     * Separate guards, so requesting a code does not throttle submitting, and the other way round.
     */
    private ClickGuard  codeClickGuard   = new ClickGuard();
    private ClickGuard  submitClickGuard = new ClickGuard();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // title_default supplies the back button and title text that initTitleBar looks up.
        super.initContentView(savedInstanceState, R.layout.activity_login_password_set, R.layout.title_default);
    }

    @Override
    public void initView() {
        initTitleBar();
        modificationLayout = findViewById(R.id.modification_layout);

        accountTv = (TextView) findViewById(R.id.activity_LoginNew_phone_tv);
        codeEt = (EditText) findViewById(R.id.activity_LoginNew_phone_et);

        passwordEt = (EditText) findViewById(R.id.activity_loginnew_verification_et);
        // The keyboard's GO action submits the same way as the next button.
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submit();
                }
                return false;
            }
        });
        // Caps the input at 16 characters and strips spaces from what is typed or pasted.
        addInputFilter(passwordEt);

        nextTv = (TextView) findViewById(R.id.activity_loginnew_next_tv);
        codeTv = (TextView) findViewById(R.id.activity_LoginNew_verification_code_tv);
        codeTv.setOnClickListener(this);
        tempTv = (TextView) findViewById(R.id.temp_tv);
        tipTv = (TextView) findViewById(R.id.top_tv);
        nextTv.setOnClickListener(this);
        showPasswordIv = (ImageView) findViewById(R.id.show_password);
        showPasswordIv.setOnClickListener(this);
        blankPasswordIv = (ImageView) findViewById(R.id.blank_password);
        blankPasswordIv.setOnClickListener(this);
    }

    private void initTitleBar() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("设置登录密码");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        state = intent.getStringExtra("isState");
        verifyCode = intent.getStringExtra("verifyCode");
        // Forget mode hides the top tip and shows tempTv in its place.
        if (state.equals("forget")) {
            passwordEt.setHint("重新设置您的登录密码");
            titleTv.setText("找回密码");
            tipTv.setVisibility(View.GONE);
            tempTv.setVisibility(View.VISIBLE);
        } else if (state.equals("modification")) {
            titleTv.setText("修改密码");
            modificationLayout.setVisibility(View.VISIBLE);
            nextTv.setText("提交");
            String prefix = "";
            String suffix = "";
            // Masks the middle digits, so "13812345678" displays as "138****5678". substring(7,
            // 11) needs at least 11 characters. An empty mobile shows just "****".
            if (!StringUtils2.isEmpty(mobile)) {
                prefix = mobile.substring(0, 3);  //脱敏处理
                suffix = mobile.substring(7, 11);
            }
            tipTv.setText("我们会向你发送一条验证码短信，输入验证码，可修改登录密码。");
            accountTv.setText("注册的手机号码:" + prefix + "****" + suffix);
            passwordEt.setHint("请输入6-16位密码");

        } else {
            tipTv.setVisibility(View.VISIBLE);
            titleTv.setText("设置登录密码");
        }
    }

    //发送验证码
    private void sendVerifyCode(String mobile) {
        // The button stays disabled while the request runs. Success starts the countdown on
        // codeTv, and failure or error enables the button again.
        codeTv.setEnabled(false);
        ApiClient.getInstance().sendSmsCode(mobile, "0", "1", (ApiResponseListener) new HttpCallback(this, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                new CodeCountDownTimer(codeTv).start();
            }

            @Override
            public void onFailure(int errCode) {
                codeTv.setEnabled(true);
            }

            @Override
            public void onError(HttpResponse response) {
                super.onError(response);
                codeTv.setEnabled(true);
            }
        });
    }

    private void modifyPassword(final String mobile, final String password, String verifyCode) {
        // Repeats the length check because the forget and modification paths both reach here.
        if (password.length() < 6) {
            ToastUtils.show(this, "密码必须大于6位");
        } else {
            String md5Pwd = Md5Utils.md5(password);
            ApiClient.getInstance().resetPassword(md5Pwd, mobile, verifyCode, (ApiResponseListener) new HttpCallback(this, true) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    // Modification closes the screen after a success toast. Forget logs in with
                    // the plain password, which loginByPassword hashes again for its own request.
                    if (state.equals("modification")) {
                        ToastUtils.showSuccess(LoginPasswordSetActivity.this, "修改成功");

                        closeActivity();
                    } else {
                        ToastUtils.showSuccess(LoginPasswordSetActivity.this, response.getMessage());
                        loginByPassword(mobile, password);
                    }
                }

                @Override
                public void onFailure(int errCode) {
                }

                @Override
                public void onError(HttpResponse response) {
                    super.onError(response);
                }
            });
        }
    }

    //绑定手机登录
    private void setPassword(final String mobile, String password) {
        // An empty password has length 0 and gets the length message here, since submit's default
        // branch does no checks of its own.
        if (password.length() < 6) {
            ToastUtils.show(this, "密码必须大于6位");
        } else {
            String md5Pwd = Md5Utils.md5(password);
            // Reads the guider id from AppSettings.currentGuider before the request, so a current
            // guider must be set when this runs.
            ApiClient.getInstance().bindMobile(mobile, md5Pwd, "" + AppSettings.currentGuider.getGuiderId(), (ApiResponseListener) new HttpCallback(this, true) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    // On success, writes the new mobile into the in-memory guider, saves it to the
                    // database and reloads it from there. It then marks isBindMobile as 1 and
                    // moves on to MainActivity.
                    GuiderBean guiderBean = AppSettings.currentGuider;
                    if (guiderBean != null) {
                        guiderBean.setMobile(mobile);
                        DatabaseManager.getInstance(LoginPasswordSetActivity.this).saveGuider(guiderBean);
                        AppSettings.loadGuiderFromDb(LoginPasswordSetActivity.this);
                    }

                    ToastUtils.show(LoginPasswordSetActivity.this, response.getMessage());
                    PrefsUtils.putInt(LoginPasswordSetActivity.this, "isBindMobile", 1);        // 已绑定
                    startActivity(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
                    closeActivity();
                }

                @Override
                public void onFailure(int errCode) {
                }
            });
        }
    }

    private void loginByPassword(String phone, String password) {
        LoginWork.login(this, phone, Md5Utils.md5(password), new LoginWork.LoginCallback() {
            @Override
            public void onLoginResult(HttpResponse response) {
                // Both branches show fixed text and ignore the server message.
                if (response.isError()) {
                    ToastUtils.show(LoginPasswordSetActivity.this, "用户名或者密码错误");
                } else {
                    ToastUtils.show(LoginPasswordSetActivity.this, "登录失败！");
                }
            }

            @Override
            public void onGuiderDetailResult(HttpResponse response, GuiderDetailInfoBean guiderDetail) {
                // Opens MainActivity and broadcasts closes to the binding screen and
                // LoginActivity, so only the main screen remains after this one closes.
                startActivity(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
                sendBroadcast(new Intent().setAction("ACTION_CLOSE_BINDINGMOBILE"));
                sendBroadcast(new Intent().setAction("ACTION_CLOSE_LOGIN"));    // 关闭登录页
                closeActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_LoginNew_verification_code_tv:
                if (!codeClickGuard.isFastClick()) {
                    sendVerifyCode(mobile);
                }
                break;
            case R.id.show_password:
                // The two input types alternate with the icon swap below, so the visible icon
                // always offers the opposite state.
                passwordEt.setInputType(0x91);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                break;
            case R.id.blank_password:
                passwordEt.setInputType(0x81);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                break;
            case R.id.activity_loginnew_next_tv:
                submit();
                break;
            // The title-bar back button shares exitActivity with the hardware back key.
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_share:
                Intent scanIntent = new Intent(LoginPasswordSetActivity.this, ScannerCameraActivity.class);
                scanIntent.putExtra("activityTag", "activityTag");
                startActivityForResult(scanIntent, 0);
                break;
        }
    }

    /**
     * forget needs a non-empty password of 6 to 16 characters. modification needs a code and a
     * non-empty password of at least 6 characters. Any other state goes straight to setPassword,
     * which does its own length check.
     */
    private void submit() {
        if (submitClickGuard.isFastClick()) {
            return;
        }

        String password = passwordEt.getText().toString().trim();
        if (state.equals("forget")) {
            if (StringUtils2.isEmpty(password)) {
                ToastUtils.show(this, "请输入密码");
            } else if (password.length() < 6 || password.length() > 16) {
                ToastUtils.show(this, "密码应为6-16位");
            } else {
                modifyPassword(mobile, password, verifyCode);
            }
        } else if (state.equals("modification")) {
            String code = codeEt.getText().toString().trim();
            if (StringUtils2.isEmpty(code)) {
                ToastUtils.show(this, "验证码不能为空");
            } else if (StringUtils2.isEmpty(password)) {
                ToastUtils.show(this, "请输入密码");
            } else if (password.length() < 6) {
                ToastUtils.show(this, "密码必须不小于6位");
            } else {
                modifyPassword(mobile, password, code);
            }
        } else {
            setPassword(mobile, password);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the first back press through exitActivity, so the customerinfo cleanup also runs
        // here. Returns false for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exitActivity();
        }
        return false;
    }

    /**
     * In forget and bind flows, leaving deletes all customerinfo rows, as LoginActivity's logout
     * path does. Modification leaves the stored data as it is.
     */
    public void exitActivity() {
        if (!state.equals("modification")) {
            DatabaseManager dbHelper = DatabaseManager.getInstance(getApplication());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from customerinfo ");
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    //增加类型过滤处理
    private void addInputFilter(EditText et) {
        // Returning null keeps the source as typed, which is what happens for deletions with empty
        // source. Otherwise spaces are removed. newChar keeps its original length, so unused slots
        // hold '\0', and trim() strips those from the end. For example, "a b" becomes "ab\0" and
        // then "ab". Leading and trailing whitespace is trimmed too.
        InputFilter blankCodeFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String disableCode = "";
                if (source.length() < 1) {
                    disableCode = null;
                } else {
                    char[] oldChar = source.toString().toCharArray();
                    char[] newChar = new char[oldChar.length];
                    int index = 0;
                    for (int i = 0; i < oldChar.length; i++) {
                        if (oldChar[i] != ' ') {
                            newChar[index] = oldChar[i];
                            index++;
                        }
                    }
                    disableCode = String.valueOf(newChar);
                    disableCode = disableCode.trim();
                }
                return disableCode;
            }
        };

        // Filters run in array order, so the length cap cuts the raw text before spaces are
        // stripped. With 14 characters already entered, pasting "a b c" is first cut to "a " and
        // then becomes "a".
        InputFilter coutFilter = new InputFilter.LengthFilter(16);

        et.setFilters(new InputFilter[] { coutFilter, blankCodeFilter });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
