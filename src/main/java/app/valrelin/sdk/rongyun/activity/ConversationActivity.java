/*
 * Hosts a one-to-one chat screen built on the Rong IM conversation fragment. initData reads
 * targetId and the conversation type from the launching URI, wires the toolbar and typing
 * indicator, and asks the presenter for customer details. handleIntent either reconnects the IM
 * client first, using a saved or freshly fetched token, or calls openConversation, which attaches
 * GuestConversationFragment and this send listener. A targetId without the "ldy_" prefix marks a
 * guest chat, which skips the phone, profile, presence and contact-flag calls. EventBus events
 * push text and goods messages into the same private conversation.
 */
package app.valrelin.sdk.rongyun.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.App;
import app.valrelin.model.event.GoodsListHolder;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.sdk.rongyun.listener.RongMessageInterceptor;
import app.valrelin.util.AppPreferences;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.customView.ConfirmDialog;
import app.valrelin.view.homepage.MainActivity;

import butterknife.Bind;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.permission.callback.PermissionCallback;
import com.u1city.rongcloud.RongCloudClient;
import com.u1city.rongcloud.RongImHelper;
import com.u1city.rongcloud.listener.ConnectCallback;
import com.u1city.rongcloud.event.SendMessageEvent;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话
 */
public class ConversationActivity extends BaseToolbarActivity2 implements ConversationContract.ConversationView, RongIM.OnSendMessageListener {
    /**
     * Message codes for typingHandler: MSG_TITLE restores the saved title, and MSG_TYPING and
     * MSG_VOICE show the typing or speaking text.
     */
    private static final int MSG_TITLE = 0;
    private static final int MSG_TYPING = 1;
    private static final int MSG_VOICE = 2;

    /**
     * 融云通话的对象id
     */
    private String targetId;
    /**
     * 通话姓名
     */
    private String title;
    /**
     * 会话类型
     */
    private Conversation.ConversationType conversationType;
    /**
     * 当前顾客状态 "1":在线 其他:离线
     */
    private String presenceStatus = "0";

    /**
     * These fields are package-private because ConversationActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rong_chat_target_name_tv)
    TextView mTvTitle;
    @Bind(R.id.rong_chat_distance_tv)
    TextView mTvPresenceStatus;
    @Bind(R.id.rong_chat_phone_iv)
    ImageView mIvPhone;
    @Bind(R.id.rong_chat_customer_info_iv)
    ImageView mIvCustomerInfo;
    /**
     * Null until openConversation runs, and onKeyDown checks for null before using it.
     */
    private GuestConversationFragment conversationFragment;

    /**
     * 当前会话是否游客会话
     */
    private boolean isGuest;
    /**
     * 顾客电话
     */
    private String phone;
    /**
     * Built on the first call and then reused, so its message keeps the phone number that was
     * known when it was created.
     */
    private ConfirmDialog phoneDialog;

    /**
     * Has no looper argument, so it uses the looper of the thread that runs setTypingListener and
     * turns IM typing callbacks into title changes on that thread.
     */
    private Handler typingHandler;

