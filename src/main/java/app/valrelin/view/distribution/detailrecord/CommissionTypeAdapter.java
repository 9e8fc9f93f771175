/*
 * Binds commission filter rows for the type and source popups and tracks which row shows as
 * selected. convert delegates to bindTypeItem, which sets the title and, for the row at
 * selectedPosition, the highlight color and a tick. setSelectedPosition rebinds only the old and
 * the new row instead of the whole list.
 */
package app.valrelin.view.distribution.detailrecord;

import android.support.annotation.NonNull;
import android.support.annotation.IntRange;
import android.widget.TextView;

import app.valrelin.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CommissionTypeAdapter extends BaseQuickAdapter<CommissionTypeBean.CommissionType, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is ticked before any selection is made.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, CommissionTypeBean.CommissionType item) {
        bindTypeItem(helper, item);
    }

    public CommissionTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindTypeItem(BaseViewHolder helper, @NonNull CommissionTypeBean.CommissionType item) {
        TextView titleTv = helper.getView(R.id.item_my_commission_type_title_tv);
        titleTv.setText(item.getTypeName());

        // Compares layout position, so the tick follows the row index rather than the item;
        // replacing the data keeps the tick on the same index.
        if (helper.getLayoutPosition() == selectedPosition) {
            titleTv.setTextColor(android.support.v4.content.ContextCompat.getColor(mContext,
                    R.color.color_detail_record_filter_txt_selected));
            titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.content.ContextCompat.getDrawable(mContext,
                    R.drawable.ic_tick), null);
        } else {
            titleTv.setTextColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.dark_text_color));
            titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setSelectedPosition(@IntRange(from = 0L) int position) {
        // Does nothing for a repeated position; otherwise rebinds the previous row after the
        // marker moves is avoided by notifying it first, then the new row, so the old tick is
        // cleared and the new one drawn.
        if (position != selectedPosition) {
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }
}
