/*
 * Lets a guide withdraw commission to WeChat or to a bank card. initData reads the method from the
 * launching intent, limits input to two decimals and asks the presenter for withdrawal info.
 * onWithdrawInfoLoaded stores the available, minimum and maximum amounts and the two method beans,
 * then refreshWithdrawInfo redraws the screen and attaches the amount watcher. The watcher and the
 * prompt tap clamp the amount and keep the prompt line in step. Submit validates the input, sets a
 * busy flag and calls the presenter, whose callbacks clear the flag and show the outcome.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.model.javabean.commission.WithdrawMethodBean;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.utils.ResUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class WithdrawNewActivity extends BaseToolbarActivity2 implements WithdrawNewContract.WithdrawView{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.withdrawal_amount_title_tv)
    TextView mWithdrawalAmountTitleTv;
    @Bind(R.id.cash_money_et)
    EditText mCashMoneyEt;
    @Bind(R.id.money_prompt_tv)
    TextView mMoneyPromptTv;
    @Bind(R.id.main_llyt)
    LinearLayout mMainLlyt;
    @Bind(R.id.cash_money_llyt)
    LinearLayout mCashMoneyLlyt;
    @Bind(R.id.account_change_rlyt)
    RelativeLayout mAccountChangeRlyt;
    @Bind(R.id.method_logo_iv)
    ImageView mMethodLogoIv;
    @Bind(R.id.user_logo_iv)
    ImageView mUserLogoIv;
    @Bind(R.id.user_nick_tv)
    TextView mUserNickTv;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.unbind_tv)
    TextView mUnbindTv;
    @Bind(R.id.tips_tv)
    TextView mTipsTv;
    @Bind(R.id.wechat_hint_tv)
    TextView mWechatHintTv;
    @Bind(R.id.wechat_hint_arrow_iv)
    ImageView mWechatHintArrowIv;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;


    private PerformanceAndCommissionBean performanceBean;
    private WithdrawCommissionInfoBean commissionInfo;

    /**
     * Values of method on this page; they differ from the server's method codes, where 1 is bank
     * card and 2 is WeChat, so the two must not be mixed.
     */
    private static final int WECHAT_METHOD = 1;
    private static final int BANK_CARD_METHOD = 2;

    /**
     * 1-微信 2-银行卡
     */
    private int method;
    private WithdrawMethodBean wechatMethod;
    private WithdrawMethodBean bankCardMethod;
    //微信授权工具弹框
    private BindWechatDialog authDialog;
    /**
     * needRefresh is set by the WeChat auth dialog's finish button and makes the next onResume
     * reload; bindSuccess comes from the launching intent; submitting blocks a second submit until
     * a presenter callback clears it.
     */
    private boolean needRefresh = false;
    private boolean bindSuccess = false;
    private boolean submitting = false;
    /**
     * Kept so refreshWithdrawInfo can detach the previous watcher before adding a new one; without
     * this, each reload would stack another watcher on the field.
     */
    private TextWatcher amountWatcher;

    /**
     * Preference key shared by initData and onResume: it is set when the page opens with
     * bindSuccess, and a page opened without that flag that finds the key set clears it and closes
     * itself.
     */
    private String hadShowByH5Key = "hadShowByH5";
    //可提现 最低提现 最高提现
    private double enableWithdrawAmount = 0.0;
    private double minWithdrawAmount = 0.0;
    private double maxWithdrawAmount = 0.0;
    /**
     * Always prints two decimals, e.g. 5 becomes 5.00 and 7.5 becomes 7.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter built here is the WithdrawPresenter that loadWithdrawInfo and the submit
        // helpers cast getPresenter() to.
        return newPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果没有成功绑定信息且已显示过，关闭当前页面
        if (!bindSuccess && PrefsUtils.getBoolean(this, hadShowByH5Key,false)){
            PrefsUtils.putBoolean(this, hadShowByH5Key,false);
            finish();
        }else if (needRefresh){
            needRefresh = false;
            loadWithdrawInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog if it is still open before dropping it, so its window is not left
        // attached to a finished activity.
        if (authDialog != null){
            if (authDialog.isShowing())
                authDialog.dismiss();
            authDialog = null;
        }
    }

    public void setupToolbar() {
        getImmersionHelper().setTitleBar(mToolbar,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_new;
    }

    @Override
    public void initData() {
        setupToolbar();
        setupToolbar(mToolbar,"提现");
        // 输入框只能输入小数点后两位
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text and returning a string replaces it. A lone
                // dot typed into an empty field becomes 0. Once the field has a dot, cursor holds
                // the dot and what follows: with dest 5.12 it is .12, of length 3, so typing after
                // the dot is refused while typing before it is still allowed.
                CharSequence back = null;
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int beginIndex = dest.toString().indexOf(".");
                    String cursor = dest.toString().substring(beginIndex);
                    if (dstart > beginIndex && cursor.length() == 3) {
                        return"";
                    }
                }
                return back ;
            }}};
        mCashMoneyEt.setFilters(filters);

        Intent intent = getIntent();
        // 0 is the default when the extra is missing; it is treated as bad input and closes the
        // page before anything loads.
        method = intent.getIntExtra("method", 0);
        if (method == 0){
            showToast("数据错误");
            closeActivity();
            return;
        }

        // When opened just after a bind, the shown flag is set; when opened without that and the
        // flag is already set, the flag is cleared and the page closes, so one set flag closes one
        // page and then resets.
        bindSuccess = getIntent().getBooleanExtra("bindSuccess", false);
        //如果刚成功绑定过，则存储到“已显示”的状态，否则如果已存储“已显示”为True，则退出当前页面
        if (bindSuccess){
            PrefsUtils.putBoolean(this, hadShowByH5Key,true);
        }else if (PrefsUtils.getBoolean(this, hadShowByH5Key,false)){
            PrefsUtils.putBoolean(this, hadShowByH5Key,false);
            finish();
            return;
        }
        // Loads only after both checks pass; the result arrives in onWithdrawInfoLoaded.
        loadWithdrawInfo();
    }

    /**
     * Redraws the screen from commissionInfo and the method beans, so it must run after
     * onWithdrawInfoLoaded has set them; the amount already in the field is read first so that the
     * prompt matches it after a reload.
     */
    private void refreshWithdrawInfo() {
        //输入框中的金额
        double enableWithdraw = NumberUtil.toDouble(mCashMoneyEt.getText().toString().trim());
        mMainLlyt.setVisibility(View.VISIBLE);
        if (!StringUtils2.isEmpty(commissionInfo.getWithdrawTips())) {
            mTipsTv.setText(commissionInfo.getWithdrawTips());
        }
        // Falls back to the other method when the chosen one is missing from the server list, e.g.
        // method 1 with only a bank card bean becomes 2; when both are missing, method is kept and
        // nothing is bound.
        if (method == WECHAT_METHOD && wechatMethod == null && bankCardMethod != null){
            //微信不存在但银行卡存在，切换到银行卡
            method = BANK_CARD_METHOD;
        }else if (method == BANK_CARD_METHOD && bankCardMethod == null && wechatMethod != null){
            method = WECHAT_METHOD;
        }
        if (method == WECHAT_METHOD) {
            bindMethodInfo(wechatMethod);
        } else if(method == BANK_CARD_METHOD){
            bindMethodInfo(bankCardMethod);
        }
        updateMoneyPrompt(enableWithdraw);

        // The old watcher is removed before the new one is added, so only one watcher reacts to
        // edits.
        mCashMoneyEt.removeTextChangedListener(amountWatcher);
        mCashMoneyEt.addTextChangedListener(amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = s.toString().trim();
                double metaWithdrawAmount;
                // An empty field shows the zero-amount prompt and skips clamping.
                if (!StringUtils2.isEmpty(edit)){
                    metaWithdrawAmount = Double.parseDouble(edit);
                }else {
                    updateMoneyPrompt(0);
                    return;
                }
                // Clamps to the single-withdrawal maximum when that maximum is within the
                // available amount, and otherwise to the available amount. With available 100 and
                // max 50, typing 80 becomes 50.00; with available 30 and max 50, typing 40 or 60
                // becomes 30.00. setText runs this watcher again with the clamped value, which
                // passes both checks, so the recursion stops after one round.
                if (metaWithdrawAmount > maxWithdrawAmount && maxWithdrawAmount <= enableWithdrawAmount){
                    //超过单笔最大金额
                    String format = decimalFormat.format(maxWithdrawAmount);
                    metaWithdrawAmount = maxWithdrawAmount;
                    showToast("单笔最大金额"+format);
                    mCashMoneyEt.setText(format);
                    mCashMoneyEt.setSelection(format.length());
                }else if (metaWithdrawAmount > enableWithdrawAmount) {
                    //超过可提现金额
                    String enableAmount = decimalFormat.format(enableWithdrawAmount);
                    metaWithdrawAmount = enableWithdrawAmount;
                    showToast("可提现金额" + enableAmount);
                    mCashMoneyEt.setText(enableAmount);
                    mCashMoneyEt.setSelection(enableAmount.length());
                }
                // The prompt gets the clamped value, not the raw text.
                updateMoneyPrompt(metaWithdrawAmount);
            }
        });
    }

    /**
     * 更新输入框下方的金额提示
     * @param metaWithdrawAmount 当期合理提现金额
     */
    private void updateMoneyPrompt(double metaWithdrawAmount) {
        // When the balance is below the minimum, the amount row is hidden and the prompt is
        // disabled, so the prompt cannot be tapped to fill in an amount.
        if (enableWithdrawAmount < minWithdrawAmount){
            //可提现金额低于最低提现金额
            mCashMoneyLlyt.setVisibility(View.GONE);
            mMoneyPromptTv.setText("金额不足¥"+decimalFormat.format(minWithdrawAmount)+"无法提现");
            mMoneyPromptTv.setEnabled(false);
        }else {
            mCashMoneyLlyt.setVisibility(View.VISIBLE);
            String enableWithdrawAmountFormatStr = "可提现金额" + decimalFormat.format(enableWithdrawAmount) + ",";
            // With no amount, the prompt shows the available balance and a fill-all link; with an
            // amount, it shows the fee for the current method.
            if (metaWithdrawAmount <= 0){
                mMoneyPromptTv.setText(new SpanUtils().append("可提现金额").append(decimalFormat.format(enableWithdrawAmount)).setForegroundColor(ResUtils.getColor(R.color.main_color)).append(",").append("全部提现").setForegroundColor(Color.parseColor("#21AEFF")).create());
                mMoneyPromptTv.setEnabled(true);
            }else {
                if (method == WECHAT_METHOD){
                    showFeePrompt(wechatMethod,metaWithdrawAmount);
                }else if (method == BANK_CARD_METHOD){
                    showFeePrompt(bankCardMethod,metaWithdrawAmount);
                }
            }
        }
    }

    /**
     * 更新银行卡/微信 提现界面数据
     * @param withdrawMethod 提现方式信息
     */
    private void bindMethodInfo(WithdrawMethodBean withdrawMethod) {
        // A missing bean leaves the method views unchanged.
        if (withdrawMethod == null){
            showToast("数据错误");
            return;
        }

        // The icon follows this page's method value, not the bean, so method must already point at
        // the bean being bound.
        if (method == WECHAT_METHOD) {
            mMethodLogoIv.setImageResource(R.drawable.ic_pay_wechat);
        } else {
            mMethodLogoIv.setImageResource(R.drawable.ic_bank_card_yellow);
        }

        // A bound method shows the account logo and names and clears the unbound label; an unbound
        // one blanks them and shows the unbound label instead.
        if (withdrawMethod.getIsBind()){
            //上方 - 提现方式
            ImageLoader.getInstance().displayImage(withdrawMethod.getLogoUrl(),mUserLogoIv);
            mUserNickTv.setText(withdrawMethod.getName());
            if (!StringUtils2.isEmpty(withdrawMethod.getRealName())){
                mUserNameTv.setText(withdrawMethod.getRealName());
            }else {
                mUserNameTv.setText("");
            }
            mUnbindTv.setText("");
        }else {
            //微信无授权信息或者银行卡无信息
            mUserLogoIv.setImageResource(0);
            mUserNickTv.setText("");
            mUserNameTv.setText("");
            // 接口中的提现方式：1-银行卡
            mUnbindTv.setText(withdrawMethod.getWithdrawMethod() == 1 ? "未绑定银行卡" : "未授权");
        }

        // Adds the fee label in parentheses to the title only when the bean has one.
        String str = "";
        if (!StringUtils2.isEmpty(withdrawMethod.getCostRateLabel())) {
            str = "(" + withdrawMethod.getCostRateLabel() + ")";
        }
        mWithdrawalAmountTitleTv.setText("提现金额"+str);
    }

    /**
     * 底部提示框：实际到账金额
     * @param withdrawMethod 当前提现方式
     * @param metaWithdrawAmount 提现金额
     */
    private void showFeePrompt(WithdrawMethodBean withdrawMethod,double metaWithdrawAmount){
        //无手续费时不处理
        if (withdrawMethod == null || withdrawMethod.getCostRate() == 0){
            return;
        }
        // The fee is the rate taken as a percentage, rounded half-up to cents and subtracted from
        // the amount: 33.33 at rate 1 gives 0.3333, rounded to 0.33, so 33.00 arrives. A missing
        // bean or a zero rate returns early and leaves the prompt text as it was.
        double withdrawFeeDouble = metaWithdrawAmount * withdrawMethod.getCostRate() * 0.01d;
        BigDecimal withdrawFeeBigDecimal = new BigDecimal(withdrawFeeDouble).setScale(2, RoundingMode.HALF_UP);
        double realWithdrawAmount = metaWithdrawAmount - withdrawFeeBigDecimal.doubleValue();

        String feeFormat = decimalFormat.format(withdrawFeeBigDecimal.doubleValue());
        String realReceiveFormat = decimalFormat.format(realWithdrawAmount);

        mMoneyPromptTv.setText(new SpanUtils().append("额外扣除").append("￥"+feeFormat).setForegroundColor(ResUtils.getColor(R.color.main_color)).append("手续费，实际到账金额").append("￥" + realReceiveFormat).setForegroundColor(ResUtils.getColor(R.color.main_color)).create());
        // Disabled so that tapping the fee line does not trigger the fill-all action.
        mMoneyPromptTv.setEnabled(false);
    }

    /**
     * 微信邦定提示浮层
     * @param visible false-隐藏 true-显示
     */
    private void setWechatHintVisible(boolean visible){
        //只有当浮层处于可见，才需要隐藏
        if (!mWechatHintTv.isShown()
                && !visible){
            return;
        }
        // isShown also requires every ancestor to be visible; a hide request for a hint that is
        // not on screen has already returned above, and the text and its arrow change together in
        // both branches.
        if (visible){
            mWechatHintTv.setVisibility(View.VISIBLE);
            mWechatHintArrowIv.setVisibility(View.VISIBLE);
        }else {
            mWechatHintTv.setVisibility(View.GONE);
            mWechatHintArrowIv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示授权工具小框
     */
    private void showAuthDialog() {
        // The dialog is built once and reused; its finish listener only sets needRefresh, and the
        // reload itself happens in onResume.
        if (authDialog == null){
            authDialog = new BindWechatDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击了完成，标记为需要刷新
                    needRefresh = true;
                }
            });
        }

        // The auth link is set again on every show from the current WeChat bean, so it follows the
        // latest load.
        if (wechatMethod != null){
            authDialog.setAuthUrl(wechatMethod.getWechartAuthUrl());
        }
        authDialog.show();
    }

    /**
     * 显示申请结果对话框，点击后关闭当前页面
     * @param content 标题
     * @param submitStr 提示内容
     */
    private void showResultDialog(String content,String submitStr){
        // A new dialog is made each time, and its button closes the page.
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setContent(content,
                submitStr,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        messageDialog.show();
    }


    @OnClick({R.id.account_change_rlyt,
            R.id.money_prompt_tv,
            R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_change_rlyt:
                // Ignored until the first load has filled commissionInfo.
                if (commissionInfo == null) {
                    return;
                }
                setWechatHintVisible(false);

                //微信和银行卡都存在，可以切换
                if (bankCardMethod != null && wechatMethod != null) {
                    // With both methods, the chooser opens under request 1; with only WeChat, the
                    // auth dialog opens; with only a bank card, the bind page opens under request
                    // 2; onActivityResult reloads for both request codes.
                    Intent intent = new Intent(this, WithdrawMethodActivity.class);
                    intent.putExtra("method", method);
                    startActivityForResult(intent, 1);
                } else if (wechatMethod != null) {
                    //只存在微信，唤起授权工具
                    showAuthDialog();
                } else  if (bankCardMethod != null) {
                    //只存在银行卡，去绑定银行卡
                    startActivityForResult(new Intent(this, BindBankCardActivity.class), 2);
                }else {
                    showToast("没有可用的提现方式");
                }
                break;
            case R.id.money_prompt_tv:
                //没有达到最小提现金额
                if (enableWithdrawAmount < minWithdrawAmount) {
                    return;
                }
                String enableWithdrawFormatStr;
                double enableWithdraw;
                // Fills the field with the smaller of the balance and the single maximum, e.g.
                // balance 120 and max 100 gives 100.00; setText runs the watcher, which updates
                // the prompt. Ignored when the balance is below the minimum.
                if (enableWithdrawAmount > maxWithdrawAmount){
                    enableWithdraw = maxWithdrawAmount;
                }else {
                    enableWithdraw = enableWithdrawAmount;
                }
                enableWithdrawFormatStr = decimalFormat.format(enableWithdraw);
                mCashMoneyEt.setText(enableWithdrawFormatStr);
                mCashMoneyEt.setSelection(enableWithdrawFormatStr.length());
                break;
            case R.id.submit_btn:
                // Blocks a second submit while the first is in flight; the error, finished,
                // success and failure callbacks clear the flag.
                if (submitting) {
                    return;
                }
                // The current method's bean must exist and be bound before any request is sent.
                if (method == WECHAT_METHOD) {
                    if (wechatMethod == null) {
                        showToast("微信信息错误");
                        return;
                    }
                    if (!wechatMethod.getIsBind()) {
                        showToast("未绑定微信");
                        return;
                    }
                } else if (method == BANK_CARD_METHOD) {
                    if (bankCardMethod == null) {
                        showToast("银行卡数据错误");
                        return;
                    }
                    if (!bankCardMethod.getIsBind()) {
                        showToast("未绑定银行卡");
                        return;
                    }
                }
                String withdrawAmountStr = mCashMoneyEt.getText().toString().trim();
                if (StringUtils2.isEmpty(withdrawAmountStr)) {
                    showToast("请输入提现金额");
                    return;
                }
                //大于可提现金额已在输入时过滤了
                if (Double.parseDouble(withdrawAmountStr) < minWithdrawAmount) {
                    showToast("最小提现金额为" + decimalFormat.format(minWithdrawAmount));
                    return;
                }
                // Set before the presenter call, so a tap during the request is dropped by the
                // check above.
                submitting = true;
                if (method == WECHAT_METHOD) {
                    submitWechat(withdrawAmountStr);
                } else if (method == BANK_CARD_METHOD) {
                    submitBankCard(withdrawAmountStr);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the method chooser, whose result may carry a new method, and 0 keeps the
        // current one. Request 2 is the card bind page, after which the page switches to bank
        // card. Both requests reload the info.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            //刷新界面
            int currentMethod = data.getIntExtra("method", 0);
            if (currentMethod != 0) {
                method = currentMethod;
            }
            loadWithdrawInfo();
        }else if (requestCode == 2 && resultCode == RESULT_OK){
            method = BANK_CARD_METHOD;
            loadWithdrawInfo();
        }
    }

    ///////////////////////////////// P /////////////////////////////////////

    /**
     * 加载提现信息
     */
    private void loadWithdrawInfo() {
        ((WithdrawPresenter)getPresenter()).loadWithdrawInfo();
    }

    /**
     * 提交微信提现
     * @param count 提现金额
     */
    private void submitWechat(String count) {
        ((WithdrawPresenter)getPresenter()).submitWechatWithdraw(count);
    }

    /**
     * 提交银行卡提现
     * @param count 提现金额
     */
    private void submitBankCard(String count) {
        ((WithdrawPresenter)getPresenter()).submitBankCardWithdraw(count);
    }

    @NonNull
    public WithdrawPresenter newPresenter() {
        return new WithdrawPresenter(context);
    }

    @Override
    public void onWithdrawInfoLoaded(WithdrawCommissionInfoBean commissionInfoForNew) {
        // A null result is ignored, and the previous state stays on screen.
        if(null != commissionInfoForNew) {
            this.commissionInfo = commissionInfoForNew;

            //可提现
            enableWithdrawAmount = commissionInfo.getEnableWithdrawCommission();
            //最低提现
            minWithdrawAmount = commissionInfo.getMinWithdrawAmount();
            //最高提现
            maxWithdrawAmount = commissionInfo.getMaxWithdrawAmount();
            // Both beans are cleared before the scan so that a method the server no longer lists
            // is not kept from an earlier load; if the list holds two entries of one kind, the
            // later one wins.
            bankCardMethod = null;
            wechatMethod = null;
            List<WithdrawMethodBean> withdrawMethodList = commissionInfo.getWithdrawMethodList();
            if (withdrawMethodList != null && withdrawMethodList.size() > 0) {
                for (int i = 0; i < withdrawMethodList.size(); i++) {
                    WithdrawMethodBean methodBean = withdrawMethodList.get(i);
                    // 接口中的提现方式：1-银行卡 2-微信
                    if (methodBean.getWithdrawMethod() == 1){
                        bankCardMethod = methodBean;
                    }else if (methodBean.getWithdrawMethod() == 2){
                        // The WeChat hint is offered once per guide id: the preference flag is set
                        // on the first load that lists WeChat, and the hint shows only if bank
                        // card is the current method at that moment.
                        wechatMethod = methodBean;
                        //该导购还没提示过微信提现
                        if(!PrefsUtils.getBoolean(this.context, AppSettings.currentGuider.getGuiderId() + "_WithdrawWechat", false)){
                            //当前是切换到银行卡的界面时提示
                            if (method == BANK_CARD_METHOD){
                                setWechatHintVisible(true);
                            }
                            PrefsUtils.putBoolean(this.context, AppSettings.currentGuider.getGuiderId() + "_WithdrawWechat", true);
                        }
                    }
                }
            }
            // Runs after all fields are set, because the redraw and the fallback between methods
            // read them.
            refreshWithdrawInfo();
        }
    }

    @Override
    public void onWithdrawError(final String errorTitle, String errorMessage) {
        // Clears the busy flag and shows the error in the result dialog, whose button closes the
        // page.
        submitting = false;
        showResultDialog(errorTitle,errorMessage);
    }

    @Override
    public void onRequestFinished() {
        submitting = false;
    }

    @Override
    public void onSubmitSuccess() {
        // Clears the busy flag and shows the result dialog, whose button closes the page.
        mSubmitBtn.setEnabled(true);
        submitting = false;
        showResultDialog("提现申请已提交","款项将在商家审核通过后3个工作日到账");
    }

    @Override
    public void onWithdrawFailed(String errorMessage) {
        // On failure the page stays open with a toast, and because the busy flag is cleared, the
        // user can submit again.
        mSubmitBtn.setEnabled(true);
        submitting = false;
        showToast(errorMessage);
    }
}
