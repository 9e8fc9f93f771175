package app.valrelin.view.microshop.coupon;

import android.content.Context;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.CouponItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The coupon rows of the shop's coupon module: name, value and validity, with the buttons that move
 * the row to the top (R.id.top_tv), up one row (R.id.up_tv) or remove it (R.id.delete_tv); their taps
 * go to the item child click listener.
 */
public class EditCouponAdapter extends BaseQuickAdapter<CouponItemBean, BaseViewHolder> {
    private final Context context;

    public EditCouponAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponItemBean item) {
        helper.setText(R.id.coupon_name_tv, item.getCouponName())
                .setText(R.id.coupon_value_tv, context.getString(R.string.coupon_value, item.getCouponValue()))
                .setText(R.id.coupon_range_tv, item.getEffectiveTimeTips())
                .addOnClickListener(R.id.top_tv)
                .addOnClickListener(R.id.up_tv)
                .addOnClickListener(R.id.delete_tv);
    }

    /** Takes the row out of its place and puts it in at toPosition; the caller redraws. */
    public void moveItem(int fromPosition, int toPosition) {
        getData().add(toPosition, getData().remove(fromPosition));
    }
}
