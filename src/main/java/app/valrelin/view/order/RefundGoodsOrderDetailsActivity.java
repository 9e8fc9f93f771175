/*
 * Shows only the return's number, read from the intent under AppConstants.GOODS_ID_KEY and placed
 * into the return_goods_number string. It makes no request.
 */
package app.valrelin.view.order;

import app.valrelin.R;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * A goods return (AppConstants.GOODS_ID_KEY): shows which return it is.
 */
public class RefundGoodsOrderDetailsActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_return_goods_detail;
    }

    @Override
    public void initData() {
        super.initData();
        showLines(getString(R.string.return_goods_number, getIntent().getStringExtra(AppConstants.GOODS_ID_KEY)));
    }
}
