package app.valrelin.commission;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;

import app.valrelin.R;
import app.valrelin.view.commission.NewMyCommissionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The commission overview loads the guide's figures and opens records, log, tips and the description. */
public class CommissionOverviewTest extends CommissionTestBase {

    @Test
    public void overviewShowsTheFiguresAndOpensWhatItsRowsName() throws Exception {
        signIn();
        NewMyCommissionActivity overview = start(NewMyCommissionActivity.class, new Intent());
        // The figures come from the network, so the test waits on the withdrawable amount before
        // reading the rest.
        assertTrue(idleUntil(() -> text(overview, R.id.can_withdraw_commission).equals("128.50")));
        assertEquals("我的佣金", text(overview, R.id.toolbar_title));
        assertEquals("300.00", text(overview, R.id.total_commission));
        assertEquals("45.20", text(overview, R.id.wait_settle_commission));
        assertEquals(". 每月可提现3次", text(overview, R.id.tv_tips1));
        assertEquals(". 提现由商家审核", text(overview, R.id.tv_tips2));
        assertTrue(overview.findViewById(R.id.withdraw_btn).isEnabled());

        // Each tap is followed by nextScreen, which takes the started screen, so the next check
        // sees only its own.
        tap(overview, R.id.toolbar_right_iv1);
        assertEquals(".view.distribution.detailrecord.CommissionDetailRecordActivity", nextScreen());
        tap(overview, R.id.total_withdraw_ll);
        assertEquals(".view.commission.WithdrawDepositLogActivity", nextScreen());

        tap(overview, R.id.can_withdraw_commission_tips);
        // The tip opens a dialog rather than a screen; latestDialog is read right after the tap.
        assertTrue(shown(latestDialog()), shown(latestDialog()).contains("已结算且可以提现的佣金"));
        tap(overview, R.id.toolbar_right_iv2);
        Dialog description = latestDialog();
        // The description dialog is shown over the overview, which stays open.
        assertTrue(description.isShowing());
        // Sales rows show only for getJiFenYi() == 2; the guide's is the default 1.
        assertEquals("佣金说明|\n佣金按商品实付金额计算|推广佣金|顾客通过您分享的商品下单的佣金", shown(description));
    }
}
