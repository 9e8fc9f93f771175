/*
 * Edits either the guider's nickname or signature, chosen by the "valueType" extra ("nick" or
 * "signature"), starting from the text in the "value" extra. initData reads the extras, then sets
 * up the title bar, the views with the text watcher, and finally the prefilled text, so the
 * prefill is the watcher's first change. A nickname is saved to the server here and, when a logo
 * URL is present, also to the local guider record. A signature is only returned with result code 1
 * under "resultValue", and the caller saves it. The watcher caps input at 15 characters for
 * nicknames and 30 for signatures and updates the remaining-count label.
 */
package app.valrelin.view.guiderTalking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.response.ResponseWrapper;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.ValidateUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.common.Logger;

import org.json.JSONObject;

/**
 * 编辑导购的个性签名和昵称.
 */
public class SignatureEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText signatureEdit;
    private EditText currentEdit = null;
    private TextView titleView;

    private CharSequence lastText = "";
    private View nameLayout;
    private View signatureLayout;
    private TextView signatureCountTv;
    private String valueType;
    private String originalValue;
    private Intent intent;
    private int maxLength;
    private String logoUrl;
    private String backImageUrl;
    private String currentSignature;

    /**
     * These flags are true until the watcher's first change for each mode, which is the prefill
     * from fillValues.
     */
    private boolean nickLimitPending = true;
    private boolean signatureLimitPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_infoedit, R.layout.title_default);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        valueType = intent.getStringExtra("valueType");
        originalValue = intent.getStringExtra("value");

        // Hides the progress indicator 400 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 400L);

        initTitleBar();
        initViews();
        fillValues();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        signatureEdit = (EditText) findViewById(R.id.signature_edit_et);

        findViewById(R.id.iv_close).setOnClickListener(this);
        nameLayout = findViewById(R.id.ll_name_edit);
        signatureLayout = findViewById(R.id.ll_signature_edit);

        signatureCountTv = (TextView) findViewById(R.id.signature_number_tv);
        // Only "nick" and "signature" set currentEdit and maxLength. The nick mode also keeps the
        // logo, back image and current signature so the update call can resend them unchanged.
        if (valueType.equals("nick")) {
            logoUrl = intent.getStringExtra("logoImg");
            backImageUrl = intent.getStringExtra("backImg");
            currentSignature = intent.getStringExtra("guiderSignature");
            currentEdit = nameEdit;
            maxLength = 15;
        } else if (valueType.equals("signature")) {
            currentEdit = signatureEdit;
            maxLength = 30;
        }
        currentEdit.addTextChangedListener(textWatcher);
    }


    /**
     * The text watcher is already attached here, so these setText calls trigger afterTextChanged.
     */
    private void fillValues() {
        if (valueType.equals("nick")) {
            nameLayout.setVisibility(View.VISIBLE);
            signatureLayout.setVisibility(View.GONE);

            StringUtils2.setText(titleView, "");
            nameEdit.setText(originalValue);
        } else if (valueType.equals("signature")) {
            nameLayout.setVisibility(View.GONE);
            signatureLayout.setVisibility(View.VISIBLE);

            StringUtils2.setText(titleView, "");
            signatureEdit.setText(originalValue);
        }
    }

    private void initTitleBar() {
        this.findViewById(R.id.ibt_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("");

        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The close button clears the name field whichever mode is active.
                nameEdit.setText("");
                break;
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.tv_rightBtn:
                submit();
                break;
        }
    }

    private void submit() {
        // A nickname must be non-empty after trimming and pass ValidateUtils.isValidName before it
        // is sent. A signature only needs to be non-empty and is returned without a server call.
        if (valueType.equals("nick")) {
            String newNickName = nameEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(newNickName)) {
                nameEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(SignatureEditActivity.this, "");
                    }
                });
            } else if (!ValidateUtils.isValidName(newNickName)) {
                ToastUtils.showToast(this, "");
            } else {
                updateGuiderInfo(newNickName, currentSignature);
            }
        } else if (valueType.equals("signature")) {
            String newSignature = signatureEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(newSignature)) {
                ToastUtils.showToast(this, "");
            } else {
                returnResult(newSignature);
            }
        }
    }

    private void updateGuiderInfo(final String nick, String newSignature) {
        Logger.e(logTag, "logo=" + logoUrl + ";backImg=" + backImageUrl);
        // The request sends the stored logo, back image and signature together with the new nick.
        ApiClient.getInstance().updateGuider(AppSettings.currentGuider.getGuiderId(), logoUrl, backImageUrl, nick, newSignature, new ApiResponseListener(this) {
            @Override
            public void onSuccess(JSONObject data) {
                ResponseWrapper responseWrapper = new ResponseWrapper(data);
                if (responseWrapper.isSuccess()) {
                    // The local guider record is updated only when a logo URL came with the
                    // intent. It then gets both the new nick and that logo, and the settings are
                    // reloaded from the database.
                    if (!StringUtils2.isEmpty(logoUrl)) {
                        updateLocalGuider(nick);
                    }
                    ToastUtils.showToast(SignatureEditActivity.this, "");
                    returnResult(nick);
                } else if (responseWrapper.isFailure()) {
                    ToastUtils.showErrorToast(getApplicationContext(), responseWrapper.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Result code 1 with "resultValue" is what GuiderTalkingActivity checks for before saving a
     * signature.
     */
    private void returnResult(String resultValue) {
        Intent intent = new Intent();
        intent.putExtra("resultValue", resultValue);
        this.setResult(1, intent);
        goBack();
    }

    private void updateLocalGuider(String newNick) {
        GuiderBean currentGuider = AppSettings.currentGuider;
        if (currentGuider != null) {
            currentGuider.setGuiderNick(newNick);
            currentGuider.setGuiderLogo(logoUrl);
            DatabaseManager.getInstance(this).updateGuider(currentGuider);
            AppSettings.loadGuiderFromDb(this);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart = 0;
        private int selectionEnd = 0;

        @Override
        public void afterTextChanged(Editable editable) {
            // The first change counts the prefilled value against the limit
            if (valueType.equals("nick")) {
                currentEdit = nameEdit;
                if (nickLimitPending) {
                    // On the prefill, lastText is still the text from before setText, which is
                    // empty at first. So with an original "abc" the label shows 12 - 0 = 12, the
                    // same as 15 - 3. Later changes use the full 15.
                    maxLength = 15 - originalValue.length();
                    nickLimitPending = false;
                } else {
                    maxLength = 15;
                }
            } else if (valueType.equals("signature")) {
                currentEdit = signatureEdit;
                if (signatureLimitPending) {
                    maxLength = 30 - originalValue.length();
                    signatureLimitPending = false;
                } else {
                    maxLength = 30;
                }
            }
            selectionStart = currentEdit.getSelectionStart();
            selectionEnd = currentEdit.getSelectionEnd();
            Logger.i("main", "selectionStart" + selectionStart);

            // The test uses lastText, the pre-edit text captured in beforeTextChanged. When that
            // text is longer than maxLength, a toast shows the limit, the character before the
            // cursor and any selection are removed, and setText re-runs this watcher before the
            // cursor is restored.
            if (lastText.length() > maxLength) {
                ToastUtils.showToast(SignatureEditActivity.this, "" + maxLength + "");
                editable.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                currentEdit.setText(editable);
                currentEdit.setSelection(tempSelection);
            }

            // The count is taken from lastText, so it reflects the text as it was before this
            // edit.
            signatureCountTv.setText("" + (maxLength - lastText.length()));
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            lastText = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };
}
