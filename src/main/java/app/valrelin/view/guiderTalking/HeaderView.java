/*
 * Top area of the guide's page, shared by the posts and album lists. It shows the guide's
 * nickname, avatar, signature and unread badge as TalkingDataManager pushes values into it. Its
 * two tab taps call back into TalkingDataManager.select. Nickname and signature taps start the
 * edit screen for a result on the hosting activity. setDataManager must run before a tab is
 * tapped, and setGuiderInfo before the edit taps do anything.
 */
package app.valrelin.view.guiderTalking;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.guider.MyInfoBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * The top of the guide's page: the guide's picture, nickname and signature (a tap edits them), the
 * number of unread comment messages, and the posts / album tabs.
 */
public class HeaderView extends LinearLayout implements View.OnClickListener {
    private final TextView nickText;
    private final TextView signatureText;
    private final TextView noReadText;
    private MyInfoBean info;
    private TalkingDataManager dataManager;

    public HeaderView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // Attached to this layout, so the header's children are found with this view's own
        // findViewById.
        LayoutInflater.from(activity).inflate(R.layout.header_guider_talking, this, true);
        nickText = (TextView) findViewById(R.id.header_talking_nick_tv);
        signatureText = (TextView) findViewById(R.id.header_talking_signature_tv);
        noReadText = (TextView) findViewById(R.id.header_talking_no_read_tv);
        nickText.setOnClickListener(this);
        signatureText.setOnClickListener(this);
        findViewById(R.id.header_talking_dynamic_tab).setOnClickListener(this);
        findViewById(R.id.header_talking_album_tab).setOnClickListener(this);
    }

    /**
     * Set by TalkingDataManager's constructor; tab taps call into it.
     */
    void setDataManager(TalkingDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Kept so the edit taps can pass the current values.
     */
    void setGuiderInfo(MyInfoBean info) {
        this.info = info;
        nickText.setText(info.getGuiderNick());
        ImageLoader.getInstance().displayAvatar(info.getGuiderLogo(), R.drawable.img_default_guider,
                (ImageView) findViewById(R.id.header_talking_logo_iv));
    }

    void setSignature(String signature) {
        signatureText.setText(signature);
    }

    void setNoReadCount(int count) {
        noReadText.setText(String.valueOf(count));
        // A count of 0 or below hides the badge; 5 shows "5".
        noReadText.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Index 0 marks the posts tab and 1 the album tab; any other index marks neither.
     */
    void setSelectedTab(int index) {
        findViewById(R.id.header_talking_dynamic_tab).setSelected(index == 0);
        findViewById(R.id.header_talking_album_tab).setSelected(index == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_talking_dynamic_tab:
                // Tapping the tab already shown still swaps the adapter and reloads the list,
                // since select does not compare with the current tab.
                dataManager.select(0);
                break;
            case R.id.header_talking_album_tab:
                dataManager.select(1);
                break;
            case R.id.header_talking_nick_tv:
                // info is null until setGuiderInfo runs, so earlier taps start nothing.
                if (info != null) {
                    // The nickname edit also carries the avatar, background and signature. Its
                    // result returns to the hosting activity with request code 0, and the
                    // signature edit's with code 1. The Activity cast holds because the
                    // constructor takes an Activity as the context.
                    Intent nick = new Intent(getContext(), SignatureEditActivity.class);
                    nick.putExtra("valueType", "nick");
                    nick.putExtra("value", info.getGuiderNick());
                    nick.putExtra("logoImg", info.getGuiderLogo());
                    nick.putExtra("backImg", info.getGuiderBack());
                    nick.putExtra("guiderSignature", info.getGuiderSignature());
                    ((Activity) getContext()).startActivityForResult(nick, 0);
                }
                break;
            case R.id.header_talking_signature_tv:
                if (info != null) {
                    Intent signature = new Intent(getContext(), SignatureEditActivity.class);
                    signature.putExtra("valueType", "signature");
                    signature.putExtra("value", info.getGuiderSignature());
                    ((Activity) getContext()).startActivityForResult(signature, 1);
                }
                break;
        }
    }
}
