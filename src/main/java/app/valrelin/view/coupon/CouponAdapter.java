package app.valrelin.view.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.u1city.module.base.BaseListAdapter;

/**
 * The coupon rows of a coupon list: name, value, where it can be used and how many are left. In the
 * choosing list (TYPE_CHOOSE) each row has a send button whose tag is the row's CashCouponBean; its
 * taps go to the listener.
 */
public class CouponAdapter extends BaseListAdapter {
    public static final int TYPE_CHOOSE = 2;

    private final Context context;
    private final int type;
    private final View.OnClickListener sendListener;

    public CouponAdapter(Context context, int type, View.OnClickListener sendListener) {
        this.context = context;
        this.type = type;
        this.sendListener = sendListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        }
        CashCouponBean coupon = (CashCouponBean) getItem(position);
        ((TextView) convertView.findViewById(R.id.coupon_name_tv)).setText(coupon.getCouponName());
        ((TextView) convertView.findViewById(R.id.coupon_value_tv)).setText(
                context.getString(R.string.coupon_value, coupon.getCouponValue()));
        ((TextView) convertView.findViewById(R.id.coupon_range_tv)).setText(coupon.getUseRangeTips());
        ((TextView) convertView.findViewById(R.id.coupon_remain_tv)).setText(
                context.getString(R.string.coupon_remain, coupon.getRemainNum()));
        View sendButton = convertView.findViewById(R.id.coupon_send_tv);
        sendButton.setVisibility(type == TYPE_CHOOSE ? View.VISIBLE : View.GONE);
        sendButton.setTag(coupon);
        sendButton.setOnClickListener(sendListener);
        return convertView;
    }
}
