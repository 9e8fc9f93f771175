/*
 * Wires the withdrawal screen's views to the activity: bind looks up each view by id in the given
 * source and casts it into the matching field. For the amount prompt, the submit button and the
 * account row, bind also installs a click listener that forwards to onViewClicked. unbind clears
 * every field so the activity no longer holds the views.
 */
package app.valrelin.view.commission;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WithdrawNewActivity$$ViewBinder<T extends WithdrawNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field (and method) in that failure; castView then checks that the view fits the field's
    // declared type.
    target.mCashMoneyEt = finder.castView(finder.findRequiredView(source, R.id.cash_money_et, "field 'mCashMoneyEt'"), R.id.cash_money_et, "field 'mCashMoneyEt'");
    View view;
    // The three clickable views reuse one local, so the same view can be stored in its field and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.money_prompt_tv, "field 'mMoneyPromptTv' and method 'onViewClicked'");
    target.mMoneyPromptTv = finder.castView(view, R.id.money_prompt_tv, "field 'mMoneyPromptTv'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onViewClicked once; the handler tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are display-only and get just a field assignment.
    target.mMainLlyt = finder.castView(finder.findRequiredView(source, R.id.main_llyt, "field 'mMainLlyt'"), R.id.main_llyt, "field 'mMainLlyt'");
    target.mCashMoneyLlyt = finder.castView(finder.findRequiredView(source, R.id.cash_money_llyt, "field 'mCashMoneyLlyt'"), R.id.cash_money_llyt, "field 'mCashMoneyLlyt'");
    view = finder.findRequiredView(source, R.id.account_change_rlyt, "field 'mAccountChangeRlyt' and method 'onViewClicked'");
    target.mAccountChangeRlyt = finder.castView(view, R.id.account_change_rlyt, "field 'mAccountChangeRlyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMethodLogoIv = finder.castView(finder.findRequiredView(source, R.id.method_logo_iv, "field 'mMethodLogoIv'"), R.id.method_logo_iv, "field 'mMethodLogoIv'");
    target.mUserLogoIv = finder.castView(finder.findRequiredView(source, R.id.user_logo_iv, "field 'mUserLogoIv'"), R.id.user_logo_iv, "field 'mUserLogoIv'");
    target.mUserNickTv = finder.castView(finder.findRequiredView(source, R.id.user_nick_tv, "field 'mUserNickTv'"), R.id.user_nick_tv, "field 'mUserNickTv'");
    target.mUserNameTv = finder.castView(finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'"), R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUnbindTv = finder.castView(finder.findRequiredView(source, R.id.unbind_tv, "field 'mUnbindTv'"), R.id.unbind_tv, "field 'mUnbindTv'");
    target.mTipsTv = finder.castView(finder.findRequiredView(source, R.id.tips_tv, "field 'mTipsTv'"), R.id.tips_tv, "field 'mTipsTv'");
    target.mWechatHintTv = finder.castView(finder.findRequiredView(source, R.id.wechat_hint_tv, "field 'mWechatHintTv'"), R.id.wechat_hint_tv, "field 'mWechatHintTv'");
    target.mWechatHintArrowIv = finder.castView(finder.findRequiredView(source, R.id.wechat_hint_arrow_iv, "field 'mWechatHintArrowIv'"), R.id.wechat_hint_arrow_iv, "field 'mWechatHintArrowIv'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mWithdrawalAmountTitleTv = finder.castView(finder.findRequiredView(source, R.id.withdrawal_amount_title_tv, "field 'mWithdrawalAmountTitleTv'"), R.id.withdrawal_amount_title_tv, "field 'mWithdrawalAmountTitleTv'");
  }

  /**
   * Nulls each field set in bind, so the activity's view references do not outlive the layout; the
   * fields must not be used again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.mCashMoneyEt = null;
    target.mMoneyPromptTv = null;
    target.mSubmitBtn = null;
    target.mMainLlyt = null;
    target.mCashMoneyLlyt = null;
    target.mAccountChangeRlyt = null;
    target.mMethodLogoIv = null;
    target.mUserLogoIv = null;
    target.mUserNickTv = null;
    target.mUserNameTv = null;
    target.mUnbindTv = null;
    target.mTipsTv = null;
    target.mWechatHintTv = null;
    target.mWechatHintArrowIv = null;
    target.mToolbar = null;
    target.mWithdrawalAmountTitleTv = null;
  }
}
