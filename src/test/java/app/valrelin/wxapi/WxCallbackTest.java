/*
 * Tests the two WeChat entry screens by sending them pay and sign-in answers through the SDK's own
 * sender. The test then checks the toasts, the codes passed to a WxPayHelper callback and whether
 * each screen finishes. For a granted sign-in it also checks the token request the app makes. That
 * request is seen by swapping the JVM-wide ProxySelector, which the @After method restores.
 */
package app.valrelin.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.core.AppSettings;
import app.valrelin.sdk.pay.WxPayHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's answers to the app, delivered as WeChat delivers them: through the SDK's MMessageActV2
 * sender (the response in the extras, the sender extras and checksum that handleIntent checks).
 */
public class WxCallbackTest extends AppTestBase {
    /**
     * Captured when the test instance is created, before either test swaps the selector, so it
     * holds the system's selector.
     */
    private final ProxySelector systemProxies = ProxySelector.getDefault();

    @After
    public void restoreProxies() {
        ProxySelector.setDefault(systemProxies);
    }

    @Test
    public void payAnswerReachesThePayCallbackAsItsCodeSays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> results = new ArrayList<>();
        // The helper is built only so its callback collects the codes the pay screen reports; the
        // instance itself isn't kept.
        new WxPayHelper(context, new WxPayHelper.PayParams(), results::add);

        // Code -2, a cancel, gives the cancel toast, reports -2 and closes the screen.
        Activity screen = deliver("WXPayEntryActivity", payResp(-2, null));
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(-2), results);
        assertTrue(screen.isFinishing());

        results.clear();
        screen = deliver("WXPayEntryActivity", payResp(-1, "余额不足"));
        assertEquals("支付失败:余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(-1), results);
        assertTrue(screen.isFinishing());

        results.clear();
        // An empty error text falls back to the "no reason given" wording, while -1 is still
        // reported.
        deliver("WXPayEntryActivity", payResp(-1, ""));
        assertEquals("支付失败:未返回具体原因", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(-1), results);

        // Any other code (success 0, or e.g. a send failure -3) is passed on as 0.
        results.clear();
        // Clears the toasts, so the count of zero below covers only these two answers.
        ShadowToast.reset();
        screen = deliver("WXPayEntryActivity", payResp(0, null));
        deliver("WXPayEntryActivity", payResp(BaseResp.ErrCode.ERR_SENT_FAILED, null));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList(0, 0), results);
        assertTrue(screen.isFinishing());

        // An answer that is no payment is left alone.
        results.clear();
        // A sign-in answer sent to the pay screen reaches no callback and leaves that screen open.
        screen = deliver("WXPayEntryActivity", authResp(BaseResp.ErrCode.ERR_OK, "c1"));
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void authAnswerRequestsTheTokenWithItsCodeOrShowsWhyNot() throws Exception {
        // WeChat's servers cannot be had: record where the app connects and send it to a closed port.
        List<URI> requested = Collections.synchronizedList(new ArrayList<>());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!uri.getHost().equals("127.0.0.1")) {
                    requested.add(uri);
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
                }
                return systemProxies.select(uri);
            }

            // Failures are expected here, so they are ignored.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });

        Activity screen = deliver("WXEntryActivity", authResp(BaseResp.ErrCode.ERR_OK, "code-42"));
        // Two toasts are shown in turn: showedToast finds the earlier "授权成功", and the latest one
        // is the code itself.
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertEquals("code-42", ShadowToast.getTextOfLatestToast());
        // The request is made away from the main thread, which is why the list is synchronized and
        // is polled here.
        assertTrue(idleUntil(() -> !requested.isEmpty()));
        URI token = requested.get(0);
        assertEquals("api.weixin.qq.com/sns/oauth2/access_token", token.getHost() + token.getPath());
        assertEquals("appid=" + AppSettings.weixinAppId + "&secret=" + AppSettings.weixinAppSecret
                + "&code=code-42&grant_type=authorization_code", token.getQuery());
        // Keeps the sign-in screen apart, since screen is reused by the loop below.
        Activity asked = screen;
        assertTrue(idleUntil(asked::isFinishing)); // the token request fails here, which closes the screen

        // The codes and the expected toasts pair up by index; the last code, ERR_COMM, gets the
        // unknown-error text.
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM};
        String[] shown = {"已取消", "授权被拒绝", "未知错误"};
        for (int i = 0; i < codes.length; i++) {
            screen = deliver("WXEntryActivity", authResp(codes[i], null));
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
        // Only the granted answer led to a request; none of the refusals did.
        assertEquals(1, requested.size());
    }

    private static PayResp payResp(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.prepayId = "wx-prepay-1";
        return resp;
    }

    private static SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "valrelin";
        return resp;
    }

    /**
     * Sends the answer as the WeChat app does, with the SDK's own sender, to the entry name the SDK
     * addresses (its default for anything but a payment), and opens the screen the manifest declares
     * under that name.
     */
    private static Activity deliver(String entry, BaseResp resp) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        // A null class leaves the SDK to address its default entry, WXEntryActivity; the pay entry
        // has to be named in full.
        args.targetClassName = entry.equals("WXEntryActivity") ? null : context.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp?appid=" + AppSettings.weixinAppId;
        args.bundle = new Bundle();
        // Writes the response fields into the bundle that the entry screen's handleIntent reads
        // back.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send is expected to report true here, and it records an activity start that the next
        // line picks up.
        assertTrue(MMessageActV2.send(context, args));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolves the intent through the manifest, so the test fails if the declared entry name
        // differs.
        ActivityInfo declared = context.getPackageManager().resolveActivity(sent, 0).activityInfo;
        assertEquals(context.getPackageName() + ".wxapi." + entry, declared.name);
        // Builds the activity named by targetActivity, the class the manifest's entry points to.
        return Robolectric.buildActivity(Class.forName(declared.targetActivity).asSubclass(Activity.class), sent).setup().get();
    }
}
