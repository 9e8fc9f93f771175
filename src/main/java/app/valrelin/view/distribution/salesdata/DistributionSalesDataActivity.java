package app.valrelin.view.distribution.salesdata;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The distribution sales data. It shows its title bar.
 */
public class DistributionSalesDataActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_distribution_sales_data;
    }
}
