/*
 * Signs a guide in through the login screen and opens the commission records with a commission
 * type in the intent. It reads the records back as the order numbers of the RecyclerView's
 * attached rows. The first test checks the total, which rows open the commission detail and with
 * which extras, and the intro dialog. The second narrows the rows by type, origin and month
 * through popup filters, then opens the pending view. The h1200dp height keeps all four rows laid
 * out at once, which orders needs because it reads only attached children. signIn, text and row
 * are shared with the other tests in this package.
 */
package app.valrelin.distribution;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.commission.CommissionDetailActivity;
import app.valrelin.view.distribution.detailrecord.CommissionDetailRecordActivity;
import app.valrelin.view.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commission detail records of guide 21 in data/CommissionRecordsTest.json: T1001 online
 * sales 30.50, S2001 store promotion 12.00 (pending, 2014-01), S2002 store sales 8.00 (pending), T1002
 * of type "99" 100.00.
 */
@Config(qualifiers = "h1200dp")
public class CommissionRecordsTest extends AppTestBase {

    @Test
    public void recordsShowTheirTotalAndARowOpensItsCommissionDetail() throws Exception {
        signIn("13700002121");
        Activity records = openRecords(0);
        assertEquals(Arrays.asList("T1001", "S2001", "S2002", "T1002"), orders(records));
        // The total is the sum of all four records: 30.50 + 12.00 + 8.00 + 100.00 = 150.50.
        assertEquals("¥150.50", text(records, R.id.detail_record_commission_amount_tv));
        assertTrue(visibleTexts(records.getWindow().getDecorView()).contains("明细记录"));

        row(records, "T1001").performClick();
        Intent detail = nextStartedIntent();
        assertEquals(CommissionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // T1001 is an online sale. It opens the detail in online mode with its order id and its
        // return goods id from the data file, and with no refund id.
        assertTrue(detail.getBooleanExtra("online_or_offline", false));
        assertEquals("T1001", detail.getStringExtra("order_id"));
        assertEquals("55", detail.getStringExtra("return_good_id"));
        assertNull(detail.getStringExtra("refund_id"));
        row(records, "S2001").performClick();
        // S2001 is a store record, so it opens the detail in offline mode.
        assertFalse(nextStartedIntent().getBooleanExtra("online_or_offline", true));

        row(records, "T1002").performClick(); // type "99" opens nothing
        // A record of type "99" starts nothing, so no intent is queued.
        assertNull(nextStartedIntent());

        records.findViewById(R.id.detail_record_commission_intro_tv).performClick();
        assertEquals("该佣金为以下已结算佣金和待结算佣金的总和",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void eachFilterNarrowsTheRecordsAndTheirTotal() throws Exception {
        signIn("13700002121");
        Activity records = openRecords(0);
        pick(records, R.id.detail_record_filter_commission_type_tv, "推广佣金");
        assertEquals(Arrays.asList("S2001"), orders(records));
        // S2001 is the only promotion commission, so the total drops to its 12.00.
        assertEquals("¥12.00", text(records, R.id.detail_record_commission_amount_tv));
        pick(records, R.id.detail_record_filter_commission_type_tv, "全部类型");
        assertEquals(4, orders(records).size());

        pick(records, R.id.detail_record_filter_commission_ori_tv, "线上订单");
        // T1001 and T1002 are the online orders.
        assertEquals(Arrays.asList("T1001", "T1002"), orders(records));
        pick(records, R.id.detail_record_filter_commission_ori_tv, "门店消费");
        // This origin filter replaces the online one, leaving the two store records.
        assertEquals(Arrays.asList("S2001", "S2002"), orders(records));

        // The pickers start at the first year (2014) and month.
        records.findViewById(R.id.detail_record_filter_time_tv).performClick();
        // Confirming without turning the pickers takes their first values, 2014 and January. The
        // store filter is still on, so only S2001 matches.
        popup().findViewById(R.id.my_commission_time_filter_confirm_tv).performClick();
        // The wait is not asserted. If it times out, the assertions below report the state.
        idleUntil(() -> orders(records).size() == 1);
        assertEquals("2014-01", text(records, R.id.detail_record_filter_time_tv));
        assertEquals(Arrays.asList("S2001"), orders(records));

        // The pending commission shows the pending records only, without the explanation.
        Activity pending = openRecords(1);
        assertEquals(Arrays.asList("S2001", "S2002"), orders(pending));
        // The two pending records: 12.00 + 8.00 = 20.00.
        assertEquals("¥20.00", text(pending, R.id.detail_record_commission_amount_tv));
        assertTrue(visibleTexts(pending.getWindow().getDecorView()).contains("待结算佣金"));
        // In the pending view the intro text has no click listener, so no explanation dialog can
        // open.
        assertFalse(pending.findViewById(R.id.detail_record_commission_intro_tv).hasOnClickListeners());
    }

    /** Signs the guide with this phone in (password 123456) as a user does. */
    public static void signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // The sign-in counts as done only when MainActivity was started, and asserting that also
        // takes that intent off the queue.
        assertEquals(MainActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    /**
     * The "commissionType" extra picks the view, 0 for all records and 1 for the pending ones. The
     * wait means callers find rows already laid out.
     */
    private static Activity openRecords(int commissionType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionDetailRecordActivity.class)
                .putExtra("commissionType", commissionType);
        Activity records = Robolectric.buildActivity(CommissionDetailRecordActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> !orders(records).isEmpty()));
        return records;
    }

    /** Opens a filter's popup and taps the choice, waiting out the header's tap throttle. */
    private static void pick(Activity records, int header, String choice) throws Exception {
        // Sleeping 510 ms puts this tap outside the throttle left by the previous header tap, so
        // back-to-back picks both register.
        Thread.sleep(510);
        // The rows are captured before the pick, so the wait below ends on any change, whether
        // rows are added or removed.
        List<String> before = orders(records);
        records.findViewById(header).performClick();
        // Idling the main looper lets the popup show before its content is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        row(popup(), choice).performClick();
        // The wait is not asserted, so a pick that leaves the rows unchanged only costs the wait's
        // full length.
        idleUntil(() -> !orders(records).equals(before));
    }

    private static View popup() {
        // Each header opens its own popup, so the latest popup window the application showed is
        // the one just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The order numbers of the record rows, in order. */
    static List<String> orders(Activity records) {
        List<String> orders = new ArrayList<>();
        RecyclerView list = records.findViewById(R.id.detail_record_rv);
        // Rows scrolled out of layout are not children and are missed. Children without
        // record_order_tv are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView order = list.getChildAt(i).findViewById(R.id.record_order_tv);
            if (order != null) {
                orders.add(order.getText().toString());
            }
        }
        return orders;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list row (a child of its RecyclerView) that shows the text. */
    public static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    /**
     * Climbs from the first view showing the text until its parent is a RecyclerView, which yields
     * the row. The text must be shown inside a RecyclerView, otherwise the lookup or the climb
     * fails with an exception.
     */
    static View row(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
