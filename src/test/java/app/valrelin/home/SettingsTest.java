/*
 * Drives the settings screen through Robolectric. Each test signs in through the sign-in screen
 * and opens settings from the workbench drawer. It then taps views and checks what the screen
 * shows, which screens it starts and what StandInServer's records hold afterwards. The static
 * helpers signIn, signInOn, settings and click are shared with WorkbenchTest, which builds its
 * workbench on signIn. Taps are followed by idleUntil so that queued main-looper work and server
 * answers are handled before the assertions run.
 */
package app.valrelin.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.login.LoginPasswordSetActivity;
import app.valrelin.view.settting.MySettingActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings, signed in as 林晓 (guider 1) with the service phone of the merchant. */
public class SettingsTest extends AppTestBase {

    /** Starts the app, signs in and answers the main screen. */
    static MainActivity signIn() throws Exception {
        // startApp answers the sign-in screen, and the intent started after the tap is opened and
        // cast, so the cast fails if sign-in leads anywhere but MainActivity.
        return (MainActivity) open(signInOn(startApp(), "13800000001"));
    }

    /** Signs in on the sign-in screen with the phone and password 123456; answers the screen it starts. */
    static Intent signInOn(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // The started intent is only taken, not opened, so callers decide whether to open it or
        // just inspect it.
        return nextStartedIntent();
    }

    /** Signs in and opens the settings from the workbench's drawer. */
    static Activity settings() throws Exception {
        // The drawer entry is clicked without the drawer being opened, since performClick runs the
        // listener whatever the view's visibility.
        signIn().findViewById(R.id.rlytMeSettings).performClick();
        Activity settings = followNextActivity();
        assertTrue(settings instanceof MySettingActivity);
        // Waits for the service-phone row to be shown before any test reads or taps the screen.
        assertTrue(idleUntil(() -> settings.findViewById(R.id.rl_my_setting_csphone).isShown()));
        return settings;
    }

