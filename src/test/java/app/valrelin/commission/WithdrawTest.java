/*
 * Tests the withdraw screen. The first test goes from the overview to a withdrawal and back,
 * checking the fee text and the lowered balance once the overview resumes. The second passes info
 * beans to onWithdrawInfoLoaded to check how a typed amount is clamped to the per-withdrawal
 * maximum or the balance, and how the fee is rounded. The third checks the order of the submit
 * checks, and that the button works again after the backend refuses a withdrawal because two
 * screens spent the same balance. load waits for the screen's own info first, so the injected bean
 * is the last one applied.
 */
package app.valrelin.commission;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.R;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.view.commission.NewMyCommissionActivity;
import app.valrelin.view.commission.WithdrawNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A withdrawal to the bound bank card, from the overview; the amount's clamps, the fee, the submit checks and a refusal. */
public class WithdrawTest extends CommissionTestBase {
    /**
     * A bound bank method with a fee rate of 0.6 percent, reused by the method lists below.
     */
    private static final String BANK = "{withdrawMethod: 1, isBind: true, costRate: 0.6}";

    @Test
    public void aWithdrawalLowersTheBalanceTheOverviewShows() throws Exception {
        signIn();
        ActivityController<NewMyCommissionActivity> controller = Robolectric.buildActivity(NewMyCommissionActivity.class).setup();
        NewMyCommissionActivity overview = controller.get();
        assertTrue(idleUntil(() -> text(overview, R.id.can_withdraw_commission).equals("128.50")));
        tap(overview, R.id.withdraw_btn);

        WithdrawNewActivity withdraw = (WithdrawNewActivity) followNextActivity();
        assertTrue(idleUntil(() -> text(withdraw, R.id.user_nick_tv).equals("中国工商银行")));
        // The whole screen in order: title, bank, account holder, the amount label with its fee,
        // the balance with the withdraw-all link, the arrival notice and the submit button.
        assertEquals("提现|中国工商银行|林晓|提现金额(手续费0.6%)|可提现金额128.50,全部提现|款项将在商家审核通过后3个工作日到账|提现", shown(withdraw));
        type(withdraw, R.id.cash_money_et, "50");
        // Fee 50 × 0.6% = 0.30, so 50 - 0.30 = 49.70 arrives.
        assertEquals("额外扣除￥0.30手续费，实际到账金额￥49.70", text(withdraw, R.id.money_prompt_tv));
        tap(withdraw, R.id.submit_btn);
        // The submission is answered later; the success dialog shows that it went through.
        assertTrue(idleUntil(() -> latestDialog() != null && shown(latestDialog()).startsWith("提现申请已提交")));
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // Confirming the success dialog finishes the withdraw screen.
        assertTrue(withdraw.isFinishing());

        // Resuming the overview reloads its figures: 128.50 - 50 = 78.50 is left, and the total
        // commission does not change.
        controller.pause().resume();
        assertTrue(idleUntil(() -> text(overview, R.id.can_withdraw_commission).equals("78.50")));
        assertEquals("350.00", text(overview, R.id.total_commission));
    }

    @Test
    public void theAmountIsClampedToTheMaximumThenTheBalanceAndItsFeeRoundsHalfUp() throws Exception {
        signIn();
        WithdrawNewActivity withdraw = start(WithdrawNewActivity.class, new Intent().putExtra("method", 2));
        load(withdraw, "{enableWithdrawCommission: 128.5, minWithdrawAmount: 10, maxWithdrawAmount: 100, withdrawMethodList: [" + BANK + "]}");
        // 600 is above both the maximum 100 and the balance 128.5; the maximum is smaller, so it
        // wins, with its toast.
        type(withdraw, R.id.cash_money_et, "600");
        assertTrue(ShadowToast.showedToast("单笔最大金额100.00"));
        assertEquals("100.00", text(withdraw, R.id.cash_money_et));
        // A second load with a lower balance; the clamping watcher must not be added a second
        // time.
        load(withdraw, "{enableWithdrawCommission: 80.5, minWithdrawAmount: 10, maxWithdrawAmount: 100, withdrawMethodList: [" + BANK + "]}");
        ShadowToast.reset();
        type(withdraw, R.id.cash_money_et, "90");
        // 90 is within the maximum but above the balance, so the amount drops to 80.50.
        assertEquals("可提现金额80.50", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount()); // one watcher, however often the info loads
        assertEquals("80.50", text(withdraw, R.id.cash_money_et));
        // Above the maximum as well: the balance, below the maximum, is kept with its own fee.
        type(withdraw, R.id.cash_money_et, "600");
        // 600 is above both limits, and the smaller one, the balance 80.50, is kept.
        assertEquals("80.50", text(withdraw, R.id.cash_money_et));
        // 80.50 × 0.6% = 0.483, rounded to 0.48, and 80.50 - 0.48 = 80.02.
        assertEquals("额外扣除￥0.48手续费，实际到账金额￥80.02", text(withdraw, R.id.money_prompt_tv));
        type(withdraw, R.id.cash_money_et, "12.58");
        // 12.58 × 0.6% = 0.07548, rounded to two places as 0.08, and 12.58 - 0.08 = 12.50.
        assertEquals("额外扣除￥0.08手续费，实际到账金额￥12.50", text(withdraw, R.id.money_prompt_tv));
        type(withdraw, R.id.cash_money_et, "");
        // With the field empty, tapping the prompt fills in the whole balance.
        tap(withdraw, R.id.money_prompt_tv);
        assertEquals("80.50", text(withdraw, R.id.cash_money_et));

        // Below the minimum the amount cannot be entered at all.
        load(withdraw, "{enableWithdrawCommission: 5, minWithdrawAmount: 10, maxWithdrawAmount: 100, withdrawMethodList: [" + BANK + "]}");
        // A balance of 5 is below the minimum 10, so the prompt says so and the amount row is
        // hidden.
        assertEquals("金额不足¥10.00无法提现", text(withdraw, R.id.money_prompt_tv));
        assertTrue(!withdraw.findViewById(R.id.cash_money_llyt).isShown());
    }

