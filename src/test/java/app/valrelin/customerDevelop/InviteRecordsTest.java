/*
 * Checks the invitation records list and the open-card invite screen, reusing the hub tests'
 * helpers for sign-in, opening, clicking and sharing. Rows are found by a customer's visible name
 * and then climbed to their row layout, so each check reads the row that shows that name.
 */
package app.valrelin.customerDevelop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.customerDevelop.InvitationRecordActivity;
import app.valrelin.view.customerDevelop.InviteOpenCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Invitation records, reached from the hub, and open-card invites, for guide 7 of
 * data/InviteRecordsTest.json: customer 陈默 has not opened a card yet, 李雷 has; no open-card records.
 */
public class InviteRecordsTest extends AppTestBase {

    @Test
    public void hubOpensTheInvitationRecordsWhoseRowsOpenTheCustomer() throws Exception {
        InviteHubTest.signIn();
        // The records screen is built from the intent that the hub's toolbar icon started.
        Activity records = open(InviteHubTest.clickOpens(InviteHubTest.openHub(0), R.id.toolbar_right_iv1));
        assertTrue(records instanceof InvitationRecordActivity);
        // The wait ends once the loaded list shows a name; after that, the empty hint must be
        // hidden.
        assertTrue(idleUntil(() -> visibleTexts(records.getWindow().getDecorView()).contains("李雷")));
        assertEquals(View.GONE, records.findViewById(R.id.tv_invitation_record_hint).getVisibility());
        // The open-card label shows for the customer without a card only.
        assertEquals(View.VISIBLE, row(records, "陈默").findViewById(R.id.tv_item_invitation_label).getVisibility());
        assertEquals(View.GONE, row(records, "李雷").findViewById(R.id.tv_item_invitation_label).getVisibility());

        Intent customer = InviteHubTest.clickOpens(row(records, "陈默"), R.id.ll_item_invitaion);
        assertEquals(CustomerInfoNewActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("陈默", customer.getStringExtra("nickName"));
    }

    @Test
    public void openCardInvitesShareTheInviteLinkUnlessTheBrandHasNoLogo() throws Exception {
        InviteHubTest.signIn();
        InviteOpenCardActivity invites = Robolectric.buildActivity(InviteOpenCardActivity.class).setup().get();
        assertTrue(idleUntil(() -> visibleTexts(invites.getWindow().getDecorView()).contains("当前暂无开卡记录～")));
        // Only the part of the link before the first ? or & is compared, so any parameters on it
        // are ignored.
        assertEquals("http://h5.valrelin.invalid/opencard", InviteHubTest.share(invites, R.id.invite_open_card_btn).getTargetUrl().split("[?&]")[0]);

        // Clearing the logo on the current guide makes the next tap stop with a toast instead of
        // sharing.
        AppSettings.currentGuider.setBusinessLogo("");
        Thread.sleep(1100); // one invite a second
        invites.findViewById(R.id.invite_open_card_btn).performClick();
        assertEquals("品牌商Logo为空", ShadowToast.getTextOfLatestToast());
    }

    /** The list row showing the text. */
    static View row(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The text is searched across the whole window, and the first match is taken.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The climb goes up through the parents until a view contains the row layout id, and it
        // stops at the root if none does.
        while (view.findViewById(R.id.ll_item_invitaion) == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
