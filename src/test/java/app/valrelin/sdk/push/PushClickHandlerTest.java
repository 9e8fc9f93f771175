package app.valrelin.sdk.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.login.LoginActivity;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;
import moncity.umengcenter.push.UmengTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on a push ("go_custom") reaches the click handler App registers with the push service and
 * opens the screen the push's extra names; with no guide stored it opens sign-in.
 */
public class PushClickHandlerTest extends AppTestBase {

    /** Static state kept from an earlier test: the guide in memory and the database of its app. */
    @Test
    public void orderPushOpensTheOrderDetail() throws Exception {
        signIn();

        List<Intent> opened = click("{\"noti_CustomerOrder\": \"T20240518001\"}");

        assertEquals(1, opened.size());
        assertEquals(OrderDetailActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Activity detail = open(opened.get(0));
        assertTrue(idleUntil(() -> shown(detail).contains("顾客：陈默")));
        assertTrue(shown(detail), shown(detail).contains("订单号：T20240518001"));
    }

    @Test
    public void theExtraRoutesByItsTable() throws Exception {
        signIn();

        // noti_Transfer is checked apart from the chain: with an article both open; only the text
        // before the first comma of the article is opened.
        List<Intent> opened = click("{\"noti_Transfer\": \"guiderTips\", \"notiArticle\": \"http://h5.valrelin.invalid/a/9,x\"}");
        assertEquals(2, opened.size());
        assertEquals(CustomerNotificationsActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertTrue(opened.get(0).getBooleanExtra("isBack", false));
        assertEquals("http://h5.valrelin.invalid/a/9", page(opened.get(1)).getWebPageUrl());

        // A coupon push opens the first coupon of CouponInfo, with its type.
        opened = click("{\"noti_sendCoupon\": \"{\\\"CouponInfo\\\": [{\\\"CouponId\\\": \\\"55\\\", \\\"CouponType\\\": 2}, {\\\"CouponId\\\": \\\"56\\\"}]}\"}");
        assertEquals(1, opened.size());
        assertEquals(VoucherDetailNewActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("55", opened.get(0).getStringExtra("recordId"));
        assertEquals(2, opened.get(0).getIntExtra("CouponType", -1));
        // ... and nothing when CouponInfo is empty.
        assertEquals(0, click("{\"noti_sendCoupon\": \"{\\\"CouponInfo\\\": []}\"}").size());

        // The first matching key of the chain wins: a goods detail (with location) before the home page.
        opened = click("{\"noti_msgItemDetail\": \"301\", \"noti_allGuider\": \"1\"}");
        assertEquals(1, opened.size());
        assertTrue(page(opened.get(0)).getWebPageUrl(), page(opened.get(0)).getWebPageUrl().contains("businessItemId=301"));

        // The home-page key counts by its presence alone, even with an empty value.
        opened = click("{\"noti_allGuider\": \"\"}");
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());

        // A refund opens the refund detail by its id; goods to send open the order without back.
        opened = click("{\"noti_refundMoney\": \"R88\"}");
        assertEquals(RefundOrderDetailActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("R88", opened.get(0).getStringExtra("MONEY_ID"));
        opened = click("{\"noti_sendGoods\": \"T77\"}");
        assertEquals(OrderDetailActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("T77", opened.get(0).getStringExtra("detail_orderId"));
        assertEquals(false, opened.get(0).getBooleanExtra("isBack", true));

        // noti_type routes alone: sendOrder opens the orders, guiderTips the notifications, any
        // other type nothing, whatever other keys the extra carries.
        opened = click("{\"noti_type\": \"sendOrder\", \"noti_CustomerOrder\": \"T1\"}");
        assertEquals(1, opened.size());
        assertEquals(OrdersActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("sendOrder", opened.get(0).getStringExtra("messageId"));
        opened = click("{\"noti_type\": \"guiderTips\"}");
        assertEquals(CustomerNotificationsActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(0, click("{\"noti_type\": \"other\", \"noti_CustomerOrder\": \"T1\"}").size());

        // A push without extra opens nothing.
        UmengTracker.getInstance().click(new UMessage(new JSONObject("{\"body\": {\"after_open\": \"go_custom\"}}")));
        assertEquals(0, started().size());
    }

    @Test
    public void withNoGuideStoredAPushOpensSignIn() throws Exception {
        Activity screen = startApp();
        assertEquals(LoginActivity.class, screen.getClass());

        List<Intent> opened = click("{\"noti_CustomerOrder\": \"T20240518001\"}");

        assertEquals(1, opened.size());
        assertEquals(LoginActivity.class.getName(), opened.get(0).getComponent().getClassName());
    }

    /** Starts the app, signs in on its sign-in screen and waits until it opens the main screen. */
    private void signIn() throws Exception {
        Activity login = startApp();
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900001111");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        Intent next = nextStartedIntent();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(app()).clearNextStartedActivities();
    }

    /** Hands a tap on a "go_custom" push with this extra to the push service; answers the screens started. */
    private static List<Intent> click(String extra) throws Exception {
        JSONObject raw = new JSONObject("{\"body\": {\"title\": \"门店通知\", \"text\": \"您有新消息\", \"after_open\": \"go_custom\"}}");
        raw.put("extra", new JSONObject(extra));
        UmengTracker.getInstance().click(new UMessage(raw));
        return started();
    }

    private static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            intents.add(0, intent);
        }
        return intents;
    }

    private static String shown(Activity activity) {
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    private static WebPageBean page(Intent intent) {
        return (WebPageBean) intent.getSerializableExtra("WEB_PAGE_BEAN");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
