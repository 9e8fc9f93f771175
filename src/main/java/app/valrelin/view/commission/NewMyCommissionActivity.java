/*
 * Shows the user's commission amounts and withdrawal tips, then sends the user to the right
 * withdrawal screen. initData sets up the toolbar and asks the presenter to load. The loaded data
 * comes back through showPerformance, which keeps the bean, fills the amount and tip views and
 * enables or disables the withdraw button. onViewClicked handles taps, and most actions wait until
 * that bean exists. A withdraw tap goes through onWithdrawClicked, which opens WithdrawNewActivity
 * with a method extra, or starts a picker or bind-card screen whose result onActivityResult
 * handles, or opens a WeChat auth dialog whose outcome onResume picks up through
 * mWechatAuthPending.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.util.ViewStyler;
import app.valrelin.view.achievement.CommonDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.module.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class NewMyCommissionActivity extends BaseToolbarActivity2 implements CommissionContract.View {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * bind-card screen's result from the method picker's.
     */
    private static final int REQUEST_BIND_BANK_CARD = 1;
    private static final int REQUEST_WITHDRAW_METHOD = 2;
    @Bind(R.id.toolbar_right_iv2)
    ImageView mToolbarRightIv2;
    @Bind(R.id.toolbar_right_iv1)
    ImageView mToolbarRightIv1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.can_withdraw_commission)
    TextView mCanWithdrawCommission;
    @Bind(R.id.can_withdraw_commission_tips)
    TextView mCanWithdrawCommissionTips;
    @Bind(R.id.total_commission)
    TextView mTotalCommission;
    @Bind(R.id.total_withdraw_ll)
    LinearLayout mTotalWithdrawLl;
    @Bind(R.id.wait_settle_commission_tips)
    TextView mWaitSettleCommissionTips;
    @Bind(R.id.wait_settle_commission)
    TextView mWaitSettleCommission;
    @Bind(R.id.wait_settle_commission_ll)
    LinearLayout mWaitSettleCommissionLl;
    @Bind(R.id.withdraw_btn)
    TextView mWithdrawBtn;
    @Bind(R.id.tv_tips1)
    TextView mTvTips1;
    @Bind(R.id.tv_tips2)
    TextView mTvTips2;
    @Bind(R.id.tv_tips3)
    TextView mTvTips3;
    /**
     * Null until showPerformance receives a non-null bean; the click cases check it before using
     * any commission data.
     */
    private PerformanceAndCommissionBean mPerformanceAndCommission;
    /**
     * Built once, from the first bean that arrives.
     */
    private CommissionDescriptionDialog mTipsDialog;
    private BindWechatDialog mBindWechatDialog;
    /**
     * Set by the WeChat auth dialog's click and consumed on the next onResume, so returning from
     * authorization leads straight to a WeChat withdrawal.
     */
    private boolean mWechatAuthPending = false;
    /**
     * Always shows two decimals and no grouping: 3.5 shows as "3.50" and 1234 as "1234.00".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter so the presenter type is chosen in one place.
        return newPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when shouldReloadOnResume allows it; the first load always comes from
        // initData.
        if (shouldReloadOnResume()) {
            ((PerformancePresenter) getPresenter()).loadPerformance();
        }
        if (mWechatAuthPending) {           //如果是微信授权绑定
            // Cleared before the screen is started, so later resumes do not open the withdrawal
            // screen again.
            mWechatAuthPending = false;
            Intent intent = new Intent(this, WithdrawNewActivity.class);
            intent.putExtra("method", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing before the reference is dropped, so its window
        // is not left attached to a destroyed activity.
        if (mBindWechatDialog != null) {
            if (mBindWechatDialog.isShowing()) {
                mBindWechatDialog.dismiss();
            }
            mBindWechatDialog = null;
        }
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_my_commission;
    }

    @Override
    public void initData() {
        initToolbar();
        setupToolbar(mToolbar, "我的佣金");
        ((PerformancePresenter) getPresenter()).loadPerformance();
    }

    @NonNull
    public PerformancePresenter newPresenter() {
        return new PerformancePresenter(this.context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a card is bound with RESULT_OK, go straight to withdrawing with method 2, the bank
        // card route; a cancelled bind does nothing.
        if (requestCode == REQUEST_BIND_BANK_CARD) {        //绑卡回来
            if (resultCode == RESULT_OK) {                   //如果绑卡成功
                Intent intent = new Intent(this.context, WithdrawNewActivity.class);
                intent.putExtra("method", 2);
                startActivity(intent);
            }
        } else if (requestCode == REQUEST_WITHDRAW_METHOD) {//选择提现方式回来
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The default of 0 stands for "no method chosen", so a missing extra or an
                    // explicit 0 starts nothing; any other value is passed on unchanged.
                    int method = data.getIntExtra("method", 0);   //选择了哪种提现方式
                    if (method != 0) {
                        Intent intent = new Intent(this.context, WithdrawNewActivity.class);
                        intent.putExtra("method", method);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @OnClick({R.id.toolbar_right_iv1,
            R.id.total_withdraw_ll,
            R.id.wait_settle_commission_ll,
            R.id.withdraw_btn,
            R.id.toolbar_right_iv2,
            R.id.wait_settle_commission_tips,
            R.id.can_withdraw_commission_tips})
    public void onViewClicked(View view) {
        // One handler serves all seven ids bound for clicks; an id missing from this switch falls
        // to default and is ignored.
        switch (view.getId()) {
            case R.id.toolbar_right_iv2:
                // The tips dialog exists only after the first data load, so this icon does nothing
                // before then.
                if (mTipsDialog != null) {
                    mTipsDialog.show();
                }
                break;
            case R.id.toolbar_right_iv1:
                if (mPerformanceAndCommission != null) {
                    // Both detail-record entries need loaded data, and pass 0 or 1 to pick which
                    // record list to open; the withdraw log below opens without data.
                    PageNavigator.startCommissionDetailRecord(this.context, 0);
                }
                break;
            case R.id.total_withdraw_ll:
                Intent intent = new Intent(this.context, WithdrawDepositLogActivity.class);
                startActivity(intent);
                break;
            case R.id.wait_settle_commission_ll:
                if (mPerformanceAndCommission != null) {
                    PageNavigator.startCommissionDetailRecord(this.context, 1);
                }
                break;
            case R.id.withdraw_btn:
                // A tap before any data has loaded shows an error toast instead of routing.
                if (mPerformanceAndCommission == null) {
                    showToast("导购佣金数据错误");
                } else {
                    onWithdrawClicked();
                }
                break;
            case R.id.wait_settle_commission_tips:
                if (mPerformanceAndCommission != null) {
                    // The analytics event is logged first, then the matching tip text from the
                    // bean is shown.
                    MobclickAgent.onEvent(this.context, "MyPerformancePendingSettlementEvent");
                    showTipsDialog(mPerformanceAndCommission.getFrozenWithdrawCommissionTips());
                }
                break;
            case R.id.can_withdraw_commission_tips:
                if (mPerformanceAndCommission != null) {
                    MobclickAgent.onEvent(this.context, "MyPerformanceCanWithdrawalsEvent");
                    showTipsDialog(mPerformanceAndCommission.getEnableWithdrawCommissionTips());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示tips弹窗
     */
    private void showTipsDialog(String show) {
        // A one-button dialog whose title carries the tip text; each call builds a new instance.
        final CommonDialog dialog = new CommonDialog(this.context, 1);
        dialog.setOkText("我知道了");
        dialog.setTitle(show);
        dialog.show();
        // The OK listener only dismisses the dialog. It is attached after show, and can be because
        // the dialog stays up until the user taps.
        dialog.setListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onOkClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showPerformance(PerformanceAndCommissionBean performance) {
        // The loading indicator is hidden even when performance is null, and in that case the
        // previous bean and views are left as they were.
        hideLoading();
        if (performance != null) {
            mPerformanceAndCommission = performance;
            // The description dialog gets its three texts only on the first load; later loads
            // update the amounts but not this dialog.
            if (mTipsDialog == null) {
                mTipsDialog = new CommissionDescriptionDialog(NewMyCommissionActivity.this);
                mTipsDialog.showCommission(mPerformanceAndCommission.getCommissionCalculateTips(),
                        mPerformanceAndCommission.getServerCommissionTips(),
                        mPerformanceAndCommission.getSpreadCommissionTips()
                );
            }
            // The amount is turned into text for the emptiness check and parsed back to decide the
            // button: 12.5 gives "12.5", parses to 12.5 (non-zero), enables the button and shows
            // "12.50"; 0 disables it and shows "0.00".
            if (StringUtils2.isEmpty("" + mPerformanceAndCommission.getEnableWithdrawCommission())) {
                updateWithdrawButton(false);
            } else {
                updateWithdrawButton(Double.parseDouble("" + mPerformanceAndCommission.getEnableWithdrawCommission()) != 0);
                mCanWithdrawCommission.setText(mDecimalFormat.format(mPerformanceAndCommission.getEnableWithdrawCommission()));
            }
            // Total withdrawn and frozen amounts are formatted the same way and overwrite the view
            // only when their text is not empty.
            if (!StringUtils2.isEmpty("" + mPerformanceAndCommission.getTotalWithdrawCommission())) {
                mTotalCommission.setText(mDecimalFormat.format(mPerformanceAndCommission.getTotalWithdrawCommission()));
            }

            if (!StringUtils2.isEmpty("" + mPerformanceAndCommission.getFrozenWithdrawCommission())) {
                mWaitSettleCommission.setText(mDecimalFormat.format(mPerformanceAndCommission.getFrozenWithdrawCommission()));
            }
            // Each tip is prefixed with ". " and set only when non-empty, so an empty tip leaves
            // the layout's own text in place.
            if (!StringUtils2.isEmpty(mPerformanceAndCommission.getBusinessWithdrawCommissionTips())) {
                mTvTips2.setText(". " + mPerformanceAndCommission.getBusinessWithdrawCommissionTips());
            }
            if (!StringUtils2.isEmpty(mPerformanceAndCommission.getWithdrawCommissionTips())) {
                mTvTips1.setText(". " + mPerformanceAndCommission.getWithdrawCommissionTips());
            }
            if (!StringUtils2.isEmpty(mPerformanceAndCommission.getRechargeCommissionWithdrawTips())) {
                mTvTips3.setText(". " + mPerformanceAndCommission.getRechargeCommissionWithdrawTips());
            }
        }
    }

    /**
     * 更新提现按钮
     */
    private void updateWithdrawButton(boolean canWithdraw) {
        // The enabled state and background are always changed together, so a disabled button also
        // looks disabled.
        if (canWithdraw) {
            mWithdrawBtn.setEnabled(true);
            mWithdrawBtn.setBackground(getResources().getDrawable(R.drawable.withdrawals_btn));
        } else {
            mWithdrawBtn.setEnabled(false);
            mWithdrawBtn.setBackground(getResources().getDrawable(R.drawable.withdrawals_disabled_btn));
        }
    }

    /**
     * 点击提现之后的处理
     */
    private void onWithdrawClicked() {
        // Checks run in order and the first match wins. A preferred method (1 for bank, 2 for
        // WeChat) that is also enabled goes straight to that route, with extra 2 for bank and 1
        // for WeChat, even if nothing is bound yet.
        if (mPerformanceAndCommission.getWithdrawMethod() == 1 && mPerformanceAndCommission.getIsEnableBankWithdraw() == 1) {   //只能银行卡
            Intent intent = new Intent(this.context, WithdrawNewActivity.class);
            intent.putExtra("method", 2);
            startActivity(intent);
        } else if (mPerformanceAndCommission.getWithdrawMethod() == 2 && mPerformanceAndCommission.getIsEnableWechatWithdraw() == 1) {   //只能微信
            Intent intent = new Intent(this.context, WithdrawNewActivity.class);
            intent.putExtra("method", 1);
            startActivity(intent);
        } else if (mPerformanceAndCommission.getIsEnableBankWithdraw() == 1 && mPerformanceAndCommission.getIsEnableWechatWithdraw() == 1) {   //两者都能
            if (mPerformanceAndCommission.getIsBindWechatInfo() == 1) {      //已绑定了微信
                Intent intent = new Intent(this.context, WithdrawNewActivity.class);
                intent.putExtra("method", 1);
                startActivity(intent);
            } else {                                                        //未绑定微信
                if (mPerformanceAndCommission.getIsBindBank() == 1) {        //已绑定银行卡
                    Intent intent = new Intent(this.context, WithdrawNewActivity.class);
                    intent.putExtra("method", 2);
                    startActivity(intent);
                } else {                                                    //未绑定银行卡
                    Intent intent = new Intent(this.context, WithdrawMethodActivity.class);
                    startActivityForResult(intent, REQUEST_WITHDRAW_METHOD);
                }
            }
        } else {                                //至多支持一种
            // With at most one route enabled, bank is checked before WeChat. An unbound account
            // gets a bind prompt whose bindType uses the same numbers as the method extra.
            if (mPerformanceAndCommission.getIsEnableBankWithdraw() == 1) {      //支持银行卡提现
                if (mPerformanceAndCommission.getIsBindBank() == 1) {            //已绑定银行卡
                    Intent intent = new Intent(this.context, WithdrawNewActivity.class);
                    intent.putExtra("method", 2);
                    startActivity(intent);
                } else {
                    showBindPrompt(2);          //未绑定银行卡
                }
            } else if (mPerformanceAndCommission.getIsEnableWechatWithdraw() == 1) {                        //支持微信提现
                if (mPerformanceAndCommission.getIsBindWechatInfo() == 1) {      //已绑定微信
                    Intent intent = new Intent(this.context, WithdrawNewActivity.class);
                    intent.putExtra("method", 1);
                    startActivity(intent);
                } else {
                    showBindPrompt(1);             //未绑定微信
                }
            } else {
                // Neither route is enabled, so only a toast is shown.
                showToast("商家未配置提现方式");
            }
        }
    }

    /**
     * 展示绑定弹窗
     */
    private void showBindPrompt(final int bindType) {
        // An anonymous BaseDialog whose initView fills the text for bindType and whose onClick
        // handles both buttons; 1 means WeChat authorization and anything else means adding a bank
        // card.
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_withdraw_single_prompt) {
            @Override
            public void initView() {
                super.initView();
                Button cancelBtn = (Button) findViewById(R.id.cancel_btn);
                ViewStyler.getInstance().styleStrokeLight(cancelBtn);
                Button confirmBtn = (Button) findViewById(R.id.confirm_btn);

                // Both buttons use the dialog itself as their listener, so the onClick switch
                // below is the only place their taps are handled.
                confirmBtn.setOnClickListener(this);
                cancelBtn.setOnClickListener(this);
                if (bindType == 1) {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现到微信功能，需要先到微信授权绑定");
                    confirmBtn.setText("去授权");
                } else {
                    ((TextView) findViewById(R.id.title_tv)).setText("使用提现功能，需要添加一张支持提现的储蓄卡");
                    confirmBtn.setText("添加储蓄卡");
                }
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        dismiss();
                        break;
                    case R.id.confirm_btn:
                        // WeChat opens the auth dialog, and the bank route starts
                        // BindBankCardActivity for a result; the prompt is dismissed after either
                        // one starts.
                        if (bindType == 1) {       //去绑定微信
                            showWechatAuthDialog();
                        } else {
                            Intent intent = new Intent(NewMyCommissionActivity.this.context, BindBankCardActivity.class);
                            startActivityForResult(intent, REQUEST_BIND_BANK_CARD);
                        }
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // initDialog runs before show, so the layout and buttons are ready when the dialog
        // appears.
        dialog.initDialog();
        dialog.show();
    }

    /**
     * 展示微信授权点击
     */
    private void showWechatAuthDialog() {
        // Created once and reused on later taps; onDestroy dismisses it and clears the reference.
        if (mBindWechatDialog == null) {
            mBindWechatDialog = new BindWechatDialog(this.context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only sets the flag; the redirect to the WeChat withdrawal happens
                    // in onResume when the user comes back to this activity.
                    mWechatAuthPending = true;
                }
            });
        }
        mBindWechatDialog.show();
    }
}
