package app.valrelin.view.coupon;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * The guider's coupons. It shows its title bar.
 */
public class VouchersActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_vouchers;
    }
}
