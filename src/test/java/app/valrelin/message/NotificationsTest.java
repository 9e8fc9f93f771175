/*
 * Covers the notifications list reached from the messages tab, and a message's detail screen. Rows
 * are read from the BaseQuickAdapter behind the RecyclerView and from StandInServer's
 * messageReminds records, and each delete is confirmed with the NEGATIVE button of a
 * MaterialDialog. Each of the eleven loaded rows opens a screen chosen by its type, and tapping a
 * row marks it read.
 */
package app.valrelin.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.valrelin.R;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.message.MymessageDetailActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The notifications (from the messages tab) and a message's detail. */
public class NotificationsTest extends MessagesTestBase {

    @Test
    public void notificationsOpenFromTheMessagesTabAndDeleteOneByLongPressOrAll() throws Exception {
        Activity main = messagesTab(signIn());
        main.findViewById(R.id.conversation_notifications_rl).performClick();
        CustomerNotificationsActivity notifications = (CustomerNotificationsActivity) followNextActivity();
        RecyclerView list = notifications.findViewById(R.id.recycle_view);
        // Eleven reminders are loaded asynchronously, so the adapter's data is polled until all
        // are there.
        assertTrue(idleUntil(() -> rows(list).size() == 11));

        // The long press is taken, so no tap follows it.
        assertTrue(row(notifications, list, 0).performLongClick());
        deleteInDialog();
        // The server record and the adapter are checked separately: first the record goes, then
        // the list drops the row.
        assertTrue(idleUntil(() -> StandInServer.records("messageReminds").size() == 10));
        assertTrue(idleUntil(() -> rows(list).size() == 10));

        // The toolbar's right text asks to delete all, confirmed through the same dialog button.
        notifications.findViewById(R.id.toolbar_right_tv).performClick();
        deleteInDialog();
        assertTrue(idleUntil(() -> StandInServer.records("messageReminds").size() == 0));
        assertTrue(idleUntil(() -> rows(list).isEmpty()));
    }

    @Test
    public void aRowTurnsReadAndOpensTheScreenOfItsType() throws Exception {
        signIn();
        CustomerNotificationsActivity notifications = Robolectric.buildActivity(CustomerNotificationsActivity.class).setup().get();
        RecyclerView list = notifications.findViewById(R.id.recycle_view);
        assertTrue(idleUntil(() -> rows(list).size() == 11));
        // Each entry is the screen expected for the row at the same adapter position.
        String[] opened = {"ConversationActivity", "RefundGoodsOrderDetailsActivity", "ConversationActivity",
                "ConversationActivity", "VoucherDetailNewActivity", "MymessageDetailActivity", "U1CityWebViewNewActivity",
                "RefundGoodsOrderDetailsActivity", "CustomerInfoNewActivity", "MyLevelActivity",
                "InvitedStorekeeperRecordActivity"};
        for (int i = 0; i < opened.length; i++) {
            row(notifications, list, i).performClick();
            Intent next = nextStartedIntent();
            // A conversation row may start a link with no component; then it must end with
            // targetId=ldy_5&title= and the row must be one expected to open the chat.
            assertTrue(i + ": " + next, next.getComponent() == null ? next.getDataString().endsWith("targetId=ldy_5&title=") && opened[i].equals("ConversationActivity")
                    : next.getComponent().getClassName().endsWith("." + opened[i]));
            // Each tap must set that row's isRead to 1 in the adapter's data.
            assertEquals(1, rows(list).get(i).getIsRead());
        }
        // A birthday message whose link is not a plain number still opens the customer screen.
        rows(list).get(8).setLinkValue("5.0");
        row(notifications, list, 8).performClick();
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".CustomerInfoNewActivity"));
    }

    @Test
    public void messageDetailShowsTheMessageAndGoOpensTheVouchers() throws Exception {
        signIn();
        Activity detail = Robolectric.buildActivity(MymessageDetailActivity.class,
                new Intent().putExtra("messageId", "6")).setup().get();
        TextView reply = detail.findViewById(R.id.textContent);
        // The detail loads asynchronously, so the text is polled before the other fields are read.
        assertTrue(idleUntil(() -> "本周六闭店盘点".equals(reply.getText().toString())));
        assertEquals("店铺公告已更新", ((TextView) detail.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("2024-05-02 09:30", ((TextView) detail.findViewById(R.id.textDate)).getText().toString());
        detail.findViewById(R.id.tv_go).performClick();
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".VouchersActivity"));
    }

    @SuppressWarnings("unchecked")
    private static List<GuiderMessageRemindBean> rows(RecyclerView list) {
        // The unchecked cast assumes the adapter is a BaseQuickAdapter of GuiderMessageRemindBean;
        // the test reads isRead and sets links through the list getData returns.
        return ((BaseQuickAdapter<GuiderMessageRemindBean, ?>) list.getAdapter()).getData();
    }

    private static void deleteInDialog() {
        // The cast assumes the latest dialog is a MaterialDialog, whose NEGATIVE button confirms
        // the delete here.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
    }
}
