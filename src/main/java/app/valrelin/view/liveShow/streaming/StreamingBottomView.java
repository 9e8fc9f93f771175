/*
 * Provides the bottom control bar of the streaming overlay: a button row for the reply box,
 * sharing, an options popup and the goods collection. The reply box is a ReplyFragment added
 * lazily into reply_fl through the contract view's fragment manager. replyShown tracks whether it
 * is up, and it swaps places with the button row. setLiveShowView must be called before the
 * message or share buttons are used, and the goods button is forwarded to the Listener set by the
 * host.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.rongcloud.fragment.ReplyFragment;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

import org.greenrobot.eventbus.EventBus;

public class StreamingBottomView extends LinearLayout {
    public interface Listener {
        void onGoodsCollectionClick();
    }

    private Context context;
    private StreamContract.View liveShowView;
    private ReplyFragment replyFragment;
    /**
     * Created on the first setGoodsBadge call and attached to the goods button's top-end corner.
     */
    private q.rorbin.badgeview.Badge badgeView;
    private StreamOptionsPopup optionsPopup;

    private Listener listener;

    /**
     * Changed only by setReplyVisibility, so it mirrors the reply container's state.
     */
    private boolean replyShown;

    @Bind(R.id.buttons_ll)
    LinearLayout mButtonsLl;
    @Bind(R.id.reply_fl)
    FrameLayout replyFl;
    @Bind(R.id.message_iv)
    ImageView messageIv;
    @Bind(R.id.share_iv)
    ImageView shareIv;
    @Bind(R.id.options_iv)
    ImageView optionsIv;
    @Bind(R.id.goods_collection_iv)
    ImageView goodsCollectionIv;

    public StreamingBottomView(Context context) {
        this(context, null);
    }

    public StreamingBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.view_live_show_streaming_bottom, this);
        ButterKnife.bind(this);
    }

    public void release() {
        ButterKnife.unbind(this);
    }

    public boolean isReplyShown() {
        return replyShown;
    }

    public void setLiveShowView(StreamContract.View view) {
        this.liveShowView = view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The first call creates the fragment and adds it to reply_fl, tagged with its class name;
     * later calls show the same instance. The keyboard is then raised and the container marked
     * shown. Nothing happens when no contract view has been set.
     */
    private void showReplyFragment() {
        if (liveShowView != null) {
            FragmentTransaction transaction = liveShowView.getSupportFragmentManager().beginTransaction();

            if (replyFragment == null) {
                replyFragment = ReplyFragment.newInstance(false);
                transaction.add(R.id.reply_fl, replyFragment, ReplyFragment.class.getName());
            } else {
                transaction.show(replyFragment);
            }

            transaction.commit();

            com.blankj.utilcode.util.KeyboardUtils.showSoftInput(this);

            setReplyVisibility(VISIBLE);
        }
    }

    /**
     * Only GONE counts as hidden: it clears replyShown, hides the input and keyboard, and brings
     * the buttons back. Any other value, including INVISIBLE, counts as shown and calls onShown on
     * an existing fragment.
     */
    public void setReplyVisibility(int visibility) {
        replyFl.setVisibility(visibility);
        if (visibility == GONE) {
            replyShown = false;
            // 隐藏输入框时,隐藏掉键盘
            if (replyFragment != null) {
                replyFragment.setInputVisible(false);
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
            }
            mButtonsLl.setVisibility(VISIBLE);
        } else {
            replyShown = true;
            mButtonsLl.setVisibility(GONE);

            if (replyFragment != null) {
                replyFragment.onShown();
            }
        }
    }

    private void share() {
        // Without a current task nothing is shared. Title, summary, image and link all come from
        // that task, and the platform list from ShareConfig.getPlatforms(4).
        if (liveShowView.getCurrentTask() != null) {
            ShareContent ss = new ShareContent();
            ss.setTitle(liveShowView.getCurrentTask().getShareTitle());
            ss.setSummary(liveShowView.getCurrentTask().getShareSummary());
            ss.setImageUrl(liveShowView.getCurrentTask().getLivePicUrl());
            ss.setTargetUrl(liveShowView.getCurrentTask().getShareUrl());
            ShareHelper.share(context, ss, ShareConfig.getPlatforms(4), null, new ShareCallback() {
                @Override
                public void onShareResult(int shareType, Platform sharePlatform) {
                    if (shareType == 3) {
                        // 复制链接时发送事件
                        EventBus.getDefault().post("ShareCopy");
                    }
                }
            });
        }
    }

    /** 商品角标 */
    public void setGoodsBadge(int badge) {
        if (badgeView == null) {
            badgeView = new q.rorbin.badgeview.QBadgeView(context).bindTarget(goodsCollectionIv).setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeTextSize(8.0F, true);
        }

        // A count of 0 hides the badge. Any other value is shown as the badge number.
        if (badge == 0) {
            badgeView.hide(false);
        } else {
            badgeView.setBadgeNumber(badge);
        }
    }

    @OnClick({R.id.message_iv, R.id.share_iv, R.id.options_iv, R.id.goods_collection_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_iv:
                showReplyFragment();
                break;
            case R.id.share_iv:
                share();
                break;
            case R.id.options_iv:
                if (optionsPopup == null) {
                    // The popup is built once and reused. The hosting Context must implement
                    // StreamOptionsPopup.OptionsListener, or this cast throws on the first tap.
                    optionsPopup = new StreamOptionsPopup(context, (StreamOptionsPopup.OptionsListener) context);
                }
                optionsPopup.show(view);
                break;
            case R.id.goods_collection_iv:
                // Without a listener the goods button does nothing.
                if (listener != null) {
                    listener.onGoodsCollectionClick();
                }
                break;
        }
    }
}
