/*
 * Extends Rong's ConversationFragment so that guest chats lose the plugin and voice inputs.
 * onCreateView keeps the two toggle buttons from the inflated view. initFragment reads targetId
 * from the URI set by ConversationActivity and, when it lacks the "ldy_" prefix, swaps in disabled
 * icons and disables both buttons.
 */
package app.valrelin.sdk.rongyun.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;

import io.rong.imkit.fragment.ConversationFragment;

public class GuestConversationFragment extends ConversationFragment {

    /**
     * 会话对象id
     */
    private String targetId = "";
    /**
     * 当前会话是否游客会话
     */
    private boolean isGuest;

    private ImageView pluginToggle, voiceToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        pluginToggle = findViewById(view, R.id.rc_plugin_toggle);
        voiceToggle = findViewById(view, R.id.rc_voice_toggle);
        return view;
    }

    @Override
    protected void initFragment(Uri uri) {
        // The base fragment sets itself up from the URI first. disableToggles needs the buttons
        // found in onCreateView.
        super.initFragment(uri);
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            // Uses the same test as ConversationActivity.parseIntent, so an empty targetId is not
            // treated as a guest.
            isGuest = !TextUtils.isEmpty(targetId) && !targetId.startsWith("ldy_");
        }
        if (isGuest) {
            disableToggles();
        }
    }

    private void disableToggles() {
        pluginToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rc_ext_plugin_btn_disable));
        pluginToggle.setEnabled(false);
        voiceToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rc_audio_toggle_disable));
        voiceToggle.setEnabled(false);
    }
}
