/*
 * Reaches the offline order detail as a user does: it opens a store commission's detail with
 * online_or_offline false and taps its order row. Then it checks what each kind of order shows and
 * where its taps lead. S3001 belongs to a customer and opens that customer's page. S3002, a
 * guest's POS order, shows logistics, refund goods and totals, copies its number on a long press,
 * and has no customer link.
 */
package app.valrelin.distribution;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.commission.CommissionDetailActivity;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.order.LogisticsDetailActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;

import static app.valrelin.distribution.CommissionRecordsTest.signIn;
import static app.valrelin.distribution.CommissionRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Offline orders, opened from the order row of a store commission's detail, for guide 23 of
 * data/OfflineOrderTest.json: S3001 a consumption of customer 李雷, S3002 a POS order of a guest.
 */
public class OfflineOrderTest extends AppTestBase {

    @Test
    public void aConsumptionShowsItsAmountTicketPointsAndCustomer() throws Exception {
        signIn("13700002323");
        Activity order = openOrder("S3001");
        // The amount arrives after the screen opens, so the test waits for it before checking the
        // other texts.
        assertTrue(idleUntil(() -> text(order, R.id.tv_monetary).equals("¥128.00")));
        List<String> texts = visibleTexts(order.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("消费详情", "使用满100减10券", "小票号：XP0001",
                "消费时间：2025-06-01 12:00", "获得积分：12积分", "西湖店", "下单顾客：李雷")));

        order.findViewById(R.id.activity_order_detail_customer_tv).performClick();
        Intent customer = nextStartedIntent();
        assertEquals(CustomerInfoNewActivity.class.getName(), customer.getComponent().getClassName());
        // Tapping the customer opens their page with the customer id 88 from the data file.
        assertEquals(88, customer.getIntExtra("customerId", 0));
    }

    @Test
    public void aPosOrderShowsItsLogisticsNumberRefundGoodsAndTotals() throws Exception {
        signIn("13700002323");
        Activity order = openOrder("S3002");
        assertTrue(idleUntil(() -> text(order, R.id.customer_express_num_tv).equals("物流单号：SF123")));
        List<String> texts = visibleTexts(order.getWindow().getDecorView());
        // The order amount is the goods price less the discount: 199.00 - 10.00 = 189.00.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("订单状态：已发货", "订单编号：NO32", "物流方式：顺丰",
                "查看退款详情", "真丝围巾", "¥199.00", "¥10.00", "订单金额：¥189.00", "下单顾客：游客")));
        // A guest has no customer page, so the customer text gets no click listener.
        assertFalse(order.findViewById(R.id.activity_order_detail_customer_tv).hasOnClickListeners());

        // The tracking number, tapped or long-pressed, opens the logistics.
        order.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        // Both the logistics row tap and the number's long press send the order's TID32 as
        // "order_id", not the shown NO32.
        assertEquals("TID32", logistics().getStringExtra("order_id"));
        order.findViewById(R.id.customer_express_num_tv).performLongClick();
        assertEquals("TID32", logistics().getStringExtra("order_id"));

        order.findViewById(R.id.tv_ordernumbers_customerorder).performLongClick();
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        // The long press puts the bare order number on the clipboard, without its label.
        assertEquals("NO32", ((ClipboardManager) order.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        order.findViewById(R.id.ll_return_order_container).performClick();
        Intent refund = nextStartedIntent();
        assertEquals(RefundOrderDetailActivity.class.getName(), refund.getComponent().getClassName());
    }

    /** Opens the store commission's detail as the records screen does and taps its order row. */
    private static Activity openOrder(String orderId) throws Exception {
        // The status text is filled only once the detail's data has arrived, so the test waits for
        // it before tapping the order row. It then follows the started activity and checks its
        // type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionDetailActivity.class)
                .putExtra("online_or_offline", false).putExtra("order_id", orderId);
        CommissionDetailActivity detail = Robolectric.buildActivity(CommissionDetailActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> !text(detail, R.id.tv_order_status).isEmpty()));
        detail.findViewById(R.id.rl_goto_order_detail).performClick();
        Activity order = followNextActivity();
        assertTrue(order instanceof OffLineOrderDetailActivity);
        return order;
    }

    private static Intent logistics() {
        // Each call takes one started intent off the queue, so every tap that opens the logistics
        // needs its own call.
        Intent intent = nextStartedIntent();
        assertEquals(LogisticsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
