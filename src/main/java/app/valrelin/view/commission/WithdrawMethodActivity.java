/*
 * Lets the user choose between a WeChat and a bank-card withdrawal method and returns the choice
 * to the caller as the "method" extra. The presenter's loadCommissionInfo delivers the method list
 * to onCommissionInfoLoaded. That method sorts entries by their withdrawMethod code into
 * bankMethod (1) and wechatMethod (2), then calls refreshMethodViews to draw icons, titles, check
 * marks and the bind or confirm controls. selectedMethod is the shared state: 1 selects the WeChat
 * row and any other value selects the bank row, a numbering separate from the server codes. The
 * screen finishes with RESULT_OK in three ways: from the confirm button, on return from
 * BindBankCardActivity with RESULT_OK, or on the next resume after the WeChat auth dialog was
 * clicked.
 */
package app.valrelin.view.commission;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.model.javabean.commission.WithdrawMethodBean;
import app.valrelin.util.ViewStyler;

import butterknife.Bind;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

public class WithdrawMethodActivity extends BaseToolbarActivity2<HeaderView.CommissionInfoView, WithdrawMethodPresenter> implements HeaderView.CommissionInfoView {

    /**
     * Request code that onActivityResult matches when BindBankCardActivity returns.
     */
    private static final int REQUEST_BIND_CARD = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.wechat_checked_iv)
    ImageView mWechatCheckedIv;
    @Bind(R.id.wechat_tv)
    TextView mWechatTv;
    @Bind(R.id.wechat_recomm_tv)
    TextView mWechatRecommTv;
    @Bind(R.id.wechat_pic_iv)
    ImageView mWechatPicIv;
    @Bind(R.id.wechat_llyt)
    LinearLayout mWechatLlyt;
    @Bind(R.id.bank_checked_iv)
    ImageView mBankCheckedIv;
    @Bind(R.id.bank_tv)
    TextView mBankTv;
    @Bind(R.id.bank_recomm_tv)
    TextView mBankRecommTv;
    @Bind(R.id.bank_pic_iv)
    ImageView mBankPicIv;
    @Bind(R.id.bank_llyt)
    LinearLayout mBankLlyt;
    @Bind(R.id.prompt_tv)
    TextView mPromptTv;
    @Bind(R.id.account_icon_iv)
    ImageView mAccountIconIv;
    @Bind(R.id.account_nick_tv)
    TextView mAccountNickTv;
    @Bind(R.id.account_name_tv)
    TextView mAccountNameTv;
    @Bind(R.id.account_llyt)
    LinearLayout mAccountLlyt;
    @Bind(R.id.account_main_llyt)
    LinearLayout mAccountMainLlyt;
    @Bind(R.id.bind_btn)
    Button mBindBtn;
    @Bind(R.id.confirm_btn)
    Button mConfirmBtn;
    @Bind(R.id.account_rlyt)
    RelativeLayout mAccountRlyt;
    /**
     * Defaults to 1 (WeChat). It is overwritten from the "method" extra in initData.
     */
    private int selectedMethod = 1;
    private WithdrawMethodBean wechatMethod;
    private WithdrawMethodBean bankMethod;
    private WithdrawCommissionInfoBean commissionInfo;
    /**
     * Created on first use and reused afterwards. onDestroy dismisses it and drops the reference.
     */
    private BindWechatDialog authDialog;
    /**
     * Set by the auth dialog's click. The next onResume then returns the current selection and
     * finishes.
     */
    private boolean authPending = false;

    @Override
    @NonNull
    public WithdrawMethodPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authDialog != null) {
            // A dialog still showing when the activity goes away would leave its window attached
            // to the destroyed activity.
            if (authDialog.isShowing()) {
                authDialog.dismiss();
            }
            authDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_method;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (authPending) {
            // Cleared before finishing so the result is set only once, even if onResume runs
            // again.
            authPending = false;
            Intent intent = new Intent();
            intent.putExtra("method", selectedMethod);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    public void initData() {
        initToolbar();
        setupToolbar(mToolbar, "提现方式");
        // Both recommendation labels get the primary style. loadMethods hides them until the
        // loaded data marks a method as recommended.
        ViewStyler.getInstance().styleButtonPrimary(mWechatRecommTv);
        ViewStyler.getInstance().styleButtonPrimary(mBankRecommTv);
        if (this.commissionInfo == null) {
            loadMethods();
        } else {
            refreshMethodViews(false);
        }

        selectedMethod = this.getIntent().getIntExtra("method", 1);
        commissionInfo  = (WithdrawCommissionInfoBean) this.getIntent().getSerializableExtra("data");
    }

    private void refreshMethodViews(boolean isClick) {
        // A click only flips the selection between 1 and 2, for example from 1 to 2 so the bank
        // row becomes checked. Images and titles are only redrawn on the non-click path.
        if (isClick) {
            if (selectedMethod == 1) {
                selectedMethod = 2;
            } else {
                selectedMethod = 1;
            }
        } else {
            if (wechatMethod != null) {
                // The picture loads only when picUrl is non-empty, but the title is set either
                // way.
                if (!StringUtils2.isEmpty(wechatMethod.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(wechatMethod.getPicUrl(), mWechatPicIv);
                }
                mWechatTv.setText(wechatMethod.getTitle());
            }

            if (bankMethod != null) {
                if (!StringUtils2.isEmpty(bankMethod.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(bankMethod.getPicUrl(), mBankPicIv);

                }
                mBankTv.setText(bankMethod.getTitle());
            }
        }
        // A bound method shows its account details and the confirm button. An unbound one hides
        // the account block and shows the bind button with a method-specific label. If that
        // method's bean is still null, only the check icons change.
        if (selectedMethod == 1) {
            mWechatCheckedIv.setImageResource(R.drawable.ic_dagou);
            mBankCheckedIv.setImageResource(R.drawable.ic_uncheck_grey_round);
            if (wechatMethod != null) {
                if (wechatMethod.getIsBind()) {
                    mAccountMainLlyt.setVisibility(View.VISIBLE);
                    mBindBtn.setVisibility(View.GONE);
                    mConfirmBtn.setVisibility(View.VISIBLE);
                    showAccountInfo(wechatMethod);
                } else {
                    mAccountMainLlyt.setVisibility(View.GONE);
                    mBindBtn.setVisibility(View.VISIBLE);
                    mBindBtn.setText("去绑定");
                    mConfirmBtn.setVisibility(View.GONE);
                }
            }
        } else {
            mWechatCheckedIv.setImageResource(R.drawable.ic_uncheck_grey_round);
            mBankCheckedIv.setImageResource(R.drawable.ic_dagou);
            if (bankMethod != null) {
                if (bankMethod.getIsBind()) {
                    mAccountMainLlyt.setVisibility(View.VISIBLE);
                    mBindBtn.setVisibility(View.GONE);
                    mConfirmBtn.setVisibility(View.VISIBLE);
                    showAccountInfo(bankMethod);
                } else {
                    mAccountMainLlyt.setVisibility(View.GONE);
                    mBindBtn.setVisibility(View.VISIBLE);
                    mBindBtn.setText("去添加");
                    mConfirmBtn.setVisibility(View.GONE);

                }
            }
        }
    }

    private void showAccountInfo(WithdrawMethodBean method) {
        ImageLoader.getInstance().displayImage(method.getLogoUrl(), mAccountIconIv);
        mAccountNickTv.setText(method.getName());
        mAccountNameTv.setText(method.getRealName());
    }

    private void showAuthDialog(String bindWechatAuthUrl) {
        if (authDialog == null) {
            // The click listener only records authPending. The auth URL is read from wechatMethod
            // each time the dialog opens, so it follows the most recently loaded data.
            authDialog = new BindWechatDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authPending = true;
                }
            });

        }
        if(wechatMethod != null){
            authDialog.setAuthUrl(wechatMethod.getWechartAuthUrl());
        }

        authDialog.show();
    }

    @OnClick({R.id.wechat_llyt, R.id.bank_llyt, R.id.account_llyt, R.id.confirm_btn, R.id.bind_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_llyt:
                // refreshMethodViews(true) toggles rather than sets, so it is only called when the
                // tapped row is not already selected.
                if (selectedMethod != 1) {
                    refreshMethodViews(true);
                }
                break;
            case R.id.bank_llyt:
                if (selectedMethod == 1) {
                    refreshMethodViews(true);
                }
                break;
            case R.id.account_llyt:
            // The account row and the bind button behave the same. For WeChat they open the auth
            // dialog, or show a toast if the method data has not loaded; for the bank card they
            // open BindBankCardActivity for a result.
            case R.id.bind_btn:
                if (selectedMethod == 1) {
                    if (wechatMethod == null) {
                        showToast("数据错误");
                        return;
                    }
                    showAuthDialog(wechatMethod.getWechartAuthUrl());
                } else {
                    Intent intent = new Intent(this, BindBankCardActivity.class);
                    this.startActivityForResult(intent, REQUEST_BIND_CARD);
                }
                break;

            case R.id.confirm_btn:
                // Returns the current selection without checking that its method is bound. The
                // confirm button is only visible when it is.
                Intent intent = new Intent();
                intent.putExtra("method", selectedMethod);
                this.setResult(RESULT_OK, intent);
                this.closeActivity();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_CARD && resultCode == Activity.RESULT_OK) {
            // The bank screen may return no intent. A new one is made so the "method" extra can
            // still be attached.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("method", selectedMethod);
            setResult(Activity.RESULT_OK, data);
            this.finish();
        }
    }

    private void loadMethods() {

        // Both recommendation labels start hidden. onCommissionInfoLoaded shows only those whose
        // method has isRecomm equal to 1.
        mBankRecommTv.setVisibility(View.GONE);
        mWechatRecommTv.setVisibility(View.GONE);
        this.getPresenter().loadCommissionInfo();
    }

    @NonNull
    public WithdrawMethodPresenter newPresenter() {
        return new WithdrawMethodPresenter(context);
    }

    /**
     * 按提现方式区分银行卡（1）与微信（2），再刷新界面
     */
    @Override
    public void onCommissionInfoLoaded(WithdrawCommissionInfoBean data) {
        // A null result is ignored and the views stay as they were.
        if (data != null) {
            commissionInfo = data;
            List<WithdrawMethodBean> methodList = commissionInfo.getWithdrawMethodList();
            // Entries with codes other than 1 or 2 are skipped. If two entries share a code, the
            // later one wins.
            for (int i = 0; i < methodList.size(); i++) {
                WithdrawMethodBean mtdbean = methodList.get(i);
                if (mtdbean.getWithdrawMethod() == 1) {
                    bankMethod = mtdbean;
                    if (bankMethod.getIsRecomm() == 1) {
                        mBankRecommTv.setVisibility(View.VISIBLE);
                    }
                } else if (mtdbean.getWithdrawMethod() == 2) {
                    wechatMethod = mtdbean;
                    if (wechatMethod.getIsRecomm() == 1) {
                        mWechatRecommTv.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Called with false so images and titles are drawn and the current selection is
            // applied without toggling it.
            refreshMethodViews(false);
        }
    }
}
