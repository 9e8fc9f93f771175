// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.fragment.ReplyFragment): the reply
// box of a chat, a text field and a send button. Sending posts a SendMessageEvent with the text.
package com.u1city.rongcloud.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.u1city.rongcloud.event.SendMessageEvent;

import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

public class ReplyFragment extends Fragment {
    private EditText input;

    public static ReplyFragment newInstance(boolean showExtras) {
        return new ReplyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        input = new EditText(inflater.getContext());
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().length() > 0) {
                    SendMessageEvent event = new SendMessageEvent();
                    event.setMessage(TextMessage.obtain(input.getText().toString()));
                    EventBus.getDefault().post(event);
                    input.setText("");
                }
            }
        });
        root.addView(send);
        return root;
    }

    public void setInputVisible(boolean visible) {
        if (input != null) {
            input.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onShown() {
        setInputVisible(true);
    }
}
