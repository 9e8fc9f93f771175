/*
 * Robolectric tests for paying an order, either from a web page screen through PayOrderHandler or
 * from an order detail through PayActivity. The WeChat and Alipay outcomes are controlled from the
 * test: AlipayHelper.result fixes the Alipay answer, and deliver sends a WeChat answer the way
 * WeChat sends one. A successful payment opens a web page at tradeDetail for the order, an unpaid
 * one opens payFailed, and in both cases the paying screen finishes half a second later. Sign-in,
 * row and text helpers come from CommissionRecordsTest.
 */
package app.valrelin.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.u1city.module.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.util.AppConstants;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.pay.PayActivity;
import app.valrelin.wxapi.WxPayEntryActivity;

import static app.valrelin.distribution.CommissionRecordsTest.row;
import static app.valrelin.distribution.CommissionRecordsTest.signIn;
import static app.valrelin.distribution.CommissionRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order from a web page and on the pay screen, for guide 24 of
 * data/PayTest.json: P5001 unpaid (2 scarves in stock, 398.00), P5002 unpaid but out of stock, P5003
 * paid. WeChat is not installed and Alipay can't be had: a payment stays unpaid unless the test
 * answers it.
 */
@Config(qualifiers = "h1200dp")
public class PayTest extends AppTestBase {

    @After
    public void unpaid() {
        AlipayHelper.result = -1;
        WxPayHelper.callback = null;
    }