    /**
     * idleUntil is given a condition that already holds, so nothing is waited on or checked here;
     * callers assert the outcome themselves.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void settingsShowTheServicePhoneAndTheCommentSwitchSaves() throws Exception {
        Activity settings = settings();
        assertEquals("4008001234", ((TextView) settings.findViewById(R.id.my_setting_csphone)).getText().toString());
        assertEquals("Valrelin服务中心", ((TextView) settings.findViewById(R.id.tv_callcenter)).getText().toString());

        // Each tap flips the guider's isOpenComment on the server, first to "1" with the switch
        // image btn_on, then back to "0"; the second tap is only made after the first answer has
        // been awaited.
        click(settings, R.id.iv_comment_switch);
        assertTrue(idleUntil(() -> "1".equals(StandInServer.records("guiders").get(0).getAsJsonObject().get("isOpenComment").getAsString())));
        // getCreatedFromResId tells which drawable resource the ImageView was set from, so the
        // switch's state is compared by resource id.
        assertTrue(idleUntil(() -> org.robolectric.Shadows.shadowOf(((android.widget.ImageView) settings.findViewById(R.id.iv_comment_switch)).getDrawable()).getCreatedFromResId() == R.drawable.btn_on));
        click(settings, R.id.iv_comment_switch);
        assertTrue(idleUntil(() -> "0".equals(StandInServer.records("guiders").get(0).getAsJsonObject().get("isOpenComment").getAsString())));

        // Only the ending of the class name is checked, since these screens' classes are not
        // imported here.
        click(settings, R.id.rl_my_setting_blacklist);
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".CommentBlackListActivity"));
        click(settings, R.id.rl_my_setting_message);
        assertTrue(nextStartedIntent().getComponent().getClassName().endsWith(".MessageRemindActivity"));
    }

    @Test
    public void passwordIsChangedWithTheCodeSentToTheGuidesPhone() throws Exception {
        Activity settings = settings();
        click(settings, R.id.rl_my_modification_password);
        Intent intent = nextStartedIntent();
        // The change-password flow reuses LoginPasswordSetActivity, and the isState extra
        // modification selects that mode.
        assertEquals("modification", intent.getStringExtra("isState"));
        Activity change = open(intent);
        assertTrue(change instanceof LoginPasswordSetActivity);
        click(change, R.id.activity_LoginNew_verification_code_tv);
        // issuedCode answers null until the send request has reached the server, so this wait also
        // orders the steps below after the send.
        assertTrue(idleUntil(() -> StandInServer.issuedCode("13800000001") != null));
        ((EditText) change.findViewById(R.id.activity_LoginNew_phone_et)).setText(StandInServer.issuedCode("13800000001"));
        ((EditText) change.findViewById(R.id.activity_loginnew_verification_et)).setText("newpass88");
        // The code was put into the field with id activity_LoginNew_phone_et and the new password
        // into activity_loginnew_verification_et, as the ids stand; submitting finishes the screen
        // once the server accepts.
        click(change, R.id.activity_loginnew_next_tv);
        assertTrue(idleUntil(change::isFinishing));
        // The app's own Md5Utils computes the expected hash, matching the hashed form the server
        // stores.
        assertEquals(com.u1city.androidframe.common.text.encrypt.Md5Utils.md5("newpass88"),
                StandInServer.records("guiders").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // A three-byte temp file is the download; its file URI becomes updateUrl of the second
        // appVersions record, which the check reports as version 4.2.0.
        File apk = File.createTempFile("valrelin-4.2.0", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        StandInServer.records("appVersions").get(1).getAsJsonObject().addProperty("updateUrl", apk.toURI().toString());
        Activity settings = settings();
        click(settings, R.id.my_setting_check_version);
        // ShadowDialog records dialogs shown in the test, so the update dialog is found without a
        // reference from the screen.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("4.2.0", ((TextView) settings.findViewById(R.id.version_num)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.update_confirm_tv).performClick();
        // Confirming downloads from the file URI and starts the installer intent taken here.
        Intent install = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data path must end in the temp file's name, tying the installer to this download.
        assertTrue(install.getData().getPath().endsWith(apk.getName()));

        // Without a newer version the check says so.
        StandInServer.records("appVersions").remove(1);
        // Removing the second record leaves no newer version, and the wait lets the next tap
        // through the one-second tap guard.
        waitPastClickGuard();
        // Earlier toasts are cleared, so the check below only sees a toast raised by the second
        // tap.
        ShadowToast.reset();
        shadowOf().idleFor(java.time.Duration.ofSeconds(4));
        click(settings, R.id.my_setting_check_version);
        assertTrue(idleUntil(() -> "当前安装版本已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void logoutForgetsTheGuideAndClosesTheMainScreen() throws Exception {
        MainActivity main = signIn();
        // The chat connection is awaited first, so the final check shows that logout changed it.
        assertTrue(idleUntil(() -> RongCloudManager.getInstance().isConnected()));
        main.findViewById(R.id.rlytMeSettings).performClick();
        Activity settings = followNextActivity();
        click(settings, R.id.btn_loginout);
        // The logout tap shows a MaterialDialog asking to confirm, so the latest recorded dialog
        // is cast to it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the queued logout work before the checks.
        idleUntil(() -> true);

        assertEquals(LoginActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        // Logout must finish both the settings screen and MainActivity beneath it.
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertEquals(null, AppSettings.currentGuider);
        // No guider is left in the database for a later launch to load.
        assertFalse(AppSettings.loadGuiderFromDb(settings));
        assertTrue(RongCloudManager.getInstance().isDisconnected());
    }

    /**
     * Robolectric runs posted work and timers on the main looper as its clock is advanced through
     * this shadow.
     */
    private static org.robolectric.shadows.ShadowLooper shadowOf() {
        return org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
    }

    /** The screens drop a tap that follows the last accepted one within a second. */
    private static void waitPastClickGuard() {
        // Two seconds of looper time clear the one-second guard with room to spare.
        shadowOf().idleFor(java.time.Duration.ofSeconds(2));
    }
}
