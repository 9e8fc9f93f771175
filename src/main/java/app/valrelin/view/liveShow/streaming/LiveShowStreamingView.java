/*
 * Builds the overlay drawn over a live stream: a full-screen layout with a head bar, a bottom bar,
 * a chat list, a pinned-goods thumbnail and short-lived notices. The host's contract view is
 * passed to the head and bottom views, and this class listens to both the bottom bar and the goods
 * dialog. Incoming chat messages go through addChatMsg into ChatAdapter, which styles each row by
 * sender type and message type. Choosing goods in the dialog sends a custom message through
 * RongCloudManager and updates the thumbnail locally. release() must be called last, because it
 * unbinds the bound views.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.util.ViewStyler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.emojimaster.EmojiconTextView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.CornerSpan;
import com.u1city.rongcloud.RongCloudManager;
import com.u1city.rongcloud.message.CustomizeLiveMsg;
import com.u1city.rongcloud.widget.EmojiParser;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements GoodsListener so the goods dialog can report its count and the selection back here.
 * Implements StreamingBottomView.Listener so the bottom bar's goods button can open that dialog.
 */
public class LiveShowStreamingView extends LinearLayout implements LiveShowGoodsDialog.GoodsListener, StreamingBottomView.Listener {
    private Context context;
    /**
     * Supplied by the host. It is handed to the head and bottom views and to the goods dialog's
     * stream id, and nick clicks call back into it.
     */
    private StreamContract.View liveShowView;

    @Bind(R.id.top_view)
    StreamingHeadView mTopView;
    @Bind(R.id.bottom_view)
    StreamingBottomView mBottomView;
    @Bind(R.id.chat_rv)
    RecyclerView mChatRv;
    @Bind(R.id.goods_pic_iv)
    ImageView mGoodsPicIv;
    @Bind(R.id.goods_price_tv)
    TextView mGoodsPriceTv;
    @Bind(R.id.customer_enter_ll)
    LinearLayout mCustomerEnterLl;
    @Bind(R.id.level_tv)
    TextView mLevelTv;
    @Bind(R.id.msg_tv)
    TextView mMsgTv;
    @Bind(R.id.kick_out_success_tv)
    TextView mKickOutSuccessTv;

    private ChatAdapter chatAdapter;// 消息列表适配器

    private Handler customerEnterHandler;// 顾客进入倒计时
    private Handler kickOutHandler;// 踢出成功倒计时

    private LiveShowGoodsDialog goodsDialog;// 商品弹框

    private LiveTaskBean liveTask;

    public LiveShowStreamingView(Context context, StreamContract.View liveShowView) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.context = context;
        this.liveShowView = liveShowView;

        // The layout must be inflated before ButterKnife.bind, otherwise there are no children to
        // bind. Binding must then finish before the child views are configured below.
        inflate(context, R.layout.view_live_show_streaming, this);
        ButterKnife.bind(this);
        mTopView.setLiveShowView(liveShowView);
        mBottomView.setLiveShowView(liveShowView);
        mBottomView.setListener(this);

        // 聊天列表
        mChatRv.getLayoutParams().width = ScreenUtils.getScreenWidth() * 2 / 3;
        // Just above, the chat list width is capped at two thirds of the screen, e.g. 720px on a
        // 1080px-wide screen.
        mChatRv.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter starts with no messages. Rows are appended one by one through addChatMsg.
        chatAdapter = new ChatAdapter(null);
        mChatRv.setAdapter(chatAdapter);