    @Test
    public void webPagePayGoesToWeChatAndFollowsItsAnswer() throws Exception {
        signIn("13700002424");
        BaseActivity page = webPage();
        // requestPay with 1 takes the WeChat path, and with 2, in the Alipay test, the Alipay
        // path.
        new PayOrderHandler(page).requestPay(1, "P5001");
        // The decrypted fields reach WeChat Pay, which is not installed: unpaid, the page stays.
        assertTrue(idleUntil(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());

        // An answer of 0 counts as paid. It opens tradeDetail, sets result code 2 on the page,
        // broadcasts ACTION_PAY_SUCCESS and closes the page.
        deliver(0);
        assertTrue(opened("tradeDetail?tid=P5001"));
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(broadcast("ACTION_PAY_SUCCESS"));
        assertClosesAfterHalfASecond(page);

        // The fields open only with the guide's own key (its mobile's last four characters in it).
        ShadowToast.reset();
        // With another mobile the key differs, so the fields cannot be opened and a failure toast
        // is shown. The mobile is restored for the rest of the test.
        AppSettings.currentGuider.setMobile("13700009999");
        new PayOrderHandler(webPage()).requestPay(1, "P5001");
        assertTrue(idleUntil(() -> "操作失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        AppSettings.currentGuider.setMobile("13700002424");

        for (int code : new int[]{-1, -2}) {
            BaseActivity again = webPage();
            // The callback is cleared and then waited for, so deliver answers this request and not
            // a callback left over from an earlier one.
            WxPayHelper.callback = null;
            new PayOrderHandler(again).requestPay(1, "P5001");
            assertTrue(idleUntil(() -> WxPayHelper.getCallback() != null));
            // Codes -1 and -2 both lead to payFailed.
            deliver(code);
            assertTrue(opened("payFailed?tid=P5001"));
            assertClosesAfterHalfASecond(again);
        }
    }

    @Test
    public void alipayIsUnpaidUnlessItAnswersPaid() throws Exception {
        signIn("13700002424");
        BaseActivity page = webPage();
        new PayOrderHandler(page).requestPay(2, "P5001");
        // Without an answer set, Alipay leaves the order unpaid.
        assertTrue(opened("payFailed?tid=P5001"));
        assertClosesAfterHalfASecond(page);

        AlipayHelper.result = 0;
        BaseActivity paid = webPage();
        new PayOrderHandler(paid).requestPay(2, "P5001");
        assertTrue(opened("tradeDetail?tid=P5001"));
        assertEquals(2, shadowOf(paid).getResultCode());
    }

    @Test
    public void refusalsShowTheStockDialogOrTheirMessage() throws Exception {
        signIn("13700002424");
        BaseActivity page = webPage();
        new PayOrderHandler(page).requestPay(1, "P5002");
        // The out-of-stock order shows a dialog. Its OK button closes the page and broadcasts
        // refreshes for the order detail and the order list.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_ok) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲，订单中商品库存不足，请重新下单。", ((TextView) dialog.findViewById(R.id.tv_refund_apply_title)).getText().toString());
        dialog.findViewById(R.id.tv_apply_ok).performClick();
        assertTrue(page.isFinishing());
        assertTrue(broadcast("REFRESH_ORDER_DETAIL") && broadcast("ACTION_REFRESH_ORDER_LIST"));

        new PayOrderHandler(webPage()).requestPay(1, "P5003");
        // An order already paid is refused with a toast instead of a payment.
        assertTrue(idleUntil(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anUnpaidOrderOpensItsPayScreenWhichPaysTheChosenMethod() throws Exception {
        signIn("13700002424");
        // A paid order's detail offers no pay button, so payEntry returns null.
        assertNull(payEntry("P5003"));
        Intent entry = payEntry("P5001");
        PayActivity pay = (PayActivity) open(entry);
        assertTrue(idleUntil(() -> visibleTexts(pay.getWindow().getDecorView()).contains("支付宝")));
        assertEquals("共购买2件商品", text(pay, R.id.tv_order_num));
        assertEquals("¥398.00", text(pay, R.id.tv_order_money));

        pay.findViewById(R.id.btn_pay).performClick();
        // Paying before a method is chosen only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        row(pay, "支付宝").performClick();
        // Idling for a second lets the row tap settle before the check boxes are read. Choosing
        // Alipay leaves WeChat unchecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((CheckBox) row(pay, "支付宝").findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) row(pay, "微信支付").findViewById(R.id.check)).isChecked());
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(opened("payFailed?tid=P5001")); // Alipay: unpaid
        assertClosesAfterHalfASecond(pay);
    }

    /** The order detail's pay entry for the order, as the order screens open it; null when it has none. */
    private static Intent payEntry(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(AppConstants.DETAIL_ORDER_ID_KEY, orderId);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The wait ends once the detail text shows a status, which means the order has loaded.
        assertTrue(idleUntil(() -> text(detail, R.id.plain_detail_tv).contains("状态")));
        TextView button = detail.findViewById(R.id.tv_rightBtn);
        // A hidden right button means the order has nothing to pay.
        if (!button.isShown()) {
            return null;
        }
        assertEquals("去支付", button.getText().toString());
        button.performClick();
        Intent pay = nextStartedIntent();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** A web page screen, the host the page's pay call runs on. */
    private static BaseActivity webPage() {
        return Robolectric.buildActivity(U1CityWebViewNewActivity.class).setup().get();
    }

    /** Whether the next screen started is the web page at that path. */
    private static boolean opened(String path) {
        Intent next = nextStartedIntent();
        // A null next intent yields false, and the page URL only has to contain the path after a
        // slash.
        return next != null && ((WebPageBean) next.getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl().contains("/" + path);
    }

    private static boolean broadcast(String action) {
        List<String> actions = new ArrayList<>();
        // Every broadcast sent so far in the test counts, not just the latest one.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions.contains(action);
    }

    private static void assertClosesAfterHalfASecond(Activity screen) {
        // The screen must still be open right after the answer and finishing once 500 ms have
        // passed, so the delay is checked from both sides.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }

    /** WeChat's answer to the payment, sent as WeChat sends it, to the screen that receives it. */
    private static void deliver(int errCode) {
        Context context = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=" + AppSettings.weixinAppId;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send must succeed. It starts an activity in this app's package, which is then built from
        // that intent so the screen runs its handling of the answer.
        assertTrue(MMessageActV2.send(context, args));
        Robolectric.buildActivity(WxPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }
}
