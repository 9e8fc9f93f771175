/*
 * Shows each contact service message in a conversation as one TextView with a fixed label. Nothing
 * from the message's content is shown.
 */
package app.valrelin.sdk.rongyun.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u1city.rongcloud.message.CustomizeContactServiceMsg;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 联系客服消息模板
 */
public class ContactServiceMsgProvider extends IContainerItemProvider.MessageProvider<CustomizeContactServiceMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // bindView casts the view back to TextView, so this must stay a TextView.
        return new TextView(context);
    }

    /**
     * The label is the same for every message, so content and message are not read.
     */
    @Override
    public void bindView(View view, int position, CustomizeContactServiceMsg content, Message message) {
        ((TextView) view).setText("[联系客服]");
    }
}
