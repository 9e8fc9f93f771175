/*
 * Covers app start and sign-in with phone and password. The welcome screen starts LoginActivity
 * when no guider is known, and MainActivity once one is stored in minishop.db, even after the
 * in-memory guider is cleared. signIn types, taps and waits until either a screen starts or a
 * message dialog shows, so one helper awaits both the accepted and the refused outcomes. Other
 * tests read back the stored CustomerInfo row and the settings kept in AppSettings. They also
 * cover sign-in onto an old version-6 database, the agreement and stopped-account dialogs, a
 * password refused by the server, and local input checks that toast without sending anything.
 */
package app.valrelin.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.AppIndexingWelcomeActivity;
import app.valrelin.view.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start (the welcome screen's dispatch to sign-in or main screen) and sign-in with phone and
 * password against the stand-in backend, with this class's own guides (data/StartAndSignInTest.json):
 * 13800000001 plain, 13800000002 asked to accept the agreement, 13800000003 stopped (status 2);
 * all with password 123456.
 */
public class StartAndSignInTest extends AppTestBase {

    @Test
    public void startOpensSignInUntilAGuideIsStoredThenTheMainScreen() throws Exception {
        Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup();
        // The welcome screen's choice is read from the intent it started; the started screen
        // itself is not run.
        Intent first = nextStartedScreen();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());

        // The welcome screen's intent is reused to launch the sign-in screen, so it starts as the
        // app would start it.
        signIn(Robolectric.buildActivity(LoginActivity.class, first).setup().get(), "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());

        // Second launch: a new process has no guide in memory, only the one stored in minishop.db.
        AppSettings.currentGuider = null;
        // Only the row in minishop.db can now lead the welcome screen to MainActivity.
        Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
    }

    @Test
    public void aGuideSignedInAfterAnUpgradeFromVersionSixIsKeptForTheNextStart() throws Exception {
        // An install at database version 6, whose CustomerInfo has the old columns.
        App app = App.getInstance();
        // Deleting first means the file holds only the version-6 schema built here.
        app.deleteDatabase("minishop.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("minishop.db"), null);
        // This CustomerInfo table has only userid and mobile, and version 6 is set, so the app
        // meets it as an existing version-6 database.
        old.execSQL("create table CustomerInfo (userid int, mobile varchar(200))");
        old.setVersion(6);
        old.close();

        // Sign-in must still store the guider. The next start reaching MainActivity proves that
        // the row was written and read back.
        signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
        AppSettings.currentGuider = null;
        Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
    }

    @Test
    public void signInStoresTheGuideKeepsTheSettingsAndOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), nextStartedScreen().getComponent().getClassName());
        assertTrue(login.isFinishing());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("minishop.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("select guiderId, mobile, businessid, guiderRealName, storeName from customerinfo", null)) {
            // One sign-in must leave exactly one guider row, with this class's guide data: id 1,
            // its phone, business 1, its name and store.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1, row.getInt(0));
            assertEquals("13800000001", row.getString(1));
            // businessid is read back as text, so it is compared with "1".
            assertEquals("1", row.getString(2));
            assertEquals("林晓", row.getString(3));
            assertEquals("西湖店", row.getString(4));
        } finally {
            db.close();
        }
        assertEquals(1, AppSettings.currentGuider.getGuiderId());

        App app = App.getInstance();
        // These values are loaded during sign-in and must still be readable through AppSettings
        // and GoodsTagHelper after the sign-in screen has finished.
        assertEquals("http://h5.signin.test/", AppSettings.getH5Url());
        assertEquals("4001234567", AppSettings.getBusinessMobile(app));
        assertEquals("店员", AppSettings.getGuiderAlias(app));
        assertTrue(AppSettings.isOpenCustomHome());
        assertEquals("http://img.signin.test/direct.png", new GoodsTagHelper(app).getDirectMailIconUrl());
        // The guide detail (GuiderDetailWork) was loaded and kept.
        assertEquals(1, AppSettings.getGuideInfo().getGuiderStatus());
        assertEquals("金牌导购", AppSettings.getVipLabel());
    }

    @Test
    public void signInAskedForTheAgreementOrStoppedShowsADialogInsteadOfTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen names the agreement as the backend's config calls it, once that has come.
        TextView protocol = login.findViewById(R.id.protocol_tv);
        // Waiting for the backend's agreement name before signing in makes the dialog text below
        // depend on the loaded config, not on a default.
        assertTrue(idleUntil(() -> "《导购服务协议》".equals(protocol.getText().toString())));
        signIn(login, "13800000002", "123456");
        assertEquals("请阅读并同意《导购服务协议》", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Confirming must close the message dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertFalse(messageDialogShowing());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "13800000003", "123456");
        assertEquals("您的账号已停用，暂时无法登录", dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A stopped account starts no screen and leaves the sign-in screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowToast.reset();
        // Only the server can refuse this password, since it passes the local length check. The
        // refusal arrives as a toast after the request.
        type(login, "13800000001", "654321");
        login.findViewById(R.id.login_tv).performClick();
        assertTrue(idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in leaves no current guider.
        assertNull(AppSettings.currentGuider);
        // The loading dialog shown while signing in is gone with the answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must be the ProgressDialog shown during the request, and it must
        // already be dismissed.
        assertTrue(loading instanceof ProgressDialog && !loading.isShowing());
    }

    @Test
    public void inputChecksToastAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case is phone, password and expected toast. A 10-digit number, a number starting
        // with 2 and a number containing a letter all get the format toast; a five-character
        // password gets the length toast.
        String[][] cases = {
                {"", "123456", "请输入手机号码"},
                {"1380000000", "123456", "您输入的手机号码格式有误"},
                {"23800000001", "123456", "您输入的手机号码格式有误"},
                {"1380000000a", "123456", "您输入的手机号码格式有误"},
                {"13800000001", "", "密码不能为空"},
                {"13800000001", "12345", "密码必须大于6位"},
        };
        for (String[] input : cases) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click guard
            ShadowToast.reset();
            type(login, input[0], input[1]);
            login.findViewById(R.id.login_tv).performClick();
            // A check answers at once with its toast; a request sent instead would toast nothing yet.
            assertEquals(input[0] + "/" + input[1], 1, ShadowToast.shownToastCount());
            assertEquals(input[0] + "/" + input[1], input[2], ShadowToast.getTextOfLatestToast());
        }
        // Runs anything the last tap left posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
    }

    /** Types phone and password, taps the sign-in button and waits until the app has answered. */
    private static void signIn(LoginActivity login, String phone, String password) {
        type(login, phone, password);
        login.findViewById(R.id.login_tv).performClick();
        // The answer is either a started screen or a message dialog. peek leaves the intent in
        // place so nextStartedScreen can still read it, and a timeout fails with "sign-in
        // answered".
        assertTrue("sign-in answered", idleUntil(() ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                        || messageDialogShowing()));
    }

    private static Intent nextStartedScreen() {
        Intent next = nextStartedIntent();
        assertNotNull("a screen was started", next);
        return next;
    }

    private static boolean messageDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requiring dialog_message_tv tells a message dialog apart from the loading
        // ProgressDialog, which is the latest dialog while the request runs.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_message_tv) != null;
    }

    private static String dialogMessage() {
        assertTrue(messageDialogShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString();
    }
}
