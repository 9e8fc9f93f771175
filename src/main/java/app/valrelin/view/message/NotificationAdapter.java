/*
 * Binds each customer notification to a row of item_notification. The row shows the text, plus an
 * unread marker and bold type when getIsRead() is 0; any other value counts as read.
 */
package app.valrelin.view.message;

import android.graphics.Typeface;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The rows of the customer notifications: the notification's text, in bold while it is unread.
 */
public class NotificationAdapter extends BaseQuickAdapter<GuiderMessageRemindBean, BaseViewHolder> {

    public NotificationAdapter() {
        super(R.layout.item_notification);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuiderMessageRemindBean item) {
        helper.setText(R.id.notification_content_tv, item.getContent())
                .setVisible(R.id.notification_unread_v, item.getIsRead() == 0);
        TextView contentView = helper.getView(R.id.notification_content_tv);
        // The typeface is set in both branches because rows are recycled. A read item bound into a
        // row that last held an unread one would otherwise stay bold.
        contentView.setTypeface(null, item.getIsRead() == 0 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