    @Test
    public void submitChecksRunInOrderAndARefusalLeavesTheButtonUsable() throws Exception {
        signIn();
        // Started without a "method" extra, the screen shows an error toast and finishes at once.
        assertEquals("数据错误", ShadowToastAfterStart(new Intent()));
        WithdrawNewActivity withdraw = start(WithdrawNewActivity.class, new Intent().putExtra("method", 2));
        load(withdraw, "{enableWithdrawCommission: 50, minWithdrawAmount: 10, maxWithdrawAmount: 100, withdrawMethodList: []}");
        // An empty method list fails the first check.
        assertEquals("银行卡数据错误", tap(withdraw, R.id.submit_btn));
        load(withdraw, "{enableWithdrawCommission: 50, minWithdrawAmount: 10, maxWithdrawAmount: 100, withdrawMethodList: [{withdrawMethod: 1}]}");
        // A bank method without isBind shows as unbound and blocks the submit.
        assertEquals("未绑定银行卡", text(withdraw, R.id.unbind_tv));
        assertEquals("未绑定银行卡", tap(withdraw, R.id.submit_btn));
        load(withdraw, "{enableWithdrawCommission: 50, minWithdrawAmount: 10, maxWithdrawAmount: 100, withdrawMethodList: [" + BANK + "]}");
        // Once the card is bound, the next check needs an amount.
        assertEquals("请输入提现金额", tap(withdraw, R.id.submit_btn));
        type(withdraw, R.id.cash_money_et, "9.99");
        // After that, the amount must reach the minimum: 9.99 is below 10.00.
        assertEquals("最小提现金额为10.00", tap(withdraw, R.id.submit_btn));

        // The backend's balance is 128.50: a second screen loaded before the first withdrawal is refused.
        WithdrawNewActivity first = start(WithdrawNewActivity.class, new Intent().putExtra("method", 2));
        WithdrawNewActivity second = start(WithdrawNewActivity.class, new Intent().putExtra("method", 2));
        // Both screens have loaded the backend's balance of 128.50 before either submits.
        assertTrue(idleUntil(() -> text(second, R.id.user_nick_tv).equals("中国工商银行")));
        type(first, R.id.cash_money_et, "100");
        tap(first, R.id.submit_btn);
        // The first submit takes 100, leaving 28.50 on the backend, and its button is enabled
        // again after the answer.
        assertTrue(idleUntil(() -> first.findViewById(R.id.submit_btn).isEnabled() && shown(latestDialog()).startsWith("提现申请已提交")));
        type(second, R.id.cash_money_et, "100");
        tap(second, R.id.submit_btn);
        // The second screen still shows 128.50, but the backend refuses 100 with the low-balance
        // toast.
        assertTrue(idleUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(second.findViewById(R.id.submit_btn).isEnabled());
        // 28.5, exactly what is left, goes through.
        type(second, R.id.cash_money_et, "28.5");
        tap(second, R.id.submit_btn);
        assertTrue(idleUntil(() -> shown(latestDialog()).startsWith("提现申请已提交")));
    }

    private static String ShadowToastAfterStart(Intent intent) {
        ShadowToast.reset();
        // The screen finishes during start, so the toast is already there when start returns.
        assertTrue(start(WithdrawNewActivity.class, intent).isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void load(WithdrawNewActivity withdraw, String json) {
        // Without this wait the screen's own first info could arrive later and replace the
        // injected bean; a filled prompt shows it has arrived, and the result is not asserted.
        idleUntil(() -> text(withdraw, R.id.money_prompt_tv).length() > 0); // the backend's own info first
        withdraw.onWithdrawInfoLoaded(new Gson().fromJson(json, WithdrawCommissionInfoBean.class));
    }
}
