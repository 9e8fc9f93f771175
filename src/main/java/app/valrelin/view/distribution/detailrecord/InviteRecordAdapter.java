/*
 * Binds each commission item to one row by writing three of its string fields into text views.
 */
package app.valrelin.view.distribution.detailrecord;

import app.valrelin.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The rows of the commission records: the order, the commission amount and its time.
 */
public class InviteRecordAdapter extends BaseQuickAdapter<DetailRecordBean.CommissionItem, BaseViewHolder> {

    /**
     * The caller chooses the row layout, which must contain record_order_tv, record_amount_tv and
     * record_time_tv.
     */
    public InviteRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailRecordBean.CommissionItem item) {
        helper.setText(R.id.record_order_tv, item.getOrderId())
                .setText(R.id.record_amount_tv, item.getCommissionAmount())
                .setText(R.id.record_time_tv, item.getCreated());
    }
}
