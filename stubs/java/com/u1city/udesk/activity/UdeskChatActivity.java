// Stand-in for the maker's Udesk wrapper (com.u1city.udesk.activity.UdeskChatActivity): the
// customer-service chat screen. It lists the chat's messages and shows the extra functions and
// navigation entries of the chat settings as buttons that call their callbacks.
package com.u1city.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.udesk.UdeskSDKManager;
import com.u1city.udesk.config.UdeskConfig;
import com.u1city.udesk.model.FunctionMode;
import com.u1city.udesk.model.NavigationMode;
import com.u1city.udesk.presenter.ChatActivityPresenter;

import udesk.core.model.MessageInfo;

/**
 * Builds its screen once in onCreate from the UdeskSDKManager singleton's settings and customer
 * token: a vertical list of message texts, then a button per navigation entry, then one per extra
 * function. Each tap hands this activity and the presenter to the matching settings callback. The
 * presenter is bound in onCreate and unbound in onDestroy.
 */
public class UdeskChatActivity extends Activity {
    private ChatActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UdeskConfig config = UdeskSDKManager.getInstance().getUdeskConfig();
        String customerToken = UdeskSDKManager.getInstance().getCustomerToken();
        presenter = new ChatActivityPresenter(customerToken);
        presenter.bind();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (MessageInfo message : UdeskSDKManager.getInstance().getMessages(customerToken)) {
            TextView text = new TextView(this);
            text.setText(message.getMsgContent());
            layout.addView(text);
        }
        for (final NavigationMode mode : config.navigationModes) {
            Button button = new Button(this);
            button.setText(mode.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.navigationItemClickCallBack.callBack(UdeskChatActivity.this, presenter, mode);
                }
            });
            layout.addView(button);
        }
        for (final FunctionMode mode : config.extreFunctions) {
            Button button = new Button(this);
            button.setText(mode.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    config.functionItemClickCallBack.callBack(UdeskChatActivity.this, presenter, mode.getId(), mode.getName());
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        presenter.unBind();
        super.onDestroy();
    }
}