        // 初始化商品弹框
        goodsDialog = new LiveShowGoodsDialog(context, liveShowView.getStreamId(), this);
        // Goods are refreshed as soon as the dialog is created, before the user ever opens it.
        goodsDialog.refreshGoods();
        // Reverses what onGoodsCollectionClick does: the bottom bar and chat list are hidden while
        // the dialog is up and come back when it closes.
        goodsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomView.setVisibility(View.VISIBLE);
                mChatRv.setVisibility(View.VISIBLE);
            }
        });

        // 点击空白处收起回复框
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty overlay only collapses the reply box when it is open. The
                // null check matters because release() unbinds the views and nulls this field.
                if (mBottomView != null) {
                    if (mBottomView.isReplyShown()) {
                        mBottomView.setReplyVisibility(GONE);
                    }
                }
            }
        });
    }

    public void release() {
        mTopView.release();
        mBottomView.release();

        goodsDialog.release();

        ButterKnife.unbind(this);
    }

    public StreamingHeadView getTopView() {
        return mTopView;
    }

    public StreamingBottomView getBottomView() {
        return mBottomView;
    }

    /** -------------------------- ↓ ↓ 直播信息 ↓ ↓  ---------------------- */

    public void setLiveDetail(LiveTaskBean liveDetail) {
        // A null detail is ignored, so the previously shown details stay.
        if (liveDetail != null) {
            this.liveTask = liveDetail;
            mTopView.setLiveDetail(liveDetail);
        }
    }

    /** --------------------------  ↓ ↓ 进入直播下提示 ↓ ↓  -------------------- */
    /** 显示顾客进入提示 */
    public void showCustomerEnter(String level, String userName) {
        mCustomerEnterLl.setVisibility(VISIBLE);
        // An empty level hides the label. Otherwise it reads "Lv." plus the level, e.g. "3" gives
        // "Lv.3".
        if (StringUtils2.isEmpty(level)) {
            mLevelTv.setVisibility(GONE);
        } else {
            mLevelTv.setVisibility(VISIBLE);
            mLevelTv.setText("Lv." + level);
        }

        // SpanUtils applies setForegroundColor to the segment just appended, so only the user name
        // is colored and the surrounding words keep the default color.
        mMsgTv.setText(new SpanUtils().append((CharSequence) " 您的顾客 ")
                .append((CharSequence) userName)
                .setForegroundColor(Color.parseColor("#fff17d"))
                .append((CharSequence) " 进来了")
                .create());

        // 控制显示时长
        if (customerEnterHandler == null) {
            // Created lazily on first use. The no-argument Handler binds to the calling thread's
            // Looper, so this method must run on a thread that has one, normally the UI thread.
            customerEnterHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (mCustomerEnterLl != null) {
                        mCustomerEnterLl.setVisibility(GONE);
                    }
                }
            };
        }
        // Removing the pending message before posting restarts the countdown. With several
        // arrivals in a row, the banner stays up 2 seconds after the last one.
        customerEnterHandler.removeMessages(0);
        customerEnterHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /** 踢出顾客成功 */
    public void showKickOutSuccess(String userName) {
        // An empty name shows nothing and starts no timer.
        if (!StringUtils2.isEmpty(userName)) {
            mKickOutSuccessTv.setVisibility(VISIBLE);
            mKickOutSuccessTv.setText(userName);

            // 控制显示时长
            if (kickOutHandler == null) {
                kickOutHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (mKickOutSuccessTv != null) {
                            mKickOutSuccessTv.setVisibility(GONE);
                        }
                    }
                };
            }
            // This restarts the countdown the same way as the customer banner, so the kick-out
            // text hides 3 seconds after the latest call.
            kickOutHandler.removeMessages(0);
            kickOutHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /** --------------------------  ↓ ↓ 消息列表 ↓ ↓  -------------------- */

    /** 增加消息 */
    public void addChatMsg(CustomizeLiveMsg message) {
        // 调整聊天列表高度
        if (chatAdapter.getItemCount() == 5) {
            // This runs only when the list holds exactly five messages, i.e. just before the sixth
            // is added. It freezes the list height to those five rows so later messages scroll
            // instead of growing the list. A missing child counts as 36dp; a measured one adds its
            // height plus 10dp. Example at density 3 with rows 60px tall: 5 × (60 + 30) = 450px.
            int viewHeight = 0;
            for (int i = 0; i < 5; i++) {
                View view = mChatRv.getChildAt(i);
                if (view == null) {// 子项不存在时按默认高度计算
                    viewHeight += SizeUtils.dp2px(36.0F);
                } else {
                    // A MeasureSpec of 0 is UNSPECIFIED with size 0. The row therefore reports its
                    // natural height, independent of its current layout.
                    view.measure(0, 0);
                    viewHeight += view.getMeasuredHeight() + SizeUtils.dp2px(10.0F);
                }
            }
            mChatRv.getLayoutParams().height = viewHeight;

            // Once the list scrolls, its top and bottom edges fade over 100px.
            mChatRv.setVerticalFadingEdgeEnabled(true);
            mChatRv.setFadingEdgeLength(100);
        }

        // 刷新消息
        chatAdapter.addData(message);
        // From the sixth message on, the list jumps to the newest row. Fewer rows fit without
        // scrolling.
        if (chatAdapter.getItemCount() >= 6) {
            mChatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * An inner, non-static class, so NickClickSpan can reach this view's liveShowView.
     */
    private class ChatAdapter extends BaseQuickAdapter<CustomizeLiveMsg, BaseViewHolder> {
        public ChatAdapter(@Nullable List<CustomizeLiveMsg> data) {
            super(R.layout.item_live_show_chat, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomizeLiveMsg item) {
            convertMsg(helper, item);
        }

        protected void convertMsg(BaseViewHolder helper, CustomizeLiveMsg item) {
            if (item == null) return;

            EmojiconTextView msgTv = helper.getView(R.id.msg_etv);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan
            // on the nick.
            msgTv.setMovementMethod(LinkMovementMethod.getInstance());// 使span可点击
            SpanUtils utils = new SpanUtils();

            // 显示等级
            String level = item.getLevel();
            // Only senders of type 0 with a non-empty level get a badge. Level "88" shows the ic_v
            // image, but only when AppSettings has a VIP label; otherwise the text badge "Lv."
            // plus level is drawn with CornerSpan.
            if (item.getSenderType() == 0 && !StringUtils2.isEmpty(level)) {
                if ("88".equals(level) && !StringUtils2.isEmpty(AppSettings.getVipLabel())) {
                    utils.appendImage(R.drawable.ic_v, 2);
                } else {
                    // 显示等级
                    String levelStr = "Lv." + level;
                    SpannableString ss = new SpannableString(levelStr);
                    CornerSpan span = new CornerSpan(
                            android.support.v4.content.ContextCompat.getColor(mContext, R.color.color_FF64C5),
                            android.support.v4.content.ContextCompat.getColor(mContext, R.color.white),
                            9,
                            20);
                    span.setMargin(2);
                    ss.setSpan(span, 0, levelStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    utils.append(ss);
                }
            }

            // 显示主播
            if (item.getSenderType() == 1) {
                // A sender of type 1 gets the ic_anchor image followed by a 3dp gap before the
                // nick.
                utils.appendImage(R.drawable.ic_anchor, 2);
                utils.appendSpace(SizeUtils.dp2px(3.0F));
            }

            // 显示用户名
            String nick = item.getNick();
            // The nick is normalized before the emptiness check. The color and the click span
            // apply only to the nick segment, and the color depends on whether the sender type is
            // 1.
            nick = StringUtils2.normalize(nick);
            if (!StringUtils2.isEmpty(nick)) {
                utils.append(nick);
                utils.setForegroundColor(android.support.v4.content.ContextCompat.getColor(mContext, item.getSenderType() == 1 ? R.color.color_80E9FF : R.color.color_FDFF2B));
                utils.setClickSpan(new NickClickSpan(item));
            }

            String content;
            // Type 0 content is shown as sent. Every other type first has the sender's nick
            // stripped from it, using the raw nick rather than the normalized one.
            if (item.getMessageType() == 0) {
                content = item.getContent();
            } else {
                content = stripNickPrefix(item.getNick(), item.getContent());
            }

            // 显示主体消息
            switch (item.getMessageType()) {
                // Type 0 adds a colon in the nick's color, then the content with emoji parsed at
                // the TextView's text size.
                case 0:
                    String text = "：";
                    utils.append(text).setForegroundColor(android.support.v4.content.ContextCompat.getColor(mContext, item.getSenderType() == 1 ? R.color.color_80E9FF : R.color.color_FDFF2B));
                    utils.append(EmojiParser.parse(content, msgTv.getTextSize()));
                    msgTv.setText(utils.create());

                    ViewStyler.getInstance().styleSolid(helper.itemView, SizeUtils.dp2px(10.0F), Color.parseColor("#4d000000"));
                    break;
                case 6:
                    utils.append(content).setForegroundColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.color_FF96C2));
                    msgTv.setText(utils.create());
                    ViewStyler.getInstance().styleSolid(helper.itemView, SizeUtils.dp2px(10.0F), Color.parseColor("#4d000000"));
                    break;
                // Types 1 and 7 use a different row background (#80ff5252) from every other type,
                // and the content keeps the default text color.
                case 1:
                case 7:
                    utils.append(content);
                    msgTv.setText(utils.create());

                    ViewStyler.getInstance().styleSolid(helper.itemView, SizeUtils.dp2px(10.0F), Color.parseColor("#80ff5252"));
                    break;
                // Type 8 colors its content with color_80E9FF, the same color used for a type 1
                // sender's nick.
                case 8:
                    utils.append(content).setForegroundColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.color_80E9FF));
                    msgTv.setText(utils.create());
                    ViewStyler.getInstance().styleSolid(helper.itemView, SizeUtils.dp2px(10.0F), Color.parseColor("#4d000000"));
                    break;
                // Any other type appends the content without a color, on the common background.
                default:
                    utils.append(content);
                    msgTv.setText(utils.create());
                    ViewStyler.getInstance().styleSolid(helper.itemView, SizeUtils.dp2px(10.0F), Color.parseColor("#4d000000"));
                    break;
            }
        }

        // 去掉消息内容中的用户名，拿到有用的消息内容
        private String stripNickPrefix(String nick, String content) {
            // An empty nick or empty content is returned unchanged.
            if (StringUtils2.isEmpty(nick) || StringUtils2.isEmpty(content)) {
                return content;
            }

            if (!isPhoneNumber(nick)) {
                // Pattern.quote makes regex characters in the nick literal, and only the first
                // occurrence is removed. Example: nick "Amy", content "Amy joined" gives "
                // joined".
                content = content.replaceFirst(Pattern.quote(nick), "");
            } else {
                // For phone-like nicks, the code looks for the last three characters. If they are
                // found at index 1 to 8, it drops the first 11 characters, or all of them when the
                // content is shorter. Example: nick "138****1234" in "138****1234 joined" finds
                // "234" at 8, leaving " joined". A match at index 0 does not qualify.
                int headIndex = content.indexOf(nick.substring(nick.length() - 3, nick.length()));
                if (headIndex > 0 && headIndex < 9) {
                    content = content.substring(Math.min(11, content.length()), content.length());
                }
            }

            return content;
        }

        private boolean isPhoneNumber(String name) {
            if (StringUtils2.isEmpty(name)) return false;
            // Matches a "1" followed by exactly ten digits or asterisks, 11 characters in all, so
            // masked numbers also count.
            String tell = "^1[\\*\\d]{10}$";
            return name.matches(tell);
        }

        /**
         * Holds the message its nick belongs to. ClickableSpan's onClick(View) also satisfies
         * View.OnClickListener.
         */
        private class NickClickSpan extends ClickableSpan implements View.OnClickListener {
            private CustomizeLiveMsg msg;

            NickClickSpan(CustomizeLiveMsg msg) {
                this.msg = msg;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so ClickableSpan's link color is not applied and the nick
                // keeps the foreground color set earlier.
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View v) {
                if (msg != null) {
                    liveShowView.showCustomMessage(msg);
                }
            }
        }
    }

    /** -------------------------- ↓ ↓ 商品 ↓ ↓  ----------------------- */
    public void refreshGoodsDialog() {
        // Asks the dialog to reload its goods, the same call made once in the constructor.
        goodsDialog.refreshGoods();
    }

    @Override
    public void updateGoodsCount(int count) {
        // The count comes from the goods dialog. The null check covers calls arriving after
        // release().
        if (mBottomView != null) {
            mBottomView.setGoodsBadge(count);
        }
    }

    @Override
    public void onGoodsSelected(GoodsBean goods) {
        // A chosen item is sent as message type 3 with its item id, picture URL and store id. A
        // null selection is sent as type 4 with no payload. Either way, the local thumbnail is
        // then updated to match.
        if (goods != null) {
            CustomizeLiveMsg msg = new CustomizeLiveMsg();
            msg.setMessageType(3);
            msg.setItemId(goods.getLocalItemId());
            msg.setPicUrl(goods.getPicUrl());
            msg.setStoreId(goods.getTmallShopId());
            RongCloudManager.getInstance().sendMessage(msg);
        } else {
            CustomizeLiveMsg msg = new CustomizeLiveMsg();
            msg.setMessageType(4);
            RongCloudManager.getInstance().sendMessage(msg);
        }

        showGoods(goods);
    }

    @Override
    public void onGoodsCollectionClick() {
        // Hides the bottom bar and chat list for as long as the dialog is open; the dismiss
        // listener set in the constructor restores them.
        if (goodsDialog != null) {
            mBottomView.setVisibility(GONE);
            mChatRv.setVisibility(GONE);
            goodsDialog.show();
        }
    }

    private void showGoods(GoodsBean goods) {
        // A null item hides both the thumbnail and the price.
        if (goods == null) {
            mGoodsPicIv.setVisibility(GONE);
            mGoodsPriceTv.setVisibility(GONE);
        } else {
            mGoodsPicIv.setVisibility(VISIBLE);
            mGoodsPriceTv.setVisibility(VISIBLE);

            // Requests a picture sized 100 and draws it with 2dp rounded corners.
            String picUrl = ImageUrlUtils.getSizedUrl(context, goods.getPicUrl(), 100);
            ImageLoader.getInstance().displayRound(picUrl, mGoodsPicIv, SizeUtils.dp2px(2.0F));
            // Shows the promotion price text when the promotion price is above 0, otherwise the
            // regular price text.
            mGoodsPriceTv.setText(goods.getPromotionPrice() > 0 ? goods.getPromotionPriceText() : goods.getPriceText());
            ViewStyler.getInstance().styleSolid(mGoodsPriceTv, SizeUtils.dp2px(2.0F), Color.parseColor("#80000000"));
        }
    }

    /**
     * Tapping the thumbnail or the price opens the goods dialog, just as the bottom bar's goods
     * button does.
     */
    @OnClick({R.id.goods_pic_iv, R.id.goods_price_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_pic_iv:
            case R.id.goods_price_tv:
                onGoodsCollectionClick();
                break;
        }
    }
}
