/*
 * Shared steps for the commission screens' tests: signIn drives the sign-in screen and checks that
 * the main screen was requested, then a test builds the screen under test with start. It reads
 * that screen through shown, text and latestDialog, and acts on it with type and tap. tap and
 * nextScreen read Robolectric's record of toasts and started activities, so signIn comes before
 * start, and nextScreen is read after the tap that starts a screen.
 */
package app.valrelin.commission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.homepage.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the commission tests: the guide signs in on the sign-in screen, then a screen of the area opens. */
public abstract class CommissionTestBase extends AppTestBase {

    /** Starts the app and signs in as the data file's guide (phone 13800000000, password 123456). */
    protected void signIn() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // The click only asks for the main screen; checking its class name proves the sign-in
        // worked before any commission screen is built.
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        // Clearing the queued start of the main screen keeps it from being the next start that a
        // later nextScreen or getNextStartedActivity reads.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the caller's intent, extras and all, at the activity class; setup takes
        // the activity through creation to resumed and visible.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Idling the main looper runs the tasks the screen posted while starting, before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static String shown(Activity activity) {
        // Joins the visible texts of the whole window with "|", the form the tests match their
        // expected strings against.
        return String.join("|", visibleTexts(activity.getWindow().getDecorView()));
    }

    protected static String shown(Dialog dialog) {
        return String.join("|", visibleTexts(dialog.getWindow().getDecorView()));
    }

    protected static Dialog latestDialog() {
        // Robolectric's most recently shown dialog, so a test reads it right after the tap that
        // opens the dialog it wants.
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and answers the toast it shows (null when none); waits past the screens' double-tap guard first. */
    protected static String tap(Activity activity, int id) {
        // Advancing the clock two seconds first lets a second tap on the same screen get past a
        // guard against quick repeated taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Resetting the toasts means the answer is only a toast raised by this tap, or null when
        // it raised none.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so its toast is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String nextScreen() {
        // Takes the next recorded start off the application's queue, so each start is answered
        // once; null when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The short class name drops the application's package, e.g.
        // ".view.order.OrderDetailActivity".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }
}
