package app.valrelin.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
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

/**
 * WeChat's answers to the app, delivered as WeChat delivers them: the response written into the
 * intent's extras with toBundle, plus the sender extras and checksum the SDK's handleIntent checks.
 */
public class WxCallbackTest extends AppTestBase {
    private final ProxySelector systemProxies = ProxySelector.getDefault();

    @After
    public void restoreProxies() {
        ProxySelector.setDefault(systemProxies);
    }

    @Test
    public void payAnswerReachesThePayCallbackAsItsCodeSays() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> results = new ArrayList<>();
        new WxPayHelper(context, new WxPayHelper.PayParams(), results::add);

        Activity screen = deliver(WxPayEntryActivity.class, payResp(-2, null));
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(-2), results);
        assertTrue(screen.isFinishing());

        results.clear();
        screen = deliver(WxPayEntryActivity.class, payResp(-1, "余额不足"));
        assertEquals("支付失败:余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(-1), results);
        assertTrue(screen.isFinishing());

        results.clear();
        deliver(WxPayEntryActivity.class, payResp(-1, ""));
        assertEquals("支付失败:未返回具体原因", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(-1), results);

        // Any other code (success 0, or e.g. a send failure -3) is passed on as 0.
        results.clear();
        ShadowToast.reset();
        screen = deliver(WxPayEntryActivity.class, payResp(0, null));
        deliver(WxPayEntryActivity.class, payResp(BaseResp.ErrCode.ERR_SENT_FAILED, null));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList(0, 0), results);
        assertTrue(screen.isFinishing());

        // An answer that is no payment is left alone.
        results.clear();
        screen = deliver(WxPayEntryActivity.class, authResp(BaseResp.ErrCode.ERR_OK, "c1"));
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void authAnswerRequestsTheTokenWithItsCodeOrShowsWhyNot() {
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

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });

        Activity screen = deliver(WxAuthActivity.class, authResp(BaseResp.ErrCode.ERR_OK, "code-42"));
        assertTrue(ShadowToast.showedToast("授权成功"));
        assertEquals("code-42", ShadowToast.getTextOfLatestToast());
        assertTrue(idleUntil(() -> !requested.isEmpty()));
        URI token = requested.get(0);
        assertEquals("api.weixin.qq.com/sns/oauth2/access_token", token.getHost() + token.getPath());
        assertEquals("appid=" + AppSettings.weixinAppId + "&secret=" + AppSettings.weixinAppSecret
                + "&code=code-42&grant_type=authorization_code", token.getQuery());
        assertFalse(screen.isFinishing()); // it waits for the token

        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM};
        String[] shown = {"已取消", "授权被拒绝", "未知错误"};
        for (int i = 0; i < codes.length; i++) {
            screen = deliver(WxAuthActivity.class, authResp(codes[i], null));
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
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

    /** Opens the screen with the response intent WeChat sends back to the app. */
    private static Activity deliver(Class<? extends Activity> screen, BaseResp resp) {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + AppSettings.weixinAppId;
        int sdkVersion = Build.SDK_INT;
        String sender = "com.tencent.mm";
        Intent intent = new Intent(context, screen);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", sender);
        // The SDK's own checksum of the message (channel.a.a is its obfuscated checksum helper).
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, sender));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
