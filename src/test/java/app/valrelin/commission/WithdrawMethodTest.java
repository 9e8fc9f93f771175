/*
 * Tests the withdraw-method screen, which hands the chosen method back to its caller as its
 * result. Three instances are used in turn: one where the bank card is bound and confirmed, and
 * one where WeChat is picked unbound, so a bind dialog runs and the result is set on the next
 * resume. In the third, a loaded method list without a bound card sends the guide to the bind-card
 * screen first. In every case the "method" extra of the result is 2 for the bank card and 1 for
 * WeChat.
 */
package app.valrelin.commission;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.valrelin.R;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.WithdrawMethodActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The withdraw methods, with their badge; a bound one is confirmed, an unbound one is bound first; the method goes back. */
public class WithdrawMethodTest extends CommissionTestBase {

    @Test
    public void aMethodIsConfirmedOrBoundAndGoesBack() throws Exception {
        signIn();
        // The "method" extra 2 preselects the bank card, whose bank name shows once the screen's
        // info has loaded.
        WithdrawMethodActivity methods = start(WithdrawMethodActivity.class, new Intent().putExtra("method", 2));
        assertTrue(idleUntil(() -> text(methods, R.id.account_nick_tv).equals("中国工商银行")));
        assertTrue(shown(methods), shown(methods).startsWith("提现方式|微信|银行卡|"));
        // Only the bank option carries the recommendation badge.
        assertTrue(methods.findViewById(R.id.bank_recomm_tv).isShown());
        assertTrue(!methods.findViewById(R.id.wechat_recomm_tv).isShown());
        tap(methods, R.id.confirm_btn);
        // Confirming finishes with RESULT_OK and returns method 2, the bank card.
        assertEquals(Activity.RESULT_OK, shadowOf(methods).getResultCode());
        assertEquals(2, shadowOf(methods).getResultIntent().getIntExtra("method", 0));
        assertTrue(methods.isFinishing());

        // WeChat is not authorised: the auth dialog, then back once the guide returns.
        ActivityController<WithdrawMethodActivity> controller = Robolectric.buildActivity(WithdrawMethodActivity.class,
                new Intent().putExtra("method", 2)).setup();
        // The controller is kept so the test can pause and resume this screen later, as coming
        // back from WeChat does.
        WithdrawMethodActivity wechat = controller.get();
        assertTrue(idleUntil(() -> text(wechat, R.id.bank_tv).equals("银行卡")));
        // Choosing WeChat, which the backend reports unbound, turns the button into a bind prompt.
        tap(wechat, R.id.wechat_llyt);
        assertEquals("去绑定", text(wechat, R.id.bind_btn));
        tap(wechat, R.id.bind_btn);
        // The dialog's done button sets no result yet; the screen returns a method only once it
        // resumes.
        latestDialog().findViewById(R.id.bind_wechat_done_btn).performClick();
        // Pausing and resuming plays the guide coming back from WeChat; on resume the screen
        // returns method 1 and finishes.
        controller.pause().resume();
        assertEquals(1, shadowOf(wechat).getResultIntent().getIntExtra("method", 0));
        assertTrue(wechat.isFinishing());

        // No bank card: the bind screen, then back with the method.
        WithdrawMethodActivity bank = start(WithdrawMethodActivity.class, new Intent().putExtra("method", 2));
        assertTrue(idleUntil(() -> text(bank, R.id.bank_tv).equals("银行卡")));
        // Replacing the loaded info with a bank method that has no binding makes the button offer
        // to add a card.
        bank.onCommissionInfoLoaded(new Gson().fromJson("{withdrawMethodList: [{withdrawMethod: 1, title: '银行卡'}]}", WithdrawCommissionInfoBean.class));
        assertEquals("去添加", text(bank, R.id.bind_btn));
        tap(bank, R.id.bind_btn);
        // The bind screen is started for a result; once RESULT_OK comes back, this screen returns
        // method 2 and finishes.
        Intent bind = shadowOf(bank).getNextStartedActivityForResult().intent;
        assertEquals(BindBankCardActivity.class.getName(), bind.getComponent().getClassName());
        shadowOf(bank).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals(2, shadowOf(bank).getResultIntent().getIntExtra("method", 0));
        assertTrue(bank.isFinishing());
    }
}
