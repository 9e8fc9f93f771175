/*
 * Robolectric tests drive the signed-in workbench into the level screen and the profile editor,
 * checking rendered text, started intents, dialogs, toasts and the backend records held by
 * StandInServer. Each test starts from SettingsTest.signIn(), follows the started intent to the
 * next activity, and polls with idleUntil until asynchronous loads reach the screen. The profile
 * tests check that rejected input leaves the server record unchanged, and that a successful save
 * updates both the server record and AppSettings.currentGuider, also after reloading it from the
 * database.
 */
package app.valrelin.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.u1city.androidframe.Component.photo.ImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.guider.MyInfoActivity;
import app.valrelin.view.homepage.mylevel.GuiderPrivilegeHomeBean;
import app.valrelin.view.homepage.mylevel.MyLevelActivity;
import app.valrelin.view.homepage.mylevel.upgradeintro.UpgradeIntroActivity;
import app.valrelin.view.login.LoginActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's level (银牌导购, one privilege, one upgrade) and profile (小林). */
public class LevelAndProfileTest extends AppTestBase {

    /**
     * Joins all visible texts under the window's decor view with newlines, so one contains() check
     * can match any on-screen label and a failed assertion prints the whole screen.
     */
    static String shown(Activity activity) {
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void levelShowsPrivilegesUpgradesAndTheNextLevelAndOpensTheIntro() throws Exception {
        Activity main = SettingsTest.signIn();
        main.findViewById(R.id.workbench_left_drawer_my_level_tv).performClick();
        Activity level = followNextActivity();
        assertTrue(level instanceof MyLevelActivity);
        // Level data arrives asynchronously, so the test polls until the level name appears before
        // checking the other labels; the message argument shows the screen if it never does.
        assertTrue(shown(level), idleUntil(() -> shown(level).contains("银牌导购")));
        // Each label is asserted on its own with itself as the message, so a failure names the
        // missing text.
        for (String text : new String[]{"佣金加成", "每单多得1%", "再邀请2位顾客升级金牌", "邀请顾客", "3/5", "金牌导购特权", "专属客服", "+1"}) {
            assertTrue(text, shown(level).contains(text));
        }
        level.findViewById(R.id.my_level_see_promotion_intro_tv).performClick();
        Intent intro = nextStartedIntent();
        assertEquals(UpgradeIntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro screen receives the whole level bean as a serializable extra under
        // "upgrade_data", and the test reads the level name back out of it.
        assertEquals("银牌导购", ((GuiderPrivilegeHomeBean) intro.getSerializableExtra("upgrade_data")).getLevelName());

        // Another guide (whose record comes first) signs in and sees their own level.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Signing in as a second guide from a fresh login activity checks that the level screen
        // loads the signed-in guide's record, not simply the first stored one.
        open(SettingsTest.signInOn(login, "13800000002")).findViewById(R.id.workbench_left_drawer_my_level_tv).performClick();
        Activity other = followNextActivity();
        assertTrue(shown(other), idleUntil(() -> shown(other).contains("金牌导购")));
        assertFalse(shown(other).contains("银牌导购"));
    }

    @Test
    public void profileIsCheckedThenSavedToTheBackendAndTheStoredGuide() throws Exception {
        Activity main = SettingsTest.signIn();
        main.findViewById(R.id.ivMeEditInfo).performClick();
        Intent opened = nextStartedIntent();
        Activity info = open(opened);
        assertTrue(info instanceof MyInfoActivity);
        EditText nick = info.findViewById(R.id.et_nickname);
        // Waits for both the loaded nickname and the visible save button, so the edits below start
        // from the loaded profile.
        assertTrue(idleUntil(() -> "小林".equals(nick.getText().toString()) && info.findViewById(R.id.tv_rightBtn).isShown()));

        // On the freshly opened screen no field holds focus: the avatar, region and gender taps still open theirs.
        assertNull(info.getCurrentFocus());
        info.findViewById(R.id.iv_guiderLogo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        info.findViewById(R.id.rtlt_city).performClick();
        assertTrue(shadowOf(info.getApplication()).getLatestPopupWindow().isShowing());
        info.findViewById(R.id.rtlt_gender).performClick();
        // Opening the gender picker must leave the region popup closed, so the latest popup window
        // is no longer showing.
        assertFalse(shadowOf(info.getApplication()).getLatestPopupWindow().isShowing());
        android.app.AlertDialog genders = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(genders.isShowing());
        // The gender list's first entry is checked to pin the order of the choices.
        assertEquals("女", genders.getListView().getAdapter().getItem(0).toString());
        genders.dismiss();

        nick.setText("小林!");
        // The exclamation mark breaks the nickname rule, so saving stops with this toast.
        assertEquals("昵称仅支持中文、数字、大小写字母", toastAfterSave(info));
        nick.setText("林林");
        ((EditText) info.findViewById(R.id.et_idcard)).setText("110105194912310021");
        // With an accepted nickname, this ID number still fails validation and blocks the save.
        assertEquals("请填写正确的身份证号码！", toastAfterSave(info));
        // The server record still holds the original nickname, showing that a failed check sends
        // nothing.
        assertEquals("小林", StandInServer.records("guiders").get(0).getAsJsonObject().get("guiderNick").getAsString());

        ((EditText) info.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        info.findViewById(R.id.tv_rightBtn).performClick();
        // A successful save finishes the screen with RESULT_OK, which the workbench reacts to
        // further down.
        assertTrue(idleUntil(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        JsonObject saved = StandInServer.records("guiders").get(0).getAsJsonObject();
        assertEquals("林林", saved.get("guiderNick").getAsString());
        assertEquals("11010519491231002X", saved.get("cardNo").getAsString());
        // The stored guide is still the signed-in one (its id and store), with the new nickname.
        for (boolean reloaded : new boolean[]{false, true}) {
            // Clearing currentGuider and reloading it from the database shows the new nickname was
            // persisted locally, not only kept in memory.
            if (reloaded) {
                AppSettings.currentGuider = null;
                AppSettings.loadGuiderFromDb(info);
            }
            assertEquals(1, AppSettings.currentGuider.getGuiderId());
            assertEquals("西湖店", AppSettings.currentGuider.getStoreName());
            assertEquals("林林", AppSettings.currentGuider.getGuiderNick());
        }

        // The workbench's reload on RESULT_OK asks for this guide's figures.
        StandInServer.records("guiderHomes").get(0).getAsJsonObject().addProperty("customerTodayNum", 7);
        // Delivering the result to the workbench triggers its reload; the count of 7 placed on the
        // home record proves the figures were fetched again.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        TextView today = main.findViewById(R.id.tv_customer_count_today);
        assertTrue(today.getText().toString(), idleUntil(() -> "7".equals(today.getText().toString())));
    }

    @Test
    public void savingTheProfileKeepsTheStoredQrCodeAndAnEmptyDistrict() throws Exception {
        // The guide has a WeChat QR code and no district, edits the nickname and saves.
        JsonObject stored = StandInServer.records("guiders").get(0).getAsJsonObject();
        stored.addProperty("wechatQrCodeUrl", "http://img.signin.test/qr.png");
        // The district is set to an empty string, and the save must still go through with it.
        stored.addProperty("district", "");
        SettingsTest.signIn().findViewById(R.id.ivMeEditInfo).performClick();
        Activity info = followNextActivity();
        EditText nick = info.findViewById(R.id.et_nickname);
        assertTrue(idleUntil(() -> "小林".equals(nick.getText().toString()) && info.findViewById(R.id.tv_rightBtn).isShown()));
        nick.setText("林林");
        info.findViewById(R.id.tv_rightBtn).performClick();
        assertTrue(idleUntil(info::isFinishing));
        // stored is the record object the server keeps, so reading it after the save shows what
        // was written; the QR code URL must come through unchanged.
        assertEquals("林林", stored.get("guiderNick").getAsString());
        assertEquals("http://img.signin.test/qr.png", stored.get("wechatQrCodeUrl").getAsString());
    }

    private static String toastAfterSave(Activity info) {
        // Clears the recorded toasts first, so the latest toast can only come from this save.
        ShadowToast.reset();
        info.findViewById(R.id.tv_rightBtn).performClick();
        // An always-true condition gives the click's queued work a chance to run before the toast
        // is read.
        idleUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }
}
