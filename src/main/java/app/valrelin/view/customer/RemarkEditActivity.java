package app.valrelin.view.customer;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * A customer's remark (extras "customerId", "remarkId" - "0" for a new one - and "customerRemark"):
 * shows the remark's text. No call saves a remark.
 */
public class RemarkEditActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_remark_edit;
    }

    @Override
    public void initData() {
        super.initData();
        showLines(getIntent().getStringExtra("customerRemark"));
    }
}
