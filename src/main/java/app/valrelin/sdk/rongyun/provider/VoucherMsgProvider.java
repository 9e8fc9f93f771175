/*
 * Shows a voucher message as three stacked text lines. newView builds a vertical layout of three
 * TextViews, and bindView fills them by position. The order the children are added in is the
 * contract between the two methods.
 */
package app.valrelin.sdk.rongyun.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.rongcloud.message.CustomizeVoucherMsg;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 抵用券消息模板：券名、面额、使用范围
 */
public class VoucherMsgProvider extends IContainerItemProvider.MessageProvider<CustomizeVoucherMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        // Vertical, so the name, amount and range appear top to bottom.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TextView(context));
        layout.addView(new TextView(context));
        // bindView reads children 0, 1 and 2. Adding or reordering children here changes which
        // field lands where.
        layout.addView(new TextView(context));
        return layout;
    }

    @Override
    public void bindView(View view, int position, CustomizeVoucherMsg content, Message message) {
        // The view must come from newView, or the cast and the child lookups fail.
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.getChildAt(0)).setText(content.getCouponName());
        ((TextView) layout.getChildAt(1)).setText("¥" + content.getCouponValue());
        ((TextView) layout.getChildAt(2)).setText(content.getUseRangeTips());
    }
}
