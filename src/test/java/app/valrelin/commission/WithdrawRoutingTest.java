/*
 * Tests how the commission overview's withdraw button chooses where to go. The first test uses the
 * backend's own figures, which have no bound card, and follows the bind prompt and the bind-card
 * result into the withdraw screen. The second test stops the backend so that no figures load, then
 * feeds each mix of merchant settings and bindings through show. It reads the "method" extra of
 * the withdraw screen that opens, or the dialog or toast shown instead. All cases share one
 * overview, so each case takes the starts it caused off the queue before the next case runs.
 */
package app.valrelin.commission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.valrelin.R;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.NewMyCommissionActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The withdraw button picks the withdraw screen, the method screen or a bind prompt from the merchant's settings and the guide's bindings. */
public class WithdrawRoutingTest extends CommissionTestBase {

    @Test
    public void withABankCardToBindTheWithdrawOpensAfterTheBinding() throws Exception {
        signIn();
        NewMyCommissionActivity overview = start(NewMyCommissionActivity.class, new Intent());
        // The button needs the loaded figures, so the test waits for the balance first.
        assertTrue(idleUntil(() -> text(overview, R.id.can_withdraw_commission).equals("128.50")));

        tap(overview, R.id.withdraw_btn);
        Dialog prompt = latestDialog();
        // The dialog's texts: the prompt, its cancel button and its confirm button.
        assertEquals("使用提现功能，需要添加一张支持提现的储蓄卡|取消|添加储蓄卡", shown(prompt));
        prompt.findViewById(R.id.confirm_btn).performClick();
        Intent bind = shadowOf(overview).getNextStartedActivityForResult().intent;
        assertEquals(BindBankCardActivity.class.getName(), bind.getComponent().getClassName());
        // Confirming closes the prompt as it opens the bind screen.
        assertFalse(prompt.isShowing());

        // RESULT_OK from the bind screen opens the withdraw screen straight away for the bank
        // card, method 2.
        shadowOf(overview).receiveResult(bind, Activity.RESULT_OK, null);
        Intent withdraw = shadowOf(overview).getNextStartedActivity();
        assertEquals(".view.commission.WithdrawNewActivity", withdraw.getComponent().getShortClassName());
        assertEquals(2, withdraw.getIntExtra("method", 0));
    }

    @Test
    public void theRoutingTable() throws Exception {
        signIn();
        // With no figures, the button answers with an error toast, and every later case comes only
        // from show.
        StandInServer.stop(); // the figures never land
        ActivityController<NewMyCommissionActivity> controller = Robolectric.buildActivity(NewMyCommissionActivity.class).setup();
        NewMyCommissionActivity overview = controller.get();
        // tap answers the toast the button raised.
        assertEquals("导购佣金数据错误", tap(overview, R.id.withdraw_btn));

        // withdrawMethod 1 is bank only, 2 WeChat only, whatever is bound; the "method" extra is 2 bank, 1 WeChat.
        assertEquals(2, route(overview, "{withdrawMethod: 1, isEnableBankWithdraw: 1}"));
        assertEquals(1, route(overview, "{withdrawMethod: 2, isEnableWechatWithdraw: 1}"));
        // Both enabled: WeChat when bound, else the bank card when bound, else the method screen.
        assertEquals(1, route(overview, "{isEnableBankWithdraw: 1, isEnableWechatWithdraw: 1, isBindWechatInfo: 1, isBindBank: 1}"));
        // WeChat is enabled but unbound while the bank card is bound, so the bank card, 2, is
        // chosen.
        assertEquals(2, route(overview, "{isEnableBankWithdraw: 1, isEnableWechatWithdraw: 1, isBindBank: 1}"));
        // With nothing bound, no method can be picked, so the tap starts the method screen for a
        // result instead.
        show(overview, "{isEnableBankWithdraw: 1, isEnableWechatWithdraw: 1}");
        tap(overview, R.id.withdraw_btn);
        Intent method = shadowOf(overview).getNextStartedActivityForResult().intent;
        // Clearing the application's queue keeps the method screen from being read as the next
        // start by a later case.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(".view.commission.WithdrawMethodActivity", method.getComponent().getShortClassName());
        Intent chosen = new Intent().putExtra("method", 1);
        // Returning method 1 from the method screen opens the withdraw screen with that method.
        shadowOf(overview).receiveResult(method, Activity.RESULT_OK, chosen);
        assertEquals(1, shadowOf(overview).getNextStartedActivity().getIntExtra("method", 0));
        // At most one: the bank card first, then WeChat; an unbound WeChat asks for authorisation,
        // and the withdraw opens once the guide comes back.
        assertEquals(2, route(overview, "{withdrawMethod: 2, isEnableBankWithdraw: 1, isBindBank: 1}"));
        assertEquals(1, route(overview, "{isEnableWechatWithdraw: 1, isBindWechatInfo: 1}"));
        // WeChat enabled alone and not bound: the tap shows the authorisation prompt, not a
        // screen.
        show(overview, "{isEnableWechatWithdraw: 1}");
        tap(overview, R.id.withdraw_btn);
        Dialog prompt = latestDialog();
        assertEquals("使用提现到微信功能，需要先到微信授权绑定|取消|去授权", shown(prompt));
        prompt.findViewById(R.id.confirm_btn).performClick();
        // The second dialog's done button starts nothing yet, as the null below checks.
        latestDialog().findViewById(R.id.bind_wechat_done_btn).performClick();
        assertNull(nextScreen());
        controller.pause().resume();
        // The resume after authorising opens the withdraw screen for WeChat, method 1.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("method", 0));
        controller.pause().resume();
        // A second resume opens nothing, so the waiting withdrawal is used only once.
        assertNull(nextScreen());
        // Neither enabled.
        show(overview, "{isEnableBankWithdraw: 0, isEnableWechatWithdraw: 0, enableWithdrawCommission: 5}");
        // Neither method enabled, with 5 to withdraw: only a toast.
        assertEquals("商家未配置提现方式", tap(overview, R.id.withdraw_btn));
        // Nothing to withdraw: the button is off.
        show(overview, "{withdrawMethod: 1, isEnableBankWithdraw: 1, enableWithdrawCommission: 0}");
        // A balance of 0 disables the button itself, so no tap is tried.
        assertFalse(overview.findViewById(R.id.withdraw_btn).isEnabled());
    }

    private static void show(NewMyCommissionActivity overview, String json) {
        // This first parse is kept only when the JSON sets its own balance.
        PerformanceAndCommissionBean bean = new Gson().fromJson(json, PerformanceAndCommissionBean.class);
        // Cases without a balance get 20 put first so the button stays enabled; e.g.
        // {withdrawMethod: 1, ...} becomes {enableWithdrawCommission: 20, withdrawMethod: 1, ...}.
        if (!json.contains("enableWithdrawCommission")) {
            bean = new Gson().fromJson(json.replace("{", "{enableWithdrawCommission: 20, "), PerformanceAndCommissionBean.class);
        }
        overview.showPerformance(bean);
    }

    /** Shows the figures, taps withdraw and answers the "method" of the withdraw screen it opens. */
    private static int route(NewMyCommissionActivity overview, String json) {
        show(overview, json);
        tap(overview, R.id.withdraw_btn);
        // Taking the application's next start also removes it from the queue before the next case.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every routed case must open the withdraw screen; the method screen or a dialog fails
        // here.
        assertEquals(".view.commission.WithdrawNewActivity", intent.getComponent().getShortClassName());
        return intent.getIntExtra("method", 0);
    }
}
