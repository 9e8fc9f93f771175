/*
 * Checks the message reminder settings screen. It loads the messageSettings record from
 * StandInServer, shows the switches and quiet hours, and on back saves the record and applies the
 * quiet hours to PushAgent's no-disturb mode. The second test turns quiet hours off, then removes
 * the record so the load fails, and checks that leaving changes nothing.
 */
package app.valrelin.message;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.valrelin.R;
import app.valrelin.view.message.MessageRemindActivity;
import backend.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder settings, opened as settings would; leaving saves them once loaded. */
public class MessageRemindTest extends MessagesTestBase {

    @Test
    public void settingsLoadAndLeavingSavesThemAndTheQuietHours() throws Exception {
        signIn();
        Activity remind = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        TextView title = remind.findViewById(R.id.tv_title);
        assertTrue(idleUntil(() -> "消息提醒设置".equals(title.getText().toString())));
        // drawable reads the resource each switch icon was created from, so on and off are told
        // apart by btn_on and btn_off.
        assertEquals(R.drawable.btn_on, drawable(remind, R.id.iv_new_member_massage));
        assertEquals(R.drawable.btn_off, drawable(remind, R.id.iv_upgrade_massage));
        assertEquals("22:00", ((TextView) remind.findViewById(R.id.tv_start_time)).getText().toString());

        // The new-member switch starts on, so one tap should save freshMember as "0".
        remind.findViewById(R.id.iv_new_member_massage).performClick();
        remind.findViewById(R.id.ibt_back).performClick();
        JsonObject saved = StandInServer.records("messageSettings").get(0).getAsJsonObject();
        // The no-disturb start hour is set once the save completes, so the wait keys on it before
        // the saved fields are read.
        assertTrue(idleUntil(() -> PushAgent.getInstance(remind).getNoDisturbMode()[0] == 22));
        assertEquals("0", saved.get("freshMember").getAsString());
        assertEquals("1", saved.get("switchStore").getAsString());
        assertEquals("22:00", saved.get("startTime").getAsString());
        // The array follows PushAgent's order of start hour, start minute, end hour and end
        // minute: 22:00 to 07:30.
        assertArrayEquals(new int[]{22, 0, 7, 30}, PushAgent.getInstance(remind).getNoDisturbMode());
    }

    @Test
    public void quietHoursOffSaveEmptyTimesAndNothingIsSavedWhenTheLoadFailed() throws Exception {
        signIn();
        Activity remind = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        TextView title = remind.findViewById(R.id.tv_title);
        assertTrue(idleUntil(() -> "消息提醒设置".equals(title.getText().toString())));
        // Presetting all 9s lets the all-zero check below show that the save itself cleared the
        // mode.
        PushAgent.getInstance(remind).setNoDisturbMode(9, 9, 9, 9);
        // This switch turns quiet hours off, which saves empty start and end times.
        remind.findViewById(R.id.iv_massage).performClick();
        remind.findViewById(R.id.ibt_back).performClick();
        JsonObject saved = StandInServer.records("messageSettings").get(0).getAsJsonObject();
        assertTrue(idleUntil(() -> PushAgent.getInstance(remind).getNoDisturbMode()[0] == 0));
        assertEquals("", saved.get("startTime").getAsString());
        assertEquals("", saved.get("endTime").getAsString());
        assertArrayEquals(new int[]{0, 0, 0, 0}, PushAgent.getInstance(remind).getNoDisturbMode());

        // With the only record removed, the next screen's load fails.
        StandInServer.records("messageSettings").remove(0);
        // Distinct values show that leaving the failed screen leaves the mode exactly as it was.
        PushAgent.getInstance(remind).setNoDisturbMode(1, 2, 3, 4);
        Activity failed = Robolectric.buildActivity(MessageRemindActivity.class).setup().get();
        // The condition never holds; this only lets the failed load run out before back is tapped.
        idleUntil(() -> false);
        failed.findViewById(R.id.ibt_back).performClick();
        idleUntil(() -> false);
        assertArrayEquals(new int[]{1, 2, 3, 4}, PushAgent.getInstance(remind).getNoDisturbMode());
    }

    private static int drawable(Activity activity, int id) {
        // Robolectric's drawable shadow gives the resource id the image was inflated from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
