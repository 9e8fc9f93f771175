/*
 * Drives the forgot-password flow with Robolectric from the sign-in screen, through the code
 * screen and the new-password screen, to the main screen. Along the way it checks titles, hidden
 * fields and input-check toasts, and that StandInServer keeps the new password. Each step types
 * into EditTexts with type, taps with click and takes the screen started next from AppTestBase's
 * followNextActivity. Codes and server answers arrive asynchronously, so the tests poll with
 * idleUntil rather than asserting right after a tap. Repeated taps within a second are dropped, so
 * waitPastClickGuard advances two seconds of main-looper time between them.
 */
package app.valrelin.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.BindingMobileActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.login.LoginPasswordSetActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, from the sign-in screen through a code to a new password and the main screen. */
public class ForgotPasswordTest extends AppTestBase {
    /**
     * This one number is used both to request the code and to reset the password, and
     * StandInServer.issuedCode is looked up by it. Typing a different number on the code screen is
     * what makes the phone and the code mismatch.
     */
    private static final String PHONE = "13911112222";

    /** Signs out as the app does (the guider row and the in-memory guider), before and after each test. */
    @Test
    public void newPasswordSetWithTheCodeSignsInAndReplacesTheOld() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, PHONE);
        // The phone typed here must carry over to the code screen, whose phone field is checked to
        // hold it.
        click(login, R.id.forget_pwd_tv);

        Activity binding = followNextActivity();
        assertTrue(binding instanceof BindingMobileActivity);
        assertEquals("找回密码", text(binding, R.id.tv_title));
        assertEquals(PHONE, text(binding, R.id.activity_bindingmobilelogin_phone_et));
        click(binding, R.id.activity_bindingmobilelogin_verification_code_tv);
        // The code is sent asynchronously. idleUntil keeps running the looper until StandInServer
        // has recorded a code for PHONE, and the same call then supplies the code to type.
        assertTrue(idleUntil(() -> StandInServer.issuedCode(PHONE) != null));
        type(binding, R.id.activity_bindingmobilelogin_verification_et, StandInServer.issuedCode(PHONE));
        click(binding, R.id.activity_bindingmobilelogin_next_tv);

        Activity passwordSet = followNextActivity();
        assertTrue(passwordSet instanceof LoginPasswordSetActivity);
        assertEquals("找回密码", text(passwordSet, R.id.tv_title));
        // The forgot flow asks for no second code: the code field and its button are not shown.
        assertFalse(passwordSet.findViewById(R.id.activity_LoginNew_phone_et).isShown());
        assertFalse(passwordSet.findViewById(R.id.activity_LoginNew_verification_code_tv).isShown());
        // In this flow the field with the verification_et id takes the new password; the second
        // test's length toasts and 16-character cap apply to it.
        type(passwordSet, R.id.activity_loginnew_verification_et, "newpass88");
        click(passwordSet, R.id.activity_loginnew_next_tv);

        assertTrue(followNextActivity() instanceof MainActivity);
        // The signed-in guider must be the account behind PHONE, id 7. If currentGuider were still
        // null, this line would throw instead of failing the assertion.
        assertEquals(7, AppSettings.currentGuider.getGuiderId());
        // Every screen of the flow is finishing, not only the last one.
        assertTrue(login.isFinishing() && binding.isFinishing() && passwordSet.isFinishing());

        // The backend keeps the new password: the old one is refused, the new one signs in.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.phone_et, PHONE);
        type(again, R.id.password_et, "123456");
        click(again, R.id.login_tv);
        // The refusal of 123456 shows that the reset replaced the old password. The refusal comes
        // as a toast after an asynchronous request, hence the poll.
        assertTrue(idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Without this wait, the next tap on login_tv would fall inside the one-second window and
        // be dropped, so the new password would never be tried.
        waitPastClickGuard();
        type(again, R.id.password_et, "newpass88");
        click(again, R.id.login_tv);
        assertTrue(followNextActivity() instanceof MainActivity);
    }

    @Test
    public void phoneCodeAndPasswordAreCheckedBeforeTheReset() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No phone is typed, so the code screen opens with its phone field empty.
        click(login, R.id.forget_pwd_tv);
        Activity binding = followNextActivity();

        // No phone: no code is asked for and next stays on the screen.
        assertEquals("请输入手机号码", toastAfterClick(binding, R.id.activity_bindingmobilelogin_verification_code_tv));
        assertEquals("请输入手机号码", toastAfterClick(binding, R.id.activity_bindingmobilelogin_next_tv));
        // No code was issued for the empty phone, which shows that the phone check runs before any
        // request is sent.
        assertNull(StandInServer.issuedCode(""));

        // The code went to one phone, next is tapped with another.
        waitPastClickGuard();
        type(binding, R.id.activity_bindingmobilelogin_phone_et, PHONE);
        click(binding, R.id.activity_bindingmobilelogin_verification_code_tv);
        assertTrue(idleUntil(() -> StandInServer.issuedCode(PHONE) != null));
        String code = StandInServer.issuedCode(PHONE);
        // The phone is changed after the code went out. The screen compares it with the number the
        // code was sent to and answers with the mismatch toast.
        type(binding, R.id.activity_bindingmobilelogin_phone_et, "13911113333");
        type(binding, R.id.activity_bindingmobilelogin_verification_et, code);
        assertEquals("手机号码与验证码不匹配", toastAfterClick(binding, R.id.activity_bindingmobilelogin_next_tv));

        // No code.
        type(binding, R.id.activity_bindingmobilelogin_phone_et, PHONE);
        // Restoring PHONE lets the mismatch check pass, so only the empty-code check is left to
        // fire.
        type(binding, R.id.activity_bindingmobilelogin_verification_et, "");
        assertEquals("验证码不能为空", toastAfterClick(binding, R.id.activity_bindingmobilelogin_next_tv));
        // None of the refused taps started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A wrong code passes this screen (it is not checked here) and is refused by the reset.
        String wrongCode = code.equals("000000") ? "111111" : "000000";
        type(binding, R.id.activity_bindingmobilelogin_verification_et, wrongCode);
        click(binding, R.id.activity_bindingmobilelogin_next_tv);
        Activity passwordSet = followNextActivity();
        assertTrue(passwordSet instanceof LoginPasswordSetActivity);

        // Password: required, 6 to 16 characters (the field keeps no more than 16).
        assertEquals("请输入密码", toastAfterClick(passwordSet, R.id.activity_loginnew_next_tv));
        waitPastClickGuard();
        type(passwordSet, R.id.activity_loginnew_verification_et, "12345");
        assertEquals("密码应为6-16位", toastAfterClick(passwordSet, R.id.activity_loginnew_next_tv));
        // Seventeen characters are typed and the field keeps the first sixteen. The upper bound is
        // enforced by the field, not by a toast.
        type(passwordSet, R.id.activity_loginnew_verification_et, "abcdefghijklmnopq");
        assertEquals("abcdefghijklmnop", text(passwordSet, R.id.activity_loginnew_verification_et));

        waitPastClickGuard();
        type(passwordSet, R.id.activity_loginnew_verification_et, "newpass88");
        click(passwordSet, R.id.activity_loginnew_next_tv);
        // The code is only checked when the reset request reaches StandInServer, which answers
        // with the wrong-code toast.
        assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After the refused reset, the screen stays open and the issued code for PHONE is still
        // recorded.
        assertFalse(passwordSet.isFinishing());
        assertNotNull(StandInServer.issuedCode(PHONE));
    }

    @Test
    public void theCodeScreenListensForItsCloseOnceUntilItEnds() throws Exception {
        // The extra isTaoBao set to forget starts the code screen in forgot mode. setup runs
        // create through resume, so the close receiver is registered once it returns.
        org.robolectric.android.controller.ActivityController<BindingMobileActivity> binding =
                Robolectric.buildActivity(BindingMobileActivity.class, new android.content.Intent().putExtra("isTaoBao", "forget")).setup();
        // Back from the next screen: resumed again.
        binding.pause().resume();
        // A pause and resume must not register the close receiver a second time.
        assertEquals(1, closeReceivers());
        binding.pause().stop().destroy();
        // Destroying the screen unregisters the receiver, leaving none.
        assertEquals(0, closeReceivers());
    }

    private static int closeReceivers() {
        int count = 0;
        // Counts every registered receiver whose filter has the close action, so a double
        // registration would count 2.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            count += receiver.getIntentFilter().hasAction("ACTION_CLOSE_BINDINGMOBILE") ? 1 : 0;
        }
        return count;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper lets the handlers, toasts and activity starts posted by the tap
        // happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastAfterClick(Activity activity, int id) {
        // Resetting first means a null result shows the tap made no toast, instead of returning an
        // older one.
        ShadowToast.reset();
        click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screens drop a tap that follows the last accepted one within a second. */
    private static void waitPastClickGuard() {
        // Two seconds of looper time clears the one-second window with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
