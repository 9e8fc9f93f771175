/*
 * Shows each live message in a conversation as one TextView with a fixed label. The message's
 * content is not read.
 */
package app.valrelin.sdk.rongyun.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u1city.rongcloud.message.CustomizeLiveMsg;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 直播消息模板
 */
public class LiveMsgProvider extends IContainerItemProvider.MessageProvider<CustomizeLiveMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // bindView casts to TextView, so the view created here must stay one.
        return new TextView(context);
    }

    /**
     * Every live message gets the same label, whatever its type or sender.
     */
    @Override
    public void bindView(View view, int position, CustomizeLiveMsg content, Message message) {
        ((TextView) view).setText("[直播]");
    }
}
