/*
 * Writes a new quick reply of up to 140 characters and saves it to the server for the current
 * guide. The title-bar button submits, guarded against rapid repeat taps. On success the screen
 * sets result code 0x01 and closes, and the list screen treats that code as a signal to reload.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.text.TextFilter;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

public class FastReplyAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText replyEditText;
    private ClickGuard clickGuard = new ClickGuard();

    @Override
    protected void onCreate(Bundle bundle) {
        super.initContentView(bundle, R.layout.activity_reply_add, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        initTitleBar();

        replyEditText = (EditText) findViewById(R.id.add_reply_et);
        final TextView countView = (TextView) findViewById(R.id.add_reply_tv);
        //140 个字符
        replyEditText.setFilters(new InputFilter[] { new TextFilter(), new InputFilter.LengthFilter(140) });
        replyEditText.setHint("");
        countView.setText("");
        replyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is blank until the first edit, then shows the characters left.
                // Example: 12 typed shows 128.
                countView.setText(140 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setLoadingEnabled(false);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("");
        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");
        rightBtn.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                closeActivity();
                break;
            case R.id.tv_rightBtn:
                // Taps that come too soon after the previous one are ignored, so a double tap
                // saves only once.
                if (!clickGuard.isFastClick()) {
                    submitReply();
                }
            default:
                break;
        }
    }

    /**
     * Empty text shows a toast and sends nothing. The guide id is read from currentGuider
     * directly, without a setup check.
     */
    private void submitReply() {
        if (StringUtils.isEmpty(replyEditText.getText().toString())) {
            ToastUtils.showToast(this, "");
            return;
        }

        // An empty record id is passed here, where the list screen's edit passes the existing
        // record id.
        ApiClient.getInstance().saveFastReply(AppSettings.currentGuider.getGuiderId(), replyEditText.getText().toString(), "", new HttpCallback(this, true) {

            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                ToastUtils.showToast(FastReplyAddActivity.this, "");
                // The result is set before closing so FastReplyActivity's onActivityResult sees
                // 0x01 and reloads. On error the screen stays open and the typed text is kept.
                FastReplyAddActivity.this.setResult(0x01);
                FastReplyAddActivity.this.closeActivity();
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }
}
