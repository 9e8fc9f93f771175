/*
 * Shows each info message in a conversation as a single TextView. The text is the message's title,
 * or a fixed label when the title is null.
 */
package app.valrelin.sdk.rongyun.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u1city.rongcloud.message.CustomizeInfoMsg;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 信息消息模板
 */
public class InfoMsgProvider extends IContainerItemProvider.MessageProvider<CustomizeInfoMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // bindView relies on this being a TextView.
        return new TextView(context);
    }

    /**
     * Only a null title falls back to the label. An empty title shows as empty text.
     */
    @Override
    public void bindView(View view, int position, CustomizeInfoMsg content, Message message) {
        ((TextView) view).setText(content.getTitle() == null ? "[信息]" : content.getTitle());
    }
}
