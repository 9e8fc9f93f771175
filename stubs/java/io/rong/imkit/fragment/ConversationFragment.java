// Stand-in for RongCloud IM kit (io.rong.imkit.fragment.ConversationFragment): the chat of one
// conversation (from its rong://<package>/conversation/<type>?targetId= link). It lists the
// conversation's messages (by the registered template of a body type, else a text body's text),
// clears its unread count, and has the kit's input bar: voice toggle (no recording here), text
// field with send button (sent through RongIM, so the send listener is told), and the plugin
// toggle opening the extension panel of the app's two plugins, quick replies and goods.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout messageList;
    private LinearLayout pluginPanel;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new LinearLayout(context);
        messageList.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputBar = new LinearLayout(context);
        ImageView voiceToggle = new ImageView(context);
        voiceToggle.setId(id(context, "rc_voice_toggle"));
        voiceToggle.setBackgroundColor(0xFF2196F3);
        inputBar.addView(voiceToggle, new LinearLayout.LayoutParams(96, 96));
        final EditText input = new EditText(context);
        input.setId(id(context, "rc_edit_text"));
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setId(id(context, "rc_send_toggle"));
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().length() > 0) {
                    RongIM.getInstance().sendMessage(type, targetId, TextMessage.obtain(input.getText().toString()), null, null);
                    input.setText("");
                    showMessages();
                }
            }
        });
        inputBar.addView(send);
        ImageView pluginToggle = new ImageView(context);
        pluginToggle.setId(id(context, "rc_plugin_toggle"));
        pluginToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginPanel.setVisibility(pluginPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        pluginToggle.setBackgroundColor(0xFFFF9800);
        inputBar.addView(pluginToggle, new LinearLayout.LayoutParams(96, 96));
        root.addView(inputBar);
        pluginPanel = new LinearLayout(context);
        pluginPanel.setVisibility(View.GONE);
        // The panel holds two fixed buttons that start app screens by class name; in the RongCloud
        // kit the extension panel's plugins come from the registered extension modules instead.
        pluginPanel.addView(plugin(context, "快捷回复", new Intent().setClassName(context, context.getPackageName() + ".view.send.FastReplyActivity")));
        pluginPanel.addView(plugin(context, "商品", new Intent().setClassName(context, context.getPackageName() + ".view.send.IMGoodsSelectActivity").putExtra("fromMark", 0)));
        root.addView(pluginPanel);
        return root;
    }

    private Button plugin(final Context context, String name, final Intent intent) {
        Button button = new Button(context);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginPanel.setVisibility(View.GONE);
                context.startActivity(intent);
            }
        });
        return button;
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt only here and after a send, so a message received while the screen is
        // open shows only on the next resume; the kit's list updates as messages arrive.
        showMessages();
    }

    protected void initFragment(Uri uri) {
        if (uri != null) {
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showMessages() {
        if (type == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        messageList.removeAllViews();
        int position = 0;
        for (Message message : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
            View row;
            if (provider != null) {
                row = provider.newView(getContext(), messageList);
                provider.bindView(row, position, message.getContent(), message);
            } else {
                row = new TextView(getContext());
                if (message.getContent() instanceof TextMessage) {
                    ((TextView) row).setText(((TextMessage) message.getContent()).getContent());
                }
            }
            messageList.addView(row);
            position++;
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Always false here, so back is left to the activity; the kit's fragment first collapses an
     * open extension panel and then reports the press as handled.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Location sharing is never on in this stub, and the quit dialog below shows nothing.
     */
    public boolean isLocationSharing() {
        return false;
    }

    public void showQuitLocationSharingDialog(Activity activity) {
    }
}
