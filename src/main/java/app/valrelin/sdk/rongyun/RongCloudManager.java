/*
 * Wraps the RongCloud IM SDK for the signed-in guider. The usual flow starts with join, which
 * installs the user info provider and fetches a token. connectWithToken then stores the token and
 * key, initialises RongCloudClient with the key, registers listeners and message types through
 * init, and connects. Users are told apart by id prefix: dg_ plus the guider id is the current
 * guider, and ldy_ plus a number is a customer. One instance is shared through a holder class.
 */
package app.valrelin.sdk.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.RongTokenBean;
import app.valrelin.model.javabean.customer.CustomerInfoBean;
import app.valrelin.sdk.rongyun.provider.ContactServiceMsgProvider;
import app.valrelin.sdk.rongyun.provider.InfoMsgProvider;
import app.valrelin.sdk.rongyun.provider.LiveMsgProvider;
import app.valrelin.sdk.rongyun.provider.PaidMemberInvitationMsgProvider;
import app.valrelin.sdk.rongyun.provider.VoucherMsgProvider;
import app.valrelin.util.AppPreferences;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.guider.MyInfoActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.androidframe.utils.log.LogUtils;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.rongcloud.GoodsMsgProvider;
import com.u1city.rongcloud.RongCloudClient;
import com.u1city.rongcloud.RongImHelper;
import com.u1city.rongcloud.bean.GuiderExtraInfoForRc;
import com.u1city.rongcloud.listener.ConnectCallback;
import com.u1city.rongcloud.listener.OnUserClickListener;
import com.u1city.rongcloud.message.CustomizeContactServiceMsg;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.rongcloud.message.CustomizeInfoMsg;
import com.u1city.rongcloud.message.CustomizeLiveMsg;
import com.u1city.rongcloud.message.CustomizePaidMemberInvitationMsg;
import com.u1city.rongcloud.message.CustomizeVoucherMsg;
import com.u1city.rongcloud.widget.WidgetInitializer;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public final class RongCloudManager {

    private RongCloudManager() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily. JVM class initialisation ensures it is created once.
     */
    private static class SingletonHolder {
        private static RongCloudManager INSTANCE = new RongCloudManager();
    }

    public static RongCloudManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Both checks compare with RongIM's current status. States such as connecting therefore count
     * as neither connected nor disconnected.
     */
    public boolean isDisconnected() {
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.equals(getConnectionStatus());
    }

    public boolean isConnected() {
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.equals(getConnectionStatus());
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectionStatus() {
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    public void openChat(Context context, String targetNo) {
        openChat(context, targetNo, false);
    }

    public void openChat(Context context, String targetNo, boolean isH5) {
        // If the IM SDK context does not exist yet, the call only logs and returns.
        if (RongContext.getInstance() == null) {
            LogUtils.log("RongCloud SDK not init");
            return;
        }

        if (TextUtils.isEmpty(targetNo)) {
            return;
        }

        if (isH5) {
            if (context != null) {
                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                        .appendQueryParameter("targetId", targetNo)
                        .appendQueryParameter("title", "")
                        .build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Otherwise RongIM opens the private chat directly with an empty title.
            RongIM.getInstance().startPrivateChat(context, targetNo, "");
        }
    }

    public void logout() {
        RongCloudClient.getInstance().disconnect();
        // The token that connectWithToken saved is reset to an empty string after disconnecting.
        AppPreferences.setLoginToken("");
    }

    /**
     * Called by connectWithToken after RongCloudClient.init has received the app key. It sets the
     * private conversation type, a user click listener, each custom message type with its
     * provider, the receive listener and the widgets. The click listener keeps the given context
     * for starting screens.
     */
    public void init(final Context context) {
        RongImHelper.getInstance().setConversationType(Conversation.ConversationType.PRIVATE);
        RongCloudClient.getInstance().setOnUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(UserInfo userInfo) {
                // The id is rebuilt from AppSettings.currentGuider at click time. A click on the
                // guider's own avatar opens MyInfoActivity.
                if (("dg_" + AppSettings.currentGuider.getGuiderId()).equals(userInfo.getUserId())) {
                    Intent intent = new Intent(context, MyInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(userInfo.getUserId()) && userInfo.getUserId().contains("ldy_")) {
                        // The ldy_ text is removed and the rest is read as a customer id, e.g.
                        // ldy_123 gives customer 123. Integer.valueOf throws NumberFormatException
                        // when the rest is not a number.
                        PageNavigator.startCustomerInfo(App.getInstance(), Integer.valueOf(userInfo.getUserId().replace("ldy_", "")),userInfo.getName());
                    } else {
                        LogUtils.log("是一个游客：\n" + "name=" + userInfo.getName() + ";id=" + userInfo.getUserId());
                    }
                }
            }
        });

        //商品消息模板
        RongIM.registerMessageTemplate(new GoodsMsgProvider());
        // Each custom message pairs registerMessageTemplate, which supplies how it is shown, with
        // registerMessageType, which lets the SDK decode that message class.
        RongIM.registerMessageType(CustomizeGoodsMsg.class);

        //信息消息模板
        RongIM.registerMessageTemplate(new InfoMsgProvider());
        RongIM.registerMessageType(CustomizeInfoMsg.class);

        //抵用券消息模板
        RongIM.registerMessageTemplate(new VoucherMsgProvider());
        RongIM.registerMessageType(CustomizeVoucherMsg.class);

        //付费邀请会员消息模板
        RongIM.registerMessageTemplate(new PaidMemberInvitationMsgProvider());
        RongIM.registerMessageType(CustomizePaidMemberInvitationMsg.class);

        //直播消息模板
        RongIM.registerMessageTemplate(new LiveMsgProvider());
        RongIM.registerMessageType(CustomizeLiveMsg.class);

        //联系客服模板
        RongIM.registerMessageType(CustomizeContactServiceMsg.class);
        RongIM.registerMessageTemplate(new ContactServiceMsgProvider());

        //消息事件监听
        RongImHelper.getInstance().setOnReceiveMessageListener(new RongMessageListener());

        //控件初始化
        WidgetInitializer.init(context);
    }

    public void connect(String token) {
        connect(token, null);
    }

    /**
     * Returns early when already connected or when the token is empty. The callback is then not
     * invoked, so repeated joins do not reconnect.
     */
    public void connect(String token, ConnectCallback connectCallback) {
        if (isConnected()) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }
        RongCloudClient.getInstance().connect(token, connectCallback);
    }

    /**
     * Falls back from the real name to the mobile number to a fixed placeholder. For example, a
     * guider with no real name but a mobile number shows the mobile number.
     */
    public String getDisplayName() {
        String displayName;
        if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderRealName())) {
            displayName = AppSettings.currentGuider.getGuiderRealName();
        } else if (!StringUtils2.isEmpty(AppSettings.currentGuider.getMobile())) {
            displayName = AppSettings.currentGuider.getMobile();
        } else {
            displayName = "匿名";
        }
        return displayName;
    }

    /**
     * 设置用户信息提供者，以供 RongIM 在需要用户信息的时候使用。
     */
    public void setUserInfoProvider(final Context context) {
        // The true flag asks RongIM to cache the user info it gets. Ids starting with ldy_ trigger
        // a server lookup without the prefix, and every other id is answered with the current
        // guider's info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String id) {
                if (id.startsWith("ldy_")) {
                    return fetchUserInfo(context ,id.replace("ldy_", ""));
                } else {
                    return buildCurrentUserInfo();
                }
            }
        }, true);
    }

    /**
     * Returns null at once. The customer's info arrives later through the request below, and on
     * success refreshUserInfoCache puts it into RongIM's cache; onError does nothing, so a failed
     * lookup leaves no info.
     */
    private UserInfo fetchUserInfo(Context context, String id) {
        ApiClient.getInstance().getCustomerInfo(Integer.valueOf(id), new HttpCallback(context) {
            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onSuccess(HttpResponse response) {
                CustomerInfoBean data = new GsonParser().create().fromJson(response.getData(), CustomerInfoBean.class);
                // The id is rebuilt with the ldy_ prefix so it matches the id RongIM asked for. A
                // missing picture URL becomes Uri.parse("").
                UserInfo loadUserInfo = new UserInfo("ldy_" + data.getCustomerId(), data.getCustomerName(), Uri.parse(TextUtils.isEmpty(data.getPicUrl()) ? "" : data.getPicUrl()));
                RongIM.getInstance().refreshUserInfoCache(loadUserInfo);
            }
        }, Integer.toString(AppSettings.currentGuider.getGuiderId()));
        return null;
    }

    /**
     * Besides the id, name and logo, the guider's id, store id, nick, alias and business name go
     * into UserInfo's extra as a Gson JSON string. The numeric ids become strings by concatenation
     * with "".
     */
    public UserInfo buildCurrentUserInfo() {
        String id = "dg_" + AppSettings.currentGuider.getGuiderId();
        String displayName = getDisplayName();
        Uri userLogo = Uri.parse(TextUtils.isEmpty(AppSettings.currentGuider.getGuiderLogo()) ?
                "" : AppSettings.currentGuider.getGuiderLogo());
        UserInfo currentUser = new UserInfo(id, displayName, userLogo);
        GuiderExtraInfoForRc guiderExtraInfo = new GuiderExtraInfoForRc();
        guiderExtraInfo.setGuiderId("" + AppSettings.currentGuider.getGuiderId());
        guiderExtraInfo.setStoreId("" + AppSettings.currentGuider.getStoreId());
        guiderExtraInfo.setGuiderNick(AppSettings.currentGuider.getGuiderNick());
        guiderExtraInfo.setGuiderAlias(AppSettings.getGuiderAlias(App.getInstance()));
        guiderExtraInfo.setBusinessName(AppSettings.currentGuider.getBusinessName());
        currentUser.setExtra(new GsonParser().create().toJson(guiderExtraInfo));
        return currentUser;
    }

    /**
     * Pushes the guider's info only when connected and a guider with a positive id is loaded;
     * otherwise it does nothing.
     */
    public void refreshCurrentUser() {
        if (getInstance().isConnected()) {
            if (AppSettings.currentGuider != null && AppSettings.currentGuider.getGuiderId() > 0) {
                UserInfo currentUser = buildCurrentUserInfo();
                setCurrentUser(currentUser);
            }
        }
    }

    public void setCurrentUser(@NonNull UserInfo userInfo) {
        RongCloudClient.getInstance().setCurrentUserInfo(userInfo);
    }

    /**
     * The steps run in order: save the token and key, initialise RongCloudClient with the key,
     * register everything through init, then connect. A null bean does nothing.
     */
    public void connectWithToken(RongTokenBean tokenBean, ConnectCallback connectCallback) {
        if (null != tokenBean) {
            AppPreferences.setLoginToken(tokenBean.getGuiderIMToken());
            AppPreferences.setRcKey(tokenBean.getGuiderIMKey());
            RongCloudClient.getInstance().init(App.getInstance(), tokenBean.getGuiderIMKey());
            //初始化融云
            RongCloudManager.getInstance().init(App.getInstance());
            //连接融云
            connect(tokenBean.getGuiderIMToken(), connectCallback);
        }
    }

    public void connectWithToken(RongTokenBean tokenBean) {
        if (null != tokenBean) {
            connectWithToken(tokenBean, null);
        }
    }

    // ---- home ----
    /** Joins RongCloud as the signed-in guide: the user info provider, then the guide's token is fetched and connected. */
    public void join(Context context) {
        setUserInfoProvider(context);
        // Only success is handled. The result is parsed into a RongTokenBean and passed to
        // connectWithToken, which ignores a null bean.
        ApiClient.getInstance().getRongToken(new HttpCallback(context, false, false) {
            @Override
            public void onSuccess(HttpResponse response) {
                connectWithToken(new GsonParser().create().fromJson(response.getResult(), RongTokenBean.class));
            }
        });
    }
}
