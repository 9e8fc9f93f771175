/*
 * Checks two links on the sign-in screen with no guider signed in. The protocol link, whose text
 * arrives asynchronously, opens the web screen at the H5 mine page with guideId and storeId set to
 * 0. The code sign-in link opens the code screen with the typed phone, trimmed of its surrounding
 * spaces.
 */
package app.valrelin.login;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.login.LoginVerifyCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The protocol link and the code sign-in link on the sign-in screen open their screens. */
public class LoginLinksTest extends AppTestBase {

    @Before
    public void signedOut() {
        // With no current guider, the protocol URL is expected to carry 0 for both the guide and
        // the store id.
        AppSettings.currentGuider = null;
    }

    @Test
    public void protocolAndCodeSignInLinksOpenTheirScreens() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView protocol = (TextView) login.findViewById(R.id.protocol_tv);
        // The link text is set after an asynchronous load, so it is polled before the tap; tapping
        // earlier would test a different state.
        assertTrue(idleUntil(() -> "《门店导购协议》".equals(protocol.getText().toString())));

        protocol.performClick();
        Activity web = followNextActivity();
        assertTrue(web instanceof U1CityWebViewNewActivity);
        WebView webView = (WebView) web.findViewById(R.id.web_view);
        assertEquals(AppSettings.getH5Url() + "/mine?guideId=0&storeId=0", shadowOf(webView).getLastLoadedUrl());

        ((EditText) login.findViewById(R.id.phone_et)).setText(" 13911112222 ");
        login.findViewById(R.id.code_login_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity code = followNextActivity();
        assertTrue(code instanceof LoginVerifyCodeActivity);
        assertEquals("13911112222", ((TextView) code.findViewById(R.id.verify_code_phone_tv)).getText().toString());
    }
}
