/*
 * Binds each withdrawal record of WithdrawDepositLogBean to the row layout given at construction.
 */
package app.valrelin.view.commission;

import app.valrelin.R;
import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The rows of the withdrawal log: amount, time and state of each withdrawal.
 */
public class InviteRecordAdapter extends BaseQuickAdapter<WithdrawDepositLogBean.RecordListBean, BaseViewHolder> {

    public InviteRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawDepositLogBean.RecordListBean item) {
        // The values go in as the bean gives them, without formatting, through chained setText
        // calls.
        helper.setText(R.id.withdraw_amount_tv, item.getWithdrawAmount())
                .setText(R.id.withdraw_time_tv, item.getCreated())
                .setText(R.id.withdraw_status_tv, item.getStatusName());
    }
}
