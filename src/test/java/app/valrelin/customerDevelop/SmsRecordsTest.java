/*
 * Opens the SMS records screen as a signed-in guide. The test checks that the registered number is
 * labelled and offers no resend, while the other number's resend starts the SMS app for it. row
 * finds a record by its number and takes that view's parent, so the resend button is reached
 * through the same row.
 */
package app.valrelin.customerDevelop;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.customerDevelop.SMSendListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS records of guide 7 in data/SmsRecordsTest.json: one number registered, one not. */
public class SmsRecordsTest extends AppTestBase {

    @Test
    public void recordsShowWhoRegisteredAndResendOnlyToTheOthers() throws Exception {
        InviteHubTest.signIn();
        SMSendListActivity records = Robolectric.buildActivity(SMSendListActivity.class).setup().get();
        assertTrue(idleUntil(() -> visibleTexts(records.getWindow().getDecorView()).contains("再次发送")));
        String texts = visibleTexts(records.getWindow().getDecorView()).toString();
        // Visible texts come in layout order. The registered label therefore sits between the two
        // numbers, and the resend link follows the second one.
        assertTrue(texts, texts.contains("13600000001, 已注册, 13600000002, 再次发送"));

        row(records, "13600000001").findViewById(R.id.item_send_again_tv).performClick();
        // The resend view on the registered row starts nothing.
        assertNull(shadowOf(records).getNextStartedActivity());
        row(records, "13600000002").findViewById(R.id.item_send_again_tv).performClick();
        Intent resend = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, resend.getAction());
        assertEquals("smsto:13600000002", resend.getDataString());
    }

    /** The row showing the mobile. */
    private static View row(SMSendListActivity records, String mobile) {
        View root = records.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, mobile, View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the mobile is used, and its direct parent is taken as the row, so
        // the number must appear on screen only once.
        return (View) found.get(0).getParent();
    }
}
