package app.valrelin.view.order;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The logistics of an order (extra "order_id"): shows which order it is.
 */
public class LogisticsDetailActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_logistics_detail;
    }

    @Override
    public void initData() {
        super.initData();
        showLines(getString(R.string.order_number, getIntent().getStringExtra("order_id")));
    }
}
