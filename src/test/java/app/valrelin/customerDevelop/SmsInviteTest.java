/*
 * Drives the SMS invite screen the way a signed-in guide would: typing a number, starting the SMS
 * app, having the nested SentBox provider report the message as sent, and then checking the
 * dialog, the broadcast and the records screen that follow. Each test starts from openSmsInvite,
 * which signs in only when no guide is current, grants SMS and contact read permissions, and
 * builds the activity. SentBox keeps one static MatrixCursor, so rows added by sent stay there for
 * every later query. That is why the records screen opened at the end of the first test finds the
 * number. Separate tests check that a registered number or an absent SIM starts nothing, and that
 * the contact path ends the screen.
 */
package app.valrelin.customerDevelop;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.customView.TwoButtonDialog;
import app.valrelin.view.customer.ContactAddActivity;
import app.valrelin.view.customer.CustomerInvitationActivity;
import app.valrelin.view.customerDevelop.MessageAddActivity;
import app.valrelin.view.customerDevelop.SMSendListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS invites for guide 7 of data/SmsInviteTest.json, whose customer 13700000001 is
 * registered; the sent box is this test's own content://sms provider.
 */
public class SmsInviteTest extends AppTestBase {

    @Test
    public void smsInviteOpensTheSmsAppAndRecordsTheNumberOnceItIsSent() throws Exception {
        MessageAddActivity screen = openSmsInvite();
        // Before anything is sent, the records screen shows only the text of its empty view.
        assertEquals("[目前还没有发送记录]", visibleTexts(records(screen).findViewById(android.R.id.empty)).toString());

        // The number is grouped as it is typed; send is enabled only for a whole valid number.
        EditText phone = screen.findViewById(R.id.edit_phone);
        // Digits go in one at a time so the grouping runs on each keystroke. Send is checked
        // before every append, so it must stay disabled for 0 through 10 digits and turn on only
        // with the eleventh.
        for (char digit : "13812345678".toCharArray()) {
            assertFalse(screen.findViewById(R.id.btn_send_msg).isEnabled());
            phone.getText().append(digit);
        }
        // Eleven digits are grouped 3-4-4 with " - " between the groups: 138, 1234, 5678.
        assertEquals("138 - 1234 - 5678", phone.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_send_msg).isEnabled());

        screen.findViewById(R.id.btn_send_msg).performClick();
        Intent sms = nextStartedIntent();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The started intent carries the bare digits, with the separators stripped.
        assertEquals("smsto:13812345678", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        // The store, app name and download link are the signed-in guide's.
        assertEquals("亲，我是Valrelin西湖店的导购岚岚，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。"
                + "点击链接下载Valrelin：http://dl.valrelin.invalid/app", body);

        // The SMS app puts it into the sent box: the screen records it and offers to go back.
        SentBox.sent(screen, "+86" + "13812345678", body);
        // The dialog appears only once the screen has reacted to the sent-box change, so the test
        // waits for it instead of reading it at once. The address stored in the sent box carries a
        // country prefix, yet the screen still takes it as this send.
        assertTrue(idleUntil(() -> TwoButtonDialogShowing() != null));
        TwoButtonDialog done = TwoButtonDialogShowing();
        assertEquals("短信发送成功!", done.getMessageView().getText().toString());
        // The right button confirms; the checks below show that it sends a broadcast and finishes
        // the screen.
        done.getRightButton().performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, because that is the one this tap sent.
        assertEquals("action_send_message_success", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(screen.isFinishing());
        // A fresh invite screen is opened to reach its records. The sent row comes from the
        // SentBox cursor that sent filled above.
        SMSendListActivity list = records(openSmsInvite());
        assertTrue(idleUntil(() -> visibleTexts(list.getWindow().getDecorView()).contains("13812345678")));
    }

    @Test
    public void registeredNumberOrNoSimSendsNoSms() throws Exception {
        MessageAddActivity screen = openSmsInvite();
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13700000001");
        screen.findViewById(R.id.btn_send_msg).performClick();
        // This number is registered in the data file, so the tap ends in a toast and not in an SMS
        // intent.
        assertTrue(idleUntil(() -> "该手机号码已注册！".equals(ShadowToast.getTextOfLatestToast())));

        TelephonyManager telephony = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM reported absent, a valid unregistered number is refused too, with a toast
        // about the SIM.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13812345678");
        screen.findViewById(R.id.btn_send_msg).performClick();
        assertTrue(idleUntil(() -> "SIM异常，无法发送短信".equals(ShadowToast.getTextOfLatestToast())));
        // Neither tap started an activity, so the shadow has nothing queued.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aContactPickedAndInvitedBringsTheInvitePageBack() throws Exception {
        MessageAddActivity screen = openSmsInvite();
        screen.findViewById(R.id.layout_toContact).performClick();
        // The contact row starts the contact picker for a result.
        ShadowActivity.IntentForResult contacts = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContactAddActivity.class.getName(), contacts.intent.getComponent().getClassName());
        // A result with code 9 and a "key_word" extra makes the screen start the invitation
        // screen, passing the keyword on as "key".
        shadowOf(screen).receiveResult(contacts.intent, 9, new Intent().putExtra("key_word", "陈"));
        ShadowActivity.IntentForResult invite = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CustomerInvitationActivity.class.getName(), invite.intent.getComponent().getClassName());
        assertEquals("陈", invite.intent.getStringExtra("key"));
        // Result code 1001 from the invitation screen finishes the invite screen.
        shadowOf(screen).receiveResult(invite.intent, 1001, null);
        assertTrue(screen.isFinishing());
    }

    /**
     * The guide is kept in a static field, so a sign-in from an earlier test in the same JVM is
     * reused. Permissions are granted before setup runs create through resume, so the screen sees
     * them from the start.
     */
    private static MessageAddActivity openSmsInvite() throws Exception {
        if (app.valrelin.core.AppSettings.currentGuider == null) {
            InviteHubTest.signIn();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        return Robolectric.buildActivity(MessageAddActivity.class).setup().get();
    }

    /** Taps "发送记录" and opens the records screen. */
    private static SMSendListActivity records(MessageAddActivity screen) throws Exception {
        // tv_add is the records button. The activity it starts is opened through the base class.
        screen.findViewById(R.id.tv_add).performClick();
        SMSendListActivity list = (SMSendListActivity) open(nextStartedIntent());
        // The wait ends once the records title is non-empty. Its result is not asserted, so on a
        // timeout the list is returned anyway.
        idleUntil(() -> false == ((TextView) list.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        return list;
    }

    /**
     * Returns the TwoButtonDialog that InviteHubTest.shown finds, or null when none is found.
     * idleUntil polls it until a dialog shows.
     */
    private static TwoButtonDialog TwoButtonDialogShowing() {
        return InviteHubTest.shown(TwoButtonDialog.class);
    }

    /** The device's SMS store, as far as the sent box: rows handed in by the test. */
    public static class SentBox extends ContentProvider {
        /**
         * The cursor is static so that rows added through sent survive whatever provider instance
         * Robolectric creates. They are seen by every query for the rest of the JVM.
         */
        private static final MatrixCursor rows = new MatrixCursor(new String[]{"address", "body"});

        static void sent(Activity activity, String address, String body) {
            Robolectric.setupContentProvider(SentBox.class, "sms");
            rows.addRow(new Object[]{address, body});
            activity.getContentResolver().notifyChange(Uri.parse("content://sms/sent"), null);
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The shared cursor is rewound before each hand-out, because the previous reader
            // leaves it at the end. Every uri, projection and selection gets all rows.
            rows.moveToPosition(-1);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The sent box only answers queries: type, insert, delete and update report nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
