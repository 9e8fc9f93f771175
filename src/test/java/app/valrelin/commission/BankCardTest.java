package app.valrelin.commission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.valrelin.R;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.MyBindBankActivity;

import com.u1city.androidframe.Component.wheelview.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bound bank card (or none) and binding one, with the card's checks in order and its masked number. */
public class BankCardTest extends CommissionTestBase {

    @Test
    public void withNoCardTheScreenOffersToBindOne() throws Exception {
        signIn();
        MyBindBankActivity card = start(MyBindBankActivity.class, new Intent());
        // The card state arrives over the network, so the test waits for the no-card layout before
        // reading texts.
        assertTrue(idleUntil(() -> card.findViewById(R.id.no_bankcard_bind_ll).isShown()));
        assertEquals("绑定银行卡|还没有绑定银行卡|绑定银行卡", shown(card));
        tap(card, R.id.go_to_bind_btn);
        // Tapping the bind button must start the bind screen.
        assertEquals(".view.commission.BindBankCardActivity", nextScreen());
    }

    @Test
    public void aCardIsCheckedBoundAndShownMasked() throws Exception {
        signIn();
        // The controller is kept so the card screen can be paused and resumed after each bind.
        ActivityController<MyBindBankActivity> controller = Robolectric.buildActivity(MyBindBankActivity.class).setup();
        BindBankCardActivity bind = bindFrom(controller.get(), R.id.go_to_bind_btn);
        // The bank is checked first: confirming with nothing filled asks for a bank, and the
        // region picker also refuses until a bank is set.
        assertEquals("请选择开户银行", tap(bind, R.id.toolbar_right_tv));
        assertEquals("请先选择开户银行", tap(bind, R.id.bank_card_address_tv));
        pickBank(bind, 1);
        // The wheel scrolled to another bank and the dialog closed unconfirmed: the confirmed bank is bound.
        tap(bind, R.id.check_bank_layout);
        ((WheelView) latestDialog().findViewById(R.id.bank_wlv)).setCurrentItem(3);
        // Cancelling leaves the wheel's unconfirmed index 3 unused, so the bank from index 1
        // stays.
        latestDialog().cancel();
        assertEquals("中国建设银行", text(bind, R.id.bank_name_tv));
        // With a bank set, the next check is an empty card number, then an empty name.
        assertEquals("银行卡号不能为空~", tap(bind, R.id.toolbar_right_tv));
        type(bind, R.id.bank_card_no_et, "6222021234567890123");
        // The number is shown in groups of four: 19 digits give 4+4+4+4+3.
        assertEquals("6222 0212 3456 7890 123", text(bind, R.id.bank_card_no_et));
        assertEquals("开户人姓名不能为空~", tap(bind, R.id.toolbar_right_tv));
        type(bind, R.id.bank_card_username_et, "林晓a");
        // Non-Chinese characters are dropped from the name as it is typed.
        assertEquals("林晓", text(bind, R.id.bank_card_username_et));
        // Deleting the last character leaves a non-Chinese one at the end, which goes too.
        type(bind, R.id.bank_card_username_et, "林a晓");
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).getText().delete(2, 3);
        assertEquals("林", text(bind, R.id.bank_card_username_et));
        type(bind, R.id.bank_card_username_et, "林晓");
        type(bind, R.id.bank_card_no_et, "622202123456789");
        // 15 and 20 digits are both rejected; the 19 digits typed next pass this check.
        assertEquals("请填写正确的银行卡号", tap(bind, R.id.toolbar_right_tv));
        type(bind, R.id.bank_card_no_et, "62220212345678901234");
        assertEquals("请填写正确的银行卡号", tap(bind, R.id.toolbar_right_tv));
        type(bind, R.id.bank_card_no_et, "6222021234567890123");
        // The region is the last check, reached only once the bank, number and name pass.
        assertEquals("请选择开户行所属地区", tap(bind, R.id.toolbar_right_tv));
        tap(bind, R.id.bank_card_address_tv);
        latestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        // Confirming the region dialog without moving its wheels sets its first province and city.
        assertEquals("浙江省 杭州市", text(bind, R.id.bank_card_address_tv));
        // 19 digits mask as four star groups followed by the 3 left over, because 19 = 4×4 + 3.
        bindAndReturn(controller, bind, "**** **** **** **** 123");
        assertEquals("林晓", text(controller.get(), R.id.bank_username_tv));
        assertEquals("中国建设银行", text(controller.get(), R.id.bank_name_tv));

        // Another card: 16 digits keep their last four.
        bind = bindFrom(controller.get(), R.id.change_bank_card_btn);
        // Index 3 is the bank that the cancelled pick above did not keep.
        pickBank(bind, 3);
        type(bind, R.id.bank_card_no_et, "6225881234567890");
        type(bind, R.id.bank_card_username_et, "林晓");
        tap(bind, R.id.bank_card_address_tv);
        latestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        // 16 = 3×4 + 4, so the last full group of four shows after three star groups.
        bindAndReturn(controller, bind, "**** **** **** 7890");
        assertEquals("招商银行", text(controller.get(), R.id.bank_name_tv));
    }

    private static BindBankCardActivity bindFrom(MyBindBankActivity card, int button) throws Exception {
        // Either layout means the card state has loaded, and only then are the buttons shown.
        idleUntil(() -> card.findViewById(R.id.no_bankcard_bind_ll).isShown() || card.findViewById(R.id.has_bank_bind_ll).isShown());
        tap(card, button);
        BindBankCardActivity bind = (BindBankCardActivity) followNextActivity();
        assertEquals("银行卡信息", text(bind, R.id.toolbar_title));
        // Always runs all 300 rounds, about 6 seconds of sleeps, so that the banks and regions can
        // load; its false result is ignored.
        idleUntil(() -> false); // the banks and regions
        return bind;
    }

    private static void pickBank(BindBankCardActivity bind, int index) {
        tap(bind, R.id.check_bank_layout);
        Dialog banks = latestDialog();
        ((WheelView) banks.findViewById(R.id.bank_wlv)).setCurrentItem(index);
        // Only the confirm button sets the bank; the cancel case in the test relies on this.
        banks.findViewById(R.id.dialog_confirm_select_tv).performClick();
    }

    private static void bindAndReturn(ActivityController<MyBindBankActivity> controller, BindBankCardActivity bind, String masked) {
        tap(bind, R.id.toolbar_right_tv);
        // The bind request goes over the network, so the test waits until the success dialog with
        // its button is showing.
        assertTrue(idleUntil(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.dialog_bind_success_btn) != null));
        latestDialog().findViewById(R.id.dialog_bind_success_btn).performClick();
        // The bind screen must finish with RESULT_OK once the success dialog is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
        // Runs the card screen through pause and resume, the path a return from the bind screen
        // takes; after it the new card must show.
        controller.pause().resume();
        // Waits for the exact masked number, so a stale number from an earlier bind cannot pass.
        idleUntil(() -> controller.get().findViewById(R.id.has_bank_bind_ll).isShown() && masked.equals(text(controller.get(), R.id.bank_no_tv)));
        assertEquals(masked, text(controller.get(), R.id.bank_no_tv));
    }
}
