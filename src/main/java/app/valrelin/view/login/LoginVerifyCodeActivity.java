/*
 * Screen that sends a sign-in verification code. initData reads the phone from the "phone" extra
 * and shows it. The send button checks that the phone is present and disables itself during the
 * request. It enables itself again only if the request fails or errors. The back button leaves the
 * screen.
 */
package app.valrelin.view.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * Sign-in with a verification code for the phone entered on the sign-in screen (extra "phone"):
 * shows the phone and sends the code to it through the SMS code request.
 */
public class LoginVerifyCodeActivity extends BaseActivity implements View.OnClickListener {
    private String phone;
    /**
     * Kept so the request callbacks can enable the send button again.
     */
    private TextView sendCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_login_verify_code, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_login_verify_code);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        sendCodeView = (TextView) findViewById(R.id.verify_code_send_tv);
        sendCodeView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Null when the extra is missing; sendVerifyCode catches this.
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.verify_code_phone_tv)).setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.verify_code_send_tv:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        // Catches both a missing and an empty phone before any request is made.
        if (StringUtils2.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号码");
            return;
        }
        // Disabled so the code cannot be requested again while one is pending.
        sendCodeView.setEnabled(false);
        // Sends the phone with the fixed arguments "0" and "1".
        ApiClient.getInstance().sendSmsCode(phone, "0", "1", (ApiResponseListener) new HttpCallback(this, true) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // The button stays disabled after success, so a resend needs the screen to be
                // opened again.
                ToastUtils.show(LoginVerifyCodeActivity.this, getString(R.string.verify_code_sent));
            }

            @Override
            public void onFailure(int errCode) {
                // Enables the button again so the guider can retry after a failure.
                sendCodeView.setEnabled(true);
            }

            @Override
            public void onError(HttpResponse response) {
                // Keeps the callback's own error handling before enabling the button again.
                super.onError(response);
                sendCodeView.setEnabled(true);
            }
        });
    }
}
