// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.GoodsMsgProvider): the view
// template of a goods message: its title and price.
package com.u1city.rongcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.rongcloud.message.CustomizeGoodsMsg;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

public class GoodsMsgProvider extends IContainerItemProvider.MessageProvider<CustomizeGoodsMsg> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TextView(context));
        layout.addView(new TextView(context));
        return layout;
    }

    @Override
    public void bindView(View view, int position, CustomizeGoodsMsg content, Message message) {
        LinearLayout layout = (LinearLayout) view;
        ((TextView) layout.getChildAt(0)).setText(content.getTitle());
        ((TextView) layout.getChildAt(1)).setText(content.getPrice());
    }
}
