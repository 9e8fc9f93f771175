/*
 * Shows each paid member invitation message as a single TextView. The text is its title, or a
 * fixed label when the title is null.
 */
package app.valrelin.sdk.rongyun.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 付费邀请会员消息模板
 */
public class PaidMemberInvitationMsgProvider extends IContainerItemProvider.MessageProvider<CustomizePaidMemberInvitationMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // bindView casts this back to TextView.
        return new TextView(context);
    }

    /**
     * Only a null title uses the fallback label. An empty title stays empty.
     */
    @Override
    public void bindView(View view, int position, CustomizePaidMemberInvitationMsg content, Message message) {
        ((TextView) view).setText(content.getTitle() == null ? "[付费邀请会员]" : content.getTitle());
    }
}
