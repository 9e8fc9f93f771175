/*
 * Tests the withdrawal log screen: its first page of 20 rows and the cumulative total, the load of
 * the next page when the list scrolls to its end, and the switch between the empty placeholder and
 * rows. The second test calls showEmptyLogs and onLogLoaded directly with beans parsed from JSON.
 * It does so only after the screen's own first page has arrived, so that load cannot land after
 * them.
 */
package app.valrelin.commission;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;

import app.valrelin.R;
import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;
import app.valrelin.view.commission.WithdrawDepositLogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The withdrawal log, its total, pages and empty state. */
public class WithdrawLogTest extends CommissionTestBase {

    @Test
    public void theLogShowsItsTotalAndLoadsTheNextPage() throws Exception {
        signIn();
        WithdrawDepositLogActivity log = start(WithdrawDepositLogActivity.class, new Intent());
        RecyclerView list = (RecyclerView) log.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 20 rows, which leaves the 21st record for the second page.
        assertTrue(idleUntil(() -> rows.getData().size() == 20));
        assertEquals("提现记录", text(log, R.id.toolbar_title));
        assertEquals("241.50", text(log, R.id.tv_cumulativeWithdraw));
        // One row's texts in order: the amount, the creation time and the status.
        assertTrue(shown(log), shown(log).contains("1.50|2026-11-01 09:00:00|已到账"));

        // Scrolling to the last row brings on the load of the next page, which adds the 21st row.
        list.scrollToPosition(rows.getItemCount() - 1);
        assertTrue(idleUntil(() -> rows.getData().size() == 21));
    }

    @Test
    public void anEmptyLogShowsItsPlaceholderAndTheHeaderComesBackWithRows() throws Exception {
        signIn();
        WithdrawDepositLogActivity log = start(WithdrawDepositLogActivity.class, new Intent());
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) log.findViewById(R.id.recycler_view)).getAdapter();
        // Waiting for the first page keeps the backend's answer from replacing the beans injected
        // below.
        assertTrue(idleUntil(() -> rows.getData().size() == 20));
        log.showEmptyLogs();
        // An empty recordList after showEmptyLogs leaves only the title and the placeholder on
        // screen.
        log.onLogLoaded(true, new Gson().fromJson("{totalWithDrawMoeny: '0.00', total: '0', recordList: []}", WithdrawDepositLogBean.class));
        assertTrue(idleUntil(() -> shown(log).equals("提现记录|暂无提现记录")));
        log.onLogLoaded(true, new Gson().fromJson("{totalWithDrawMoeny: '8.00', total: '1', recordList: [{withdrawAmount: '8.00', created: '2026-12-01', statusName: '审核中'}]}", WithdrawDepositLogBean.class));
        // With one row the header comes back: the total 8.00, then the row's amount, creation time
        // and status.
        assertTrue(idleUntil(() -> shown(log).contains("8.00|8.00|2026-12-01|审核中")));
    }
}