    /**
     * 是否从推送信息跳转过来的，返回时回到主页
     */
    private boolean fromPush;
    /**
     * 首条消息发送成功后只通知服务器一次
     */
    private boolean firstMessageSent = false;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Callers cast getPresenter() back to ConversationPresenter, so this must keep returning
        // that type.
        return newConversationPresenter();
    }

    @NonNull
    public ConversationPresenter newConversationPresenter() {
        return new ConversationPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_single;
    }

    @Override
    public void initData() {
        // parseIntent must run before initListeners and loadCustomer, because both read the
        // isGuest and targetId values it sets.
        EventBus.getDefault().register(this);
        setupToolbar();
        parseIntent();
        initListeners();
        loadCustomer();
    }

    public void setupToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_back);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            //targetId:对方的ID
            targetId = intent.getData().getQueryParameter("targetId");
            if (!TextUtils.isEmpty(targetId)) {
                isGuest = !targetId.startsWith("ldy_");
            }
            //conversationType:会话类型
            conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            handleIntent(intent);
        }
    }

    private void initListeners() {
        setClickListeners();
        setTypingListener();
    }

    /**
     * 为Toolbar设置点击事件
     */
    private void setClickListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Guest chats get no listeners here, and showGuestHeader also hides these two icons.
        if (!isGuest) {
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallDialog();
                }
            });
            mIvCustomerInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the prefix to get the numeric id, so "ldy_123" becomes 123.
                    PageNavigator.startCustomerInfo(App.getInstance(), Integer.valueOf(targetId.replace("ldy_", "")), title);
                }
            });
        }
    }

    /**
     * 显示电话提醒框
     */
    private void showCallDialog() {
        // phone is set only by showCustomerInfo, so the toast also appears before the customer
        // details have loaded.
        if (StringUtils2.isEmpty(phone)) {
            showToast("该顾客还未留下联系电话");
        } else {
            if (phoneDialog == null) {
                phoneDialog = new ConfirmDialog(this);
                phoneDialog.setMessage("是否拨打" + phone);
                phoneDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ConversationActivity.this, "storePhoneEvent");
                        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // The call starts only after CALL_PHONE is granted, and the dialog is
                        // dismissed on both outcomes.
                        checkPermissions(new PermissionCallback() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onGranted() {
                                startActivity(callIntent);
                                phoneDialog.dismiss();
                            }

                            @Override
                            public void onDenied() {
                                phoneDialog.dismiss();
                                showToast("权限请求失败");
                            }
                        }, new String[][]{{Manifest.permission.CALL_PHONE}});
                    }
                });
                phoneDialog.setOnCancelClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        phoneDialog.dismiss();
                    }
                });
            }
            phoneDialog.show();
        }
    }

    /**
     * 设置对方状态监听
     */
    private void setTypingListener() {
        typingHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TITLE:
                        mTvTitle.setText(title);
                        break;
                    case MSG_TYPING:
                        mTvTitle.setText("对方正在输入...");
                        break;
                    case MSG_VOICE:
                        mTvTitle.setText("对方正在讲话...");
                        break;
                }
                return true;
            }
        });
        // The listener is a static, global one, which is why onDestroy sets it back to null.
        // Callbacks for other conversations are ignored by the type and id check.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {

            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type,
                                              String id, Collection<TypingStatus> collection) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(conversationType) && id.equals(targetId)) {
                    int count = collection.size();
                    //count表示当前会话中正在输入的用户数量，判断大于0就可以给予显示了
                    if (count > 0) {
                        Iterator iterator = collection.iterator();
                        // Only the first typing status is inspected. Content types other than text
                        // and voice send no message, so the title stays as it is.
                        TypingStatus status = (TypingStatus) iterator.next();
                        //objectName表示当前会话正在输入的消息类型，通过不同的消息类型显示不同的文本
                        String objectName = status.getTypingContentType();

                        // The tag values are the object names Rong uses for text and voice
                        // messages, compared here against getTypingContentType.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息类型
                        if (objectName.equals(textTag.value())) {
                            typingHandler.sendEmptyMessage(MSG_TYPING);
                        } else if (objectName.equals(voiceTag.value())) {
                            typingHandler.sendEmptyMessage(MSG_VOICE);
                        }
                    } else {
                        //当前会话没有用户正在输入，标题栏仍显示原来标题
                        typingHandler.sendEmptyMessage(MSG_TITLE);
                    }
                }
            }
        });
    }

    /**
     * 处理进入该页面的情景:1.容云连接断开->重新连接 2.容云连接上->直接进入会话
     */
    private void handleIntent(Intent intent) {
        // Cases for the rong scheme with an isFromPush parameter: "true" sets fromPush and
        // reconnects. Otherwise a disconnected client reconnects, unless the path is a system
        // conversation, which sends the user to MainActivity. A connected client opens the chat.
        // Any other URI reconnects after 300 ms if the client is disconnected, and otherwise opens
        // the chat right away.
        if (intent == null || intent.getData() == null) {
            return;
        }

        if ("rong".equals(intent.getData().getScheme()) && intent.getData().getQueryParameter("isFromPush") != null) {
            if ("true".equals(intent.getData().getQueryParameter("isFromPush"))) {
                //从推送进入，重新连接容云
                fromPush = true;
                connectRongCloud();
            } else if (RongCloudManager.getInstance().isDisconnected()) {
                //容云连接断开，系统会话跳转到主页，其他会话重新连接容云
                if (intent.getData().getPath().contains("conversation/system")) {
                    // A system conversation is not opened here; MainActivity receives the
                    // "systemconversation" extra instead.
                    Intent intent1 = new Intent(this, MainActivity.class);
                    intent1.putExtra("systemconversation", true);
                    startActivity(intent1);
                } else {
                    connectRongCloud();
                }
            } else if (intent.getData().getPath().contains("conversation/system")) {
                //系统会话跳转到主页
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("systemconversation", true);
                startActivity(intent1);
            } else {
                openConversation(conversationType, targetId);
            }
        } else {
            if (RongCloudManager.getInstance().isDisconnected()) {
                // Runs connectRongCloud 300 ms later on a Handler tied to the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectRongCloud();
                    }
                }, 300);
            } else {
                openConversation(conversationType, targetId);
            }
        }
    }

    /**
     * 打开会话界面，一定要在融云连接成功后使用
     *
     * @param targetId       对方的ID
     * @param conversationType   会话类型
     */
    private void openConversation(Conversation.ConversationType conversationType, String targetId) {
        // Sets the global message interceptor before the fragment starts receiving messages.
        registerRongListener();
        String currentConversationFullname = "rong://" + getApplicationInfo().packageName;
        Uri uri = Uri.parse(currentConversationFullname).buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase()).appendQueryParameter("targetId", targetId).build();
        conversationFragment = new GuestConversationFragment();
        conversationFragment.setUri(uri);
        //将会话Fragment添加到页面
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, conversationFragment);
        transaction.commit();
        // Registers this activity so that onSend and onSent see every message sent from the chat;
        // onDestroy clears it.
        RongIM.getInstance().setSendMessageListener(this);
        //展示顾客的在线状态
        if (!isGuest) {
            loadPresence();
        }
    }

    private void loadCustomer() {
        // Customer chats fetch details asynchronously, and the presenter's result arrives through
        // showCustomerInfo.
        if (isGuest) {
            showGuestHeader();
        } else if (targetId != null) {
            ((ConversationPresenter) getPresenter()).loadCustomerInfo(targetId.replace("ldy_", ""));
        }
    }

    /**
     * 显示私聊游客的顶部布局，只显示标题名
     */
    private void showGuestHeader() {
        mTvPresenceStatus.setVisibility(View.GONE);
        mIvPhone.setVisibility(View.INVISIBLE);
        mIvCustomerInfo.setVisibility(View.INVISIBLE);
        // A guest id "abc" gives the title "游客abc", which MSG_TITLE later restores.
        title = "游客" + targetId;
        mTvTitle.setText(title);
    }

    /**
     * 设置融云消息拦截
     */
    private void registerRongListener() {
        RongCloudClient.getInstance().setMessageInterceptor(new RongMessageInterceptor());
    }

    private void loadPresence() {
        ((ConversationPresenter) getPresenter()).loadPresenceStatus(targetId.replace("ldy_", ""));
    }

    /**
     * 链接融云服务
     */
    private void connectRongCloud() {
        // An empty token fetches a new one through the presenter, which calls showGuiderToken and
        // then connectWithToken. A null token is not equal to "", so it goes straight to
        // connectWithToken.
        String token = AppPreferences.getLoginToken();
        if ("".equals(token)) {
            //本地没有token，重新请求token
            ((ConversationPresenter) getPresenter()).loadGuiderToken();
        } else {
            connectWithToken(token);
        }
    }

    private void connectWithToken(String token){
        //不论连接结果如何都打开会话
        RongCloudClient.getInstance().connect(token, new ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // Each of the three outcomes hides the loading view before opening the chat.
                hideLoading();
                openConversation(conversationType, targetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                hideLoading();
                openConversation(conversationType, targetId);
            }

            @Override
            public void onTokenIncorrect() {
                hideLoading();
                openConversation(conversationType, targetId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        //退出界面取消监听
        RongIMClient.setTypingStatusListener(null);
        //清除发送消息监听
        RongIM.getInstance().setSendMessageListener(null);
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Acts only when the fragment exists and did not handle the back key itself.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && conversationFragment != null && !conversationFragment.onBackPressed()) {
            // fromPush is cleared so that only the first back press opens MainActivity.
            if (fromPush) {
                fromPush = false;
                startActivity(new Intent(this, MainActivity.class));
            } else if (conversationFragment.isLocationSharing()) {
                conversationFragment.showQuitLocationSharingDialog(this);
                // Returns true only in the location-sharing case; every other path returns false.
                ret = true;
            } else {
                closeActivity();
            }
        }
        return ret;
    }

    @Override
    public void showPresenceStatus(String presenceStatus) {
        // The stored value also decides in onSent whether the first sent message notifies the
        // server.
        this.presenceStatus = presenceStatus;
        // "1" means online, and any other value, including the presenter's failure value "0",
        // shows offline.
        if ("1".equals(this.presenceStatus)) {
            mTvPresenceStatus.setText(R.string.online);
            mTvPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.online_dot), null, null, null);
        } else {
            mTvPresenceStatus.setText(R.string.offline);
            mTvPresenceStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.offline_dot), null, null, null);
        }
    }

    @Override
    public void showCustomerInfo(CustomerInfoBean customerInfo) {
        // title is also what MSG_TITLE restores after a typing indicator.
        title = buildDisplayName(customerInfo);
        phone = customerInfo.getMobile();
        mTvTitle.setText(title);
    }

    /**
     * 获取导购融云token成功后回调
     */
    @Override
    public void showGuiderToken(String token) {
        connectWithToken(token);
    }

    /**
     * Nickname "Amy" with remark "VIP" gives "Amy(VIP)". If the two are equal, only the remark is
     * used. Without either, the mobile number is used, and failing that, "匿名".
     */
    private static String buildDisplayName(CustomerInfoBean customerInfo) {
        if (!StringUtils2.isEmpty(customerInfo.getRemark()) && !StringUtils2.isEmpty(customerInfo.getNickName()) && !customerInfo.getNickName().equals(customerInfo.getRemark())) {
            return customerInfo.getNickName() + "(" + customerInfo.getRemark() + ")";
        } else if (!StringUtils2.isEmpty(customerInfo.getRemark())) {
            return customerInfo.getRemark();
        } else if (!StringUtils2.isEmpty(customerInfo.getNickName())) {
            return customerInfo.getNickName();
        } else if (!StringUtils2.isEmpty(customerInfo.getMobile())) {
            return customerInfo.getMobile();
        }
        return "匿名";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsgSendEvent(SendMessageEvent event) {
        MessageContent message = event.getMessage();
        // Every event goes to the PRIVATE conversation with targetId, whatever conversationType
        // was parsed, with empty push content and data and no callback.
        RongImHelper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, message, "", "", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGoodsSendEvent(GoodsListHolder event) {
        ArrayList<GoodsBean> goodsBeens = event.getGoodsList();
        // Sends one goods message for each item, in list order, so an empty list sends nothing.
        // The price goes through Double.toString, so 10 becomes "10.0".
        int length = goodsBeens.size();
        for (int i = 0; i < length; i++) {
            CustomizeGoodsMsg customMsg = new CustomizeGoodsMsg();
            customMsg.setTitle(goodsBeens.get(i).getTitle());
            customMsg.setPicUrl(goodsBeens.get(i).getPicUrl());
            customMsg.setItemId(goodsBeens.get(i).getLocalItemId());
            customMsg.setPrice(Double.toString(goodsBeens.get(i).getPrice()));
            RongImHelper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, customMsg, "", "", null);
        }
    }

    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Returning the message unchanged lets the send go ahead as it is.
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode code) {
        // The failure codes are matched, but nothing is done for them.
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {
            if ((code == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) ||
                    (code == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) ||
                    (code == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
                //不在讨论组之类的情况
            } else if (code == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在对方的黑名单中
            }
        } else if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.SENT) {
            // The server is notified at most once per activity instance, on the first successful
            // send while the customer is not online. If the customer is online, the flag stays
            // unset, so a later send can still trigger the notification. Guest chats only set the
            // flag.
            if (!"1".equals(presenceStatus) && !firstMessageSent) {
                if(!isGuest){//非游客时 通知服务器 更新MarkFlag标记
                    ((ConversationPresenter) getPresenter()).notifyCustomerContact(targetId.replace("ldy_", ""));
                }
                firstMessageSent = true;
            }
        }

        return false;
    }
}
