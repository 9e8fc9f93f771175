/*
 * Collects a customer upgrade application: name, mobile, target level and reason, for the customer
 * whose id, nickname and level range arrive as intent extras. initView reads the extras and
 * prefills name and mobile. The level row opens a bottom picker that fills selectedLevel, and the
 * submit button validates the fields and calls submitApply. The submitting flag allows one request
 * at a time. A successful reply posts an EventBus event and returns result code 4 with an
 * "applySuccess" extra.
 */
package app.valrelin.view.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.picker.PickerView;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerUpgradeActivity extends BaseActivity implements View.OnClickListener {

    private TextView nickTv;
    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText reasonEdit;
    private TextView levelTv;
    private TextView submitTv;

    private int customerId;
    /**
     * These fields get their values from the edit texts only when submit is tapped, and
     * submitApply sends them as they were at that moment.
     */
    private String name;
    private String mobile;
    private String reason;
    private String nickName;
    /**
     * Stays null until a level is confirmed in the picker, and the submit check refuses to send
     * until then.
     */
    private String selectedLevel = null;

    private int maxLevel;
    private int currentLevel;
    /**
     * Set just before a request and cleared on a failed or non-success reply, so repeated taps
     * cannot send duplicate applications while one is pending.
     */
    private boolean submitting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_customer_upgrade, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        nickName = intent.getStringExtra("nickName");
        customerId = intent.getIntExtra("customerId", 0);
        maxLevel = intent.getIntExtra("maxLevel", 0);
        currentLevel = intent.getIntExtra("currentLevel", 0);

        TextView mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("");

        findViewById(R.id.ibt_back).setOnClickListener(this);
        nickTv = (TextView) findViewById(R.id.tv_nick);
        nameEdit = (EditText) findViewById(R.id.et_name);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        submitTv = (TextView) findViewById(R.id.tv_submit);
        submitTv.setOnClickListener(this);
        // Concatenating with an empty string shows the text "null" when the nickName extra is
        // absent.
        nickTv.setText(nickName + "");

        // This local shadows the field of the same name; the extra only prefills the edit text.
        String mobile = intent.getStringExtra("mobile");
        if (!StringUtils2.isEmpty(mobile)) {
            mobileEdit.setText(mobile.trim());
        }
        String name = intent.getStringExtra("customerName");
        if (!StringUtils2.isEmpty(name)) {
            nameEdit.setText(name.trim());
        }

        findViewById(R.id.rl_apply_update).setOnClickListener(this);
        levelTv = (TextView) findViewById(R.id.check_level_tv);
    }

    @Override
    public void initData() {
        super.initData();
        loadLevels();
    }

    /** The levels come from the extras read in initView (currentLevel, maxLevel). */
    private void loadLevels() {
    }

    /**
     * 提交客户升级申请
     */
    protected void submitApply() {
        final int guiderId = AppSettings.currentGuider.getGuiderId();
        ApiClient.getInstance().applyCustomerUpgrade(guiderId, customerId, name, mobile, reason, selectedLevel,
                new HttpCallback(CustomerUpgradeActivity.this) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new EmptyCustomerStubAlt());
                            ToastUtils.showMessage(CustomerUpgradeActivity.this, "");
                            submitTv.setEnabled(false);
                            Intent intent = new Intent();
                            intent.putExtra("applySuccess", true);
                            setResult(4, intent);
                            closeActivity();
                        } else {
                            ToastUtils.showMessage(CustomerUpgradeActivity.this, "");
                            // After success the flag is not cleared, because submit is disabled
                            // and the screen closes.
                            submitting = false;
                        }
                    }

                    @Override
                    public void onFailure(int i) {
                        submitting = false;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Going back reports RESULT_OK with an empty intent, unlike the success path,
                // which reports code 4.
                setResult(RESULT_OK, new Intent());
                closeActivity();
                break;
            case R.id.tv_submit:
                name = nameEdit.getText().toString().trim();
                mobile = mobileEdit.getText().toString().trim();
                reason = reasonEdit.getText().toString().trim();
                // The checks run in a fixed order (name, mobile, level, reason), and only the
                // first missing value produces a toast.
                if (StringUtils2.isEmpty(name)) {
                    ToastUtils.showToast(CustomerUpgradeActivity.this, "");
                } else if (StringUtils2.isEmpty(mobile)) {
                    ToastUtils.showToast(CustomerUpgradeActivity.this, "");
                } else if (StringUtils2.isEmpty(selectedLevel)) {
                    ToastUtils.showToast(CustomerUpgradeActivity.this, "");
                } else if (StringUtils2.isEmpty(reason)) {
                    ToastUtils.showToast(CustomerUpgradeActivity.this, "");
                } else {
                    if (!submitting) {
                        submitting = true;
                        submitApply();
                    }
                }
                break;
            case R.id.rl_apply_update:
                showLevelPicker();
                break;
        }
    }

    private void showLevelPicker() {
        final Dialog dialog = new Dialog(CustomerUpgradeActivity.this, R.style.dialog_full_bottom);
        View view = LayoutInflater.from(CustomerUpgradeActivity.this).inflate(R.layout.dialog_month_pick, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final PickerView picker = (PickerView) view.findViewById(R.id.level_picker_view);
        final List<String> levels = new ArrayList<>();
        // The picker lists only the levels above the current one, up to maxLevel, as strings. For
        // example, with currentLevel 2 and maxLevel 5 the options are "3", "4" and "5".
        for (int i = currentLevel; i < maxLevel; i++) {
            levels.add((i + 1) + "");
        }
        picker.setData(levels);

        Button check = (Button) view.findViewById(R.id.check_level_ok_btn);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The label and selectedLevel take the same entry, so what is shown matches what
                // submitApply sends.
                levelTv.setText(levels.get(picker.getCurrentSelected()));
                String level = levels.get(picker.getCurrentSelected());
                selectedLevel = level;
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
