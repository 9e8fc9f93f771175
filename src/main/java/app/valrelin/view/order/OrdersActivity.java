package app.valrelin.view.order;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The guider's orders, opened on a tab (AppConstants.EXTRA_ORDER_TAB_ID). It shows its title bar.
 */
public class OrdersActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_orders;
    }
}
