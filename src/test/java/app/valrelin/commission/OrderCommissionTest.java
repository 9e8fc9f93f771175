/*
 * Tests the order-commission records screen and the commission and performance detail screens it
 * leads to. The first test starts the records screen for commission type 0 and checks the
 * day-grouped rows and the total. It then changes the month through the picker dialog and, only
 * when the clock's month matches the month of the data file's first rows, opens a row's detail and
 * its links to the customer and the order. The second test builds a PerformanceDetailAdapter by
 * hand and taps one row for each kind of order: a paid, an offline and a refund order.
 */
package app.valrelin.commission;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.commission.OrderCommissionRecordActivity;
import app.valrelin.view.commission.PerformanceDetailAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The order commissions by day, filtered by month (nothing in the app opens this screen:
 * the overview opens the detail records, so the test starts it); a row's commission or
 * performance detail, fetched by the row's kind.
 */
public class OrderCommissionTest extends CommissionTestBase {

    @Test
    public void commissionsAreGroupedByDayFilteredByMonthAndOpenTheirDetail() throws Exception {
        signIn();
        // The records screen reads commissionType from its intent; 0 is the kind whose records
        // this test expects.
        OrderCommissionRecordActivity records = start(OrderCommissionRecordActivity.class, new Intent().putExtra("commissionType", 0));
        // The total arrives after start, so the test waits for it: 12.80 + 3.00 + 8.00 = 23.80,
        // the three commissions the rows show.
        assertTrue(idleUntil(() -> text(records, R.id.total_commission_tv).equals("23.80")));
        // The pattern accepts the day labels with or without a year, and the trailing .* accepts
        // any further rows.
        assertTrue(shown(records), shown(records).matches("明细记录\\|筛选\\|暂无佣金记录\\|(2026年)?12月05日\\|真丝围巾\\|佣金：¥12.80\\| \\(待结算\\)\\|棉袜\\|佣金：¥3.00\\| \\(已结算\\)\\|(2026年)?11月20日\\|佣金：¥8.00.*"));

        // The month picker offers this year's months, newest first.
        tap(records, R.id.tv_add);
        ((ListView) latestDialog().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Calendar.MONTH counts from zero, so one is added to get the month number the labels
        // show; in December, 11 becomes 12.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The picker's first item is the current month, and only the month of the data file's
        // first two rows has records to filter.
        boolean december2026 = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()).equals("2026-12");
        // In that month the filter keeps the first two rows, 12.80 + 3.00 = 15.80; in any other
        // month the total is 0.00.
        assertTrue(idleUntil(() -> text(records, R.id.total_commission_tv).equals(december2026 ? "15.80" : "0.00")));
        assertEquals(month + "月份佣金", text(records, R.id.can_withdraw_commission_rule));
        // Outside that month there is no row to open, so the test ends after checking the
        // empty-state text.
        if (!december2026) {
            assertEquals(month + "月份无佣金记录", text(records, R.id.textNoneData));
            return;
        }

        // row walks the window for the list row holding this product name, and clicking that row
        // opens the commission detail.
        row(records.getWindow().getDecorView(), "真丝围巾").performClick();
        Activity detail = followNextActivity();
        assertTrue(idleUntil(() -> shown(detail).contains("张三")));
        // The detail's texts come in a fixed order: title, status, the commission, the customer,
        // the contact link, product, price, quantity and further commission lines.
        assertTrue(shown(detail), shown(detail).startsWith("佣金详情|待结算|佣金：¥12.80|张三|联系顾客|真丝围巾|¥138.00|x1|佣金：¥5.00|"));
        tap(detail, R.id.rl_goto_customer);
        // nextScreen takes the customer screen off the queue, so the following tap's start is read
        // on its own.
        assertEquals(".view.customer.CustomerInfoNewActivity", nextScreen());
        tap(detail, R.id.rl_goto_order_detail);
        assertEquals(".view.order.OrderDetailActivity", nextScreen());
    }

    @Test
    public void aPerformanceRowIsFetchedByItsKindAndShowsRefundOrPaidAmounts() throws Exception {
        signIn();
        // This screen only serves as the context the adapter inflates its rows into and starts the
        // detail from, so no extra is passed.
        OrderCommissionRecordActivity host = start(OrderCommissionRecordActivity.class, new Intent());
        // Each call opens one detail, and the JSON picks the row's kind: a tid alone, a tid with a
        // recordId, or a tid with a moneyId.
        Activity paid = performance(host, "{tid: 'T2001'}");
        assertTrue(idleUntil(() -> shown(paid).contains("业绩：¥128.00")));
        assertTrue(shown(paid), shown(paid).startsWith("业绩详情|业绩：¥128.00|张三|联系顾客|真丝围巾|¥138.00|x1|商品实付金额|¥128.00|"));

        // With a recordId, the order link of the detail opens the offline order screen, as checked
        // below.
        Activity offline = performance(host, "{tid: 'S2002', recordId: 'R9'}");
        assertTrue(idleUntil(() -> shown(offline).contains("业绩：¥56.00")));
        assertTrue(shown(offline), shown(offline).contains("游客|联系顾客|羊毛大衣|¥28.00|x2|商品实付金额|¥56.00|"));
        tap(offline, R.id.rl_goto_order_detail);
        assertEquals(".view.order.OffLineOrderDetailActivity", nextScreen());

        // With a moneyId the detail shows a refund: the performance is negative and the quantity
        // reads as a refund.
        Activity refund = performance(host, "{tid: 'T2003', moneyId: 'M3'}");
        assertTrue(idleUntil(() -> shown(refund).contains("业绩：-¥20.00")));
        assertTrue(shown(refund), shown(refund).startsWith("业绩详情|退款单|业绩：-¥20.00|游客|联系顾客|丝巾|¥20.00|(退款 x1)|实退金额|¥20.00|"));
    }

    /** Opens the detail of a performance row (detail type 1) as the row's tap does. */
    private static Activity performance(Activity host, String order) throws Exception {
        PerformanceDetailAdapter adapter = new PerformanceDetailAdapter(host);
        adapter.setDetailType(1);
        // The replace puts a createDate before the closing brace, e.g. {tid: 'T2001'} becomes
        // {tid: 'T2001', createDate: ...}; Gson's lenient parsing accepts the single quotes and
        // unquoted names.
        OrderBean bean = new Gson().fromJson(order.replace("}", ", createDate: '2026-12-06 10:00:00'}"), OrderBean.class);
        // The single order is handed to the adapter as its whole list.
        adapter.updateOrders(true, Arrays.asList(bean));
        // Position 1 is where the test expects the single order's row; a fresh FrameLayout serves
        // only as the parent for inflation.
        adapter.getView(1, null, new FrameLayout(host)).performClick();
        return followNextActivity();
    }

    /** The list row that shows the text. */
    private static View row(View view, String text) {
        // A match is a view group sitting directly in a ListView whose texts contain the given
        // one, so a whole list row is returned, not a text view inside it.
        if (view instanceof ViewGroup && view.getParent() instanceof ListView && shown(view).contains(text)) {
            return view;
        }
        // Otherwise the search goes depth first through the children and answers the first match,
        // or null when no view holds the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String shown(View view) {
        // The same joining as the base class's shown, but for any single view, which row needs for
        // one row at a time.
        return String.join("|", visibleTexts(view));
    }
}
