package app.valrelin.view.microshop.coupon;

import android.content.Context;

import app.valrelin.R;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The coupon rows of the coupon choice list: name, value and use range, with a check box (R.id.check_img)
 * that shows the row's check flag; its taps go to the item child click listener.
 */
public class ChoiceCouponAdapter extends BaseQuickAdapter<CashCouponBean, BaseViewHolder> {
    private final Context context;

    public ChoiceCouponAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashCouponBean item) {
        helper.setText(R.id.coupon_name_tv, item.getCouponName())
                .setText(R.id.coupon_value_tv, context.getString(R.string.coupon_value, item.getCouponValue()))
                .setText(R.id.coupon_range_tv, item.getUseRangeTips())
                .setImageResource(R.id.check_img, item.isCheck() ? R.drawable.ic_checked_50px : R.drawable.ic_uncheck_50px)
                .addOnClickListener(R.id.check_img);
    }
}
