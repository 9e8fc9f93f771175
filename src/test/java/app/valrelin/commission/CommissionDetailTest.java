package app.valrelin.commission;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.u1city.rongcloud.RongCloudClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.R;
import app.valrelin.view.distribution.detailrecord.CommissionDetailRecordActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order's commission, opened from the detail records; its kind, customer, goods, chat and order. */
public class CommissionDetailTest extends CommissionTestBase {

    @Test
    public void anOnlineOrdersCommissionOpensItsChatCustomerAndOrder() throws Exception {
        signIn();
        Activity detail = openRecord(0);
        // The detail loads over the network, so the test waits for the amount before comparing the
        // texts joined with |.
        assertTrue(idleUntil(() -> shown(detail).contains("销售佣金：¥12.80")));
        assertTrue(shown(detail), shown(detail).contains("待结算|销售佣金：¥12.80|张三|联系顾客|"));
        assertTrue(shown(detail), shown(detail).contains("真丝围巾"));
        RongCloudClient.getInstance().init(RuntimeEnvironment.getApplication(), "valrelin"); // the workbench starts the IM
        tap(detail, R.id.tv_wangwang);
        // The chat screen is started with an intent whose data carries the customer in its
        // targetId query parameter.
        assertEquals("ldy_1001", nextStartedIntent().getData().getQueryParameter("targetId"));
        tap(detail, R.id.rl_goto_customer);
        Intent customer = nextStartedIntent();
        assertEquals(".view.customer.CustomerInfoNewActivity", customer.getComponent().getShortClassName());
        // The customer screen receives the customer's id as the int extra customerId.
        assertEquals(1001, customer.getIntExtra("customerId", 0));
        tap(detail, R.id.rl_goto_order_detail);
        assertEquals(".view.order.OrderDetailActivity", nextScreen());
    }

    @Test
    public void aReturnShowsItsFirstKindWithMinusAndAGuestsOfflineOrderOpensTheOfflineDetail() throws Exception {
        signIn();
        Activity returned = openRecord(1);
        assertTrue(idleUntil(() -> shown(returned).contains("推广佣金：-¥3.00")));
        // A return shows the return label and a minus sign before the amount; a record with no
        // customer shows as a guest.
        assertTrue(shown(returned), shown(returned).startsWith("佣金详情|退货单|推广佣金：-¥3.00|游客|"));

        Activity offline = openRecord(2);
        assertTrue(idleUntil(() -> shown(offline).contains("管理佣金：¥6.00")));
        // An offline order shows its store, and its order row opens the offline order detail, not
        // the online one.
        assertTrue(shown(offline), shown(offline).contains("西湖店"));
        tap(offline, R.id.rl_goto_order_detail);
        assertEquals(".view.order.OffLineOrderDetailActivity", nextScreen());
    }

    @Test
    public void anOrderTheBackendDoesNotKnowShowsAFailureAndItsRowsOpenNothing() throws Exception {
        signIn();
        // The record's order is unknown to the backend; the user taps the chat and the order rows anyway.
        StandInServer.records("commissionRecords").get(0).getAsJsonObject().addProperty("orderId", "T9999");
        Activity detail = openRecord(0);
        // The failure is shown only as a toast; the screen stays open.
        assertTrue(idleUntil(() -> ShadowToast.showedToast("记录不存在")));
        tap(detail, R.id.tv_wangwang);
        tap(detail, R.id.rl_goto_order_detail);
        // Neither tap started a screen, because the detail has no order loaded to open.
        assertEquals(null, nextScreen());
        assertTrue(!detail.isFinishing());
    }

    /** Opens the detail records as the overview does and taps the row. */
    private static Activity openRecord(int position) throws Exception {
        // commissionType 0 is the extra the records screen is started with here.
        CommissionDetailRecordActivity records = start(CommissionDetailRecordActivity.class, new Intent().putExtra("commissionType", 0));
        RecyclerView list = (RecyclerView) records.findViewById(R.id.detail_record_rv);
        // The list fills from the network, and the row needs a view holder before it can be
        // tapped.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Answers the detail screen the row tap starts, or null if no screen starts.
        return followNextActivity();
    }
}
