/*
 * Exercises the reminder screens after sign-in. Adding a custom reminder goes from
 * CustomRemindActivity to BuildNewNotifitionActivity, whose title and after-sales days are entered
 * through an input dialog driven by typeInDialog. A second test subscribes to
 * CustomGoodsModel.getCustomGoods directly and checks which categories its answer contains, then
 * builds the after-sales screen.
 */
package app.valrelin.message;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.R;
import app.valrelin.model.customgoods.CustomGoodsModel;
import app.valrelin.view.message.AfterSalesNotificationActivity;
import app.valrelin.view.message.BuildNewNotifitionActivity;
import app.valrelin.view.message.CustomGoodsActivity;
import app.valrelin.view.message.CustomRemindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Custom reminders (add one: its title and after-sales days through the input dialog), and
 * the custom goods (their categories from CustomGoodsModel) and after-sales screens open.
 */
public class CustomRemindTest extends MessagesTestBase {

    @Test
    public void aNewReminderTakesItsTitleAndDaysFromTheDialog() throws Exception {
        signIn();
        Activity remind = Robolectric.buildActivity(CustomRemindActivity.class).setup().get();
        remind.findViewById(R.id.add_new_notification_tv).performClick();
        Activity build = followNextActivity();
        assertTrue(build instanceof BuildNewNotifitionActivity);

        build.findViewById(R.id.build_new_title_rl).performClick();
        // typeInDialog returns the text it was given, so the label check on the next line is what
        // proves the title was taken.
        assertEquals("换季提醒", typeInDialog("换季提醒"));
        assertEquals("换季提醒", ((TextView) build.findViewById(R.id.notification_title_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // past ButterKnife's click debounce
        build.findViewById(R.id.after_sales_rl).performClick();
        ShadowToast.reset();
        // An empty entry is refused with a toast naming the field; the next call asserts that the
        // latest dialog is still showing.
        typeInDialog("");
        assertEquals("售后提醒天数", ShadowToast.getTextOfLatestToast());
        typeInDialog("7");
        assertEquals("7", ((TextView) build.findViewById(R.id.after_sales_tv)).getText().toString());
    }

    @Test
    public void customGoodsLoadTheBusinessCategoriesAndAfterSalesOpens() throws Exception {
        signIn();
        CustomGoodsActivity goods = Robolectric.buildActivity(CustomGoodsActivity.class).setup().get();
        String[] answer = new String[1];
        // The answer arrives through a subscription, so a one-element array carries it out of the
        // lambda for the wait below to poll.
        new CustomGoodsModel().getCustomGoods(goods).subscribe(result -> answer[0] = result);
        assertTrue(idleUntil(() -> answer[0] != null));
        // The whole answer is the failure message; 连衣裙 must be present and 外套 absent.
        assertTrue(answer[0], answer[0].contains("连衣裙") && !answer[0].contains("外套"));

        Activity afterSales = Robolectric.buildActivity(AfterSalesNotificationActivity.class).setup().get();
        assertTrue(afterSales.findViewById(R.id.tv_title).isShown());
    }

    /** Types into the open input dialog and taps its OK button; answers the dialog's title. */
    private static String typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be showing, or the test fails before any text is typed.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        dialog.findViewById(R.id.ok_btn).performClick();
        return text;
    }
}
