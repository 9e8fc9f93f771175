/*
 * Wraps the chat SDK behind one shared instance. init strips the scheme from the host and derives
 * the customer token from the current guider. Only when that token is non-empty does it set up the
 * SDK, bind the new-message callback and register the device. Each later call first passes
 * isServiceReady, which needs the chat flag in AppPreferences, a token and a current guider.
 * startChat fills the commodity, product and storeId fields before buildConfig copies them into
 * the config. The click callbacks registered there then act on those fields and on handleLink when
 * the chat screen fires them.
 */
package app.valrelin.sdk.chat;

import android.content.Context;
import android.net.Uri;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.StoreStatus;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.share.url.ShareUrlBuilder;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.util.AppPreferences;
import app.valrelin.util.PageNavigator;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.toast.ToastHelper;
import com.u1city.udesk.UdeskLog;
import com.u1city.udesk.UdeskSDKManager;
import com.u1city.udesk.callback.IFunctionItemClickCallBack;
import com.u1city.udesk.callback.INavigationItemClickCallBack;
import com.u1city.udesk.callback.IProductMessageWebonCliclk;
import com.u1city.udesk.callback.ITxtMessageWebonCliclk;
import com.u1city.udesk.callback.IUdeskProductSelectCallBack;
import com.u1city.udesk.callback.IUdeskStructMessageCallBack;
import com.u1city.udesk.config.UdeskConfig;
import com.u1city.udesk.messagemanager.UdeskMessageManager;
import com.u1city.udesk.model.FunctionMode;
import com.u1city.udesk.model.MsgNotice;
import com.u1city.udesk.model.NavigationMode;
import com.u1city.udesk.model.UdeskCommodityItem;
import com.u1city.udesk.presenter.ChatActivityPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import udesk.core.model.MessageInfo;
import udesk.core.model.Product;

/**
 * <p>
 * udesk帮助类
 */
public class UdeskHelper {
    private static final String TAG             ="DgUdeskHelper";
    private static final int    defaultMode    =0;
    private static final int    defaultFlag    =0;

    /**
     * Built from the goods last passed to startChat. Both stay null when no goods or no store id
     * were given. buildConfig and the navigation callback read these fields.
     */
    private UdeskCommodityItem commodity=null;
    private Product            product  =null;
    /**
     * 是否已经初始化
     */
    private boolean   initialized     =false;
    private String    apiKey;
    private String    secretKey;
    private String    host;
    private Context   appContext;
    /**
     * Comes from UdeskConstants.buildUserTag and is fixed at init time. Every SDK call passes it
     * to identify this guider, and an empty value keeps isServiceReady false.
     */
    private String    customerToken;
    /**
     * Store used in product links and in the customer description, replaced by each startChat
     * call.
     */
    private String    storeId;

    private UdeskHelper() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call.
     */
    static class SingletonHolder {
        private static UdeskHelper INSTANCE=new UdeskHelper();
    }

    public static UdeskHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String host, String apiKey, String secretKey) {
        // Keeps the application context, so the singleton does not hold on to the Activity that
        // called init.
        appContext=context.getApplicationContext();

        this.apiKey=apiKey;
        this.secretKey=secretKey;

        // The SDK receives the host without its scheme. replace drops every occurrence of the
        // prefix, and a host without one is kept as given.
        if (host.contains("http://")) {
            this.host=host.replace("http://", "");
        } else if (host.contains("https://")) {
            this.host=host.replace("https://", "");
        } else {
            this.host=host;
        }

        // The token is read only here, so a guider set after init leaves it empty until init runs
        // again.
        customerToken=UdeskConstants.buildUserTag();

        // With an empty token nothing is set up and initialized stays false, so a later init call
        // can still complete the setup.
        if (!StringUtils2.isEmpty(customerToken)) {
            UdeskSDKManager.getInstance().initApiKey(appContext, this.host, this.secretKey, this.apiKey);
            // 按方法名 "OnNewMsgNotice" 绑定新消息回调
            UdeskMessageManager.getInstance().event_OnNewMsgNotice.bind(this, "OnNewMsgNotice");
            // The registration tag is "Guider" plus the id, which differs from the "dg_" customer
            // token.
            registerDevice(UdeskConstants.getGuiderName());
            initialized=true;
        }
    }

    /**
     * 有新消息到来
     *
     * @param msgNotice msgNotice
     */
    public void OnNewMsgNotice(MsgNotice msgNotice) {
        // The method is bound by name in init, so renaming it or changing its parameter type stops
        // delivery without any compile error. It shows the message content as a notification and
        // posts StoreStatus for event subscribers.
        if (msgNotice != null) {
            UdeskLog.debug(TAG + "收到msgNotice");
            NotificationHelper.getInstance().showNotification(appContext.getApplicationContext(), msgNotice.getContent());
            EventBus.getDefault().post(new StoreStatus());
        }
    }

    /**
     * 是否初始化
     *
     * @return 是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 是否可以使用udesk
     */
    private boolean canUseUdesk() {
        // Silent form of isServiceReady, used by helpers that return a default instead of
        // prompting the user.
        return isServiceReady(false);
    }

    /**
     * 判断客服服务是否准备好
     *
     * @param displayToast 出错是否显示Toast提示
     * @return 准备好返回true
     */
    private boolean isServiceReady(boolean displayToast) {
        // Checks run in order. With the chat flag off the result is false, and the SDK is logged
        // out if it was set up. With the flag on, a non-empty token and a guider, the result is
        // true. Otherwise the result is false, with a toast only when displayToast is set.
        if (!AppPreferences.isUdeskToken()) {
            if (displayToast) {
                ToastHelper.show("商家未开启客服系统");
            }
            if (initialized) {
                UdeskSDKManager.getInstance().logoutUdesk(appContext);
            }
        } else if (!(StringUtils2.isEmpty(customerToken) || AppSettings.currentGuider == null)) {
            return true;
        } else if (displayToast) {
            ToastHelper.show("未找到顾客信息");
        }
        return false;
    }

    /**
     * 删除消息
     */
    public void deleteMessages() {
        if (canUseUdesk()) {
            UdeskSDKManager.getInstance().deleteMsg(appContext, customerToken);
        }
    }

    /**
     * 退出客服系统
     */
    public void logout() {
        if (canUseUdesk()) {
            UdeskSDKManager.getInstance().logoutUdesk(appContext);

            // Clearing the flag stops a later isServiceReady call with the chat flag off from
            // logging out a second time.
            this.initialized=false;
        }
    }

    /**
     * 启动Udesk
     */
    public void startDefaultChat() {
        // Opens a chat with no goods, routed by the agent and group ids stored in AppPreferences.
        startChat((GoodsBean) null, null, AppPreferences.getServiceAgentId(), AppPreferences.getServiceGroupId());
    }

    public void startChatForGoods(GoodsBean bean, String storeId) {
        startChat(bean, storeId, AppPreferences.getServiceAgentId(), AppPreferences.getServiceGroupId());
    }

    /**
     * 启动Udesk
     *
     * @param bean    商品
     * @param agentId agentId
     * @param groupId groupId
     */
    public void startChat(GoodsBean bean, String storeId, String agentId, String groupId) {
        // isServiceReady(true) shows the reason as a toast before this returns.
        if (!isServiceReady(true)) {
            return;
        }

        this.storeId=storeId;
        // Without a given store id, the guider's own store id is used in string form. This gives
        // buildCommodity and buildProduct a non-empty id whenever goods are passed.
        if (StringUtils2.isEmpty(this.storeId)) {
            this.storeId=String.valueOf(AppSettings.currentGuider.getStoreId());
        }

        // Both are built before buildConfig, which copies these fields into the config. With bean
        // null both are null and the chat opens without a goods card.
        commodity=buildCommodity(bean);
        product=buildProduct(bean);
        // commodity and product are built under the same condition, so commodity is non-null
        // whenever product is.
        if (product != null) {
            commodity.setProduct(product);
        }
        UdeskConfig.Builder uBuilder=buildConfig();

        // An agent id wins over a group id, and only one of them is passed. With both empty
        // neither is set.
        if (!StringUtils2.isEmpty(agentId)) {
            uBuilder.setAgentId(agentId, true);
        } else if (!StringUtils2.isEmpty(groupId)) {
            uBuilder.setGroupId(groupId, true);
        }

        // This also needs a guider id other than 0, which isServiceReady does not check.
        if (AppSettings.currentGuider != null && AppSettings.currentGuider.getGuiderId() != 0) {
            UdeskSDKManager.getInstance().entryChat(appContext, uBuilder.build(), customerToken);
        } else {
            ToastHelper.show("用户信息不全,无法联系在线客服");
        }
    }

    /**
     * 获取未读消息列表
     *
     * @return 未读消息列表
     */
    public List<MessageInfo> getUnreadMessages() {
        // Returns an empty list rather than null when the service is not ready.
        List<MessageInfo> messageList=new ArrayList<>();
        if (canUseUdesk()) {
            messageList=UdeskSDKManager.getInstance().getUnReadMessages(appContext, customerToken);
        }
        return messageList;
    }

    /**
     * 获取未读消息数量
     *
     * @return 消息数量
     */
    public int getUnreadCount() {
        // Returns 0 when not ready, which callers cannot tell apart from having no unread
        // messages.
        int count=0;
        if (canUseUdesk()) {
            count=UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount(appContext, customerToken);
        }
        return count;
    }

    /**
     * 注册到Udesk系统
     *
     * @param userTag 用户标识
     */
    private void registerDevice(String userTag) {
        UdeskSDKManager.getInstance().setRegisterId(appContext, userTag);
    }

    /**
     * 构建udesk配置
     */
    private UdeskConfig.Builder buildConfig() {
        // Reads the commodity, product and storeId fields, so it must run after startChat sets
        // them. Each call creates new callback objects.
        UdeskConfig.Builder builder=new UdeskConfig.Builder();
        builder.setUdeskTitlebarBgResId(UdeskConstants.toolbarBgColor)
               .setUdeskTitlebarTextLeftRightResId(UdeskConstants.toolbarTextColor)
               .setUdeskIMLeftTextColorResId(UdeskConstants.leftTextColor)                      //左边聊天文字颜色
               .setUdeskIMRightTextColorResId(UdeskConstants.rightTextColor)                    //右边聊天文字颜色
               .setUdeskIMAgentNickNameColorResId(UdeskConstants.agentNickColor)                //客服名称颜色
               .setUdeskIMTimeTextColorResId(UdeskConstants.timeTextColor)                      //时间显示颜色
               .setUdeskIMTipTextColorResId(UdeskConstants.tipTextColor)


               .setUdeskbackArrowIconResId(UdeskConstants.backArrowIcon)

               .setUdeskCommityBgResId(UdeskConstants.commodityBgColor)                 //商品消息背景
               .setUdeskCommityTitleColorResId(UdeskConstants.commodityTitleColor)        //商品消息标题
               .setUdeskCommitysubtitleColorResId(UdeskConstants.commoditySubtitleColor)  //商品消息副标题
               .setUdeskCommityLinkColorResId(UdeskConstants.commodityLinkColor)        //商品消息链接文字

               .setUdeskProductLinkColorResId(UdeskConstants.productLinkColor)

            // 是否使用sdk的push，如果有自定义的pushservice就改成false。
               .setUserSDkPush(false)
               .setOnlyUseRobot(false)
               .setUdeskQuenuMode("mark")
               .setUseVoice(true)                            // 使用语音
               .setUsephoto(true)                            // 可以用图片
               .setUsecamera(true)                           // 可以拍照
               .setUsefile(true)                             // 可以发送文件
               .setUseMap(false)                             // 不使用地图
               .setDarkFont(true)                            // 字体颜色是否为深色
               .setUseEmotion(true)                          // 表情输入
               .setUseMore(true)                             // 功能扩展
               .setUseNavigationSurvy(true)                  // 是否显示满意度调查
               .setUseSmallVideo(false)                      // 不使用小视频
               .setScaleImg(true)                            // 是否压缩图片
               .setScaleMax(1024)                            // 允许压缩的图片最大值
               .setOrientation("portrait")                  // 竖屏
               .setUserForm(true)
               .setDefualtUserInfo(buildUserInfo())
               .setUpdateDefualtUserInfo(buildUpdateUserInfo())
               .setCustomerUrl(getGuiderLogo())
               .setCommodity(commodity)
               .setProduct(product)
               .setExtreFunctions(buildFunctions(), new IFunctionItemClickCallBack() {
                   @Override
                   public void callBack(Context context, ChatActivityPresenter presenter, int index, String functionName) {
                       // Index 0 is the single entry from buildFunctions and opens the goods
                       // picker. Other indexes do nothing.
                       switch (index) {
                           case 0:
                               PageNavigator.startIMGoodsSelect(context, 0, "", "", "");
                               break;
                       }
                   }
               })
               .setUdeskProductSelectCallBack(new IUdeskProductSelectCallBack() {
                   @Override
                   public void selectGoods(ArrayList<Product> arrayList) {
                       // Forwards goods picked in the chat to the message manager's product event.
                       UdeskMessageManager.getInstance().event_OnProductSelectMsg.invoke(arrayList);
                   }
               })
               .setNavigations(false, buildNavigations(), new INavigationItemClickCallBack() {
                   @Override
                   public void callBack(Context context, ChatActivityPresenter chatActivityPresenter, NavigationMode navigationMode) {
                       // Id 0 matches the one entry in buildNavigations. It sends the product
                       // field as it stands at tap time, which is null when the chat was started
                       // without goods.
                       if (navigationMode.getId() == 0) {
                           chatActivityPresenter.sendProductMessage(product);
                       }
                   }
               })
               .setTxtMessageClick(new ITxtMessageWebonCliclk() {
                   @Override
                   public void txtMsgOnclick(String url) {
                       // Text messages and product messages share handleLink.
                       handleLink(url);
                   }
               })
               .setProductMessageClick(new IProductMessageWebonCliclk() {
                   @Override
                   public void productMsgOnclick(String url) {
                       handleLink(url);
                   }
               })
               .setStructMessageCallBack(new IUdeskStructMessageCallBack() {
                   @Override
                   public void structMsgCallBack(Context context, String url) {
                       ToastHelper.show("结构化消息控件点击事件回调");
                   }
               });
        return builder;
    }

    /**
     * 创建空map
     */
    private Map<String, String> createEmptyMap() {
        return new HashMap<String, String>();
    }

    /**
     * 创建空map
     */
    private Map<String, String> createEmptyExtraMap() {
        return new HashMap<String, String>();
    }

    /**
     * 构建用户信息
     */
    private Map<String, String> buildUserInfo() {
        Map<String, String> userInfo=new HashMap<>();

        // The customer token is the only default field, sent under the customer_token key.
        userInfo.put("customer_token", customerToken);

        return userInfo;
    }

    /**
     * 获取导购Logo
     */
    private String getGuiderLogo() {
        // Maps an empty logo to "", and needs a current guider.
        return StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderLogo()) ? "" : AppSettings.currentGuider.getGuiderLogo();
    }

    /**
     * 更新用户信息
     */
    private Map<String, String> buildUpdateUserInfo() {
        Map<String, String> map=new HashMap<>();
        // The display name falls back from nick to real name to mobile, e.g. an empty nick and an
        // empty real name give the mobile number.
        String name=AppSettings.currentGuider.getGuiderNick();
        if (StringUtils2.isEmpty(name)) {
            name=AppSettings.currentGuider.getGuiderRealName();
        }
        map.put("nick_name", StringUtils2.isEmpty(name) ? AppSettings.currentGuider.getMobile() : name);//名称
        SpanUtils span=new SpanUtils();
        // The description reads like "服务门店: 12 / 所在地区: city", with the area part only when a city
        // is set. storeId comes from the last startChat.
        span.append("服务门店: " + storeId);
        if (!StringUtils2.isEmpty(AppSettings.currentGuider.getCity())) {
            span.append(" / " + "所在地区: " + AppSettings.currentGuider.getCity());
        }
        map.put("description", span.create().toString());                    //导购所属门店

        return map;
    }

    /**
     * 构建自定义字段
     */
    private Map<String, String> buildCustomFields() {
        Map<String, String> map=new HashMap<>();
        map.put("TextField_38153", String.valueOf(AppSettings.currentGuider.getGuiderId()));
        return map;
    }

    /**
     * 构建自定义字段
     */
    private Map<String, String> buildEmptyExtras() {
        return new HashMap<>();
    }

    /**
     * 构建商品
     *
     * @param bean 商品bean
     * @return 商品
     */
    private UdeskCommodityItem buildCommodity(GoodsBean bean) {
        // Returns null when bean is null or no store id is set, and startChat then attaches no
        // goods card.
        UdeskCommodityItem commodity=null;

        if (bean != null && !StringUtils2.isEmpty(this.storeId)) {
            commodity=new UdeskCommodityItem();

            commodity.setTitle(bean.getTitle());
            commodity.setSubTitle("¥ " + bean.getMemberPrice());
            commodity.setThumbHttpUrl(bean.getPicUrl());
            // The detail link carries the item id, guider id and store id. handleLink later looks
            // for this businessItemDetail path and businessItemId parameter in tapped links.
            String url=AppSettings.getH5Url() + "/businessItemDetail" + "?businessItemId=" + bean.getLocalItemId() + "&guideId=" + AppSettings.currentGuider.getGuiderId() + "&storeId=" + this.storeId;
            commodity.setCommodityUrl(ShareUrlBuilder.build(url, false));
        }

        return commodity;
    }

    /**
     * 构建商品
     *
     * @param bean 商品bean
     * @return 商品s
     */
    private Product buildProduct(GoodsBean bean) {
        // Mirrors buildCommodity, with the same null rule and the same link. The price becomes one
        // styled parameter line.
        Product product=null;

        if (bean != null && !StringUtils2.isEmpty(this.storeId)) {
            product=new Product();
            String url=AppSettings.getH5Url() + "/businessItemDetail" + "?businessItemId=" + bean.getLocalItemId() + "&guideId=" + AppSettings.currentGuider.getGuiderId() + "&storeId=" + this.storeId;
            product.setName(bean.getTitle());
            product.setImgUrl(bean.getPicUrl());
            product.setUrl(ShareUrlBuilder.build(url, false));
            List<Product.ParamsBean> params=new ArrayList<>();
            Product.ParamsBean paramsBean=new Product.ParamsBean();
            paramsBean.setText("¥ " + bean.getMemberPrice());
            paramsBean.setColor("#FF5252");
            paramsBean.setFold(false);
            paramsBean.setBreakX(false);
            // The size is half the pixel value of 12sp, using integer division, e.g. 36 px gives
            // 18 and 37 px also gives 18.
            paramsBean.setSize(SizeUtils.sp2px(12.0F) / 2);
            params.add(paramsBean);
            product.setParams(params);
        }

        return product;
    }

    /**
     * 构建商品
     *
     * @param list 商品bean集合
     * @return 商品s
     */
    public ArrayList<Product> buildProducts(ArrayList<GoodsBean> list) {
        // Unlike buildProduct, the price text comes from getPriceText, and storeId is whatever the
        // last startChat set. An empty list gives an empty result.
        ArrayList<Product> resultList=new ArrayList<>();
        for (GoodsBean bean : list) {
            Product p=new Product();
            String url=AppSettings.getH5Url() + "/businessItemDetail" + "?businessItemId=" + bean.getLocalItemId() + "&guideId=" + AppSettings.currentGuider.getGuiderId() + "&storeId=" + this.storeId;
            p.setName(bean.getTitle());
            p.setImgUrl(bean.getPicUrl());
            p.setUrl(ShareUrlBuilder.build(url, false));
            List<Product.ParamsBean> params=new ArrayList<>();
            Product.ParamsBean paramsBean=new Product.ParamsBean();
            paramsBean.setText(bean.getPriceText());
            paramsBean.setColor("#FF5252");
            paramsBean.setFold(false);
            paramsBean.setBreakX(false);
            paramsBean.setSize(SizeUtils.sp2px(12.0F) / 2);
            params.add(paramsBean);
            p.setParams(params);
            resultList.add(p);
        }
        return resultList;
    }

    /**
     * 处理udesk文本、商品消息链接
     */
    private void handleLink(String url) {
        // If parsing throws, businessItemId stays "" and the link opens in the web page launcher.
        String businessItemId="";
        try {
            Uri uri=Uri.parse(url);
            businessItemId=uri.getQueryParameter("businessItemId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Item detail links with an id open through PageNavigator, and any other link opens as a
        // plain web page.
        if (url.contains("businessItemDetail") && !StringUtils2.isEmpty(businessItemId)) {
            PageNavigator.openH5PageWithLocation(appContext, businessItemId, false);
        } else {
            new WebPageLauncher(appContext).openByUrl(url);
        }
    }

    /**
     * 构建首页功能菜单
     */
    private List<FunctionMode> buildFunctions() {
        List<FunctionMode> list=new ArrayList<>();
        // Index 0 here is the value the function click callback in buildConfig switches on.
        list.add(new FunctionMode("商品", 0, R.drawable.ic_shangp));

        return list;
    }

    /**
     * 构建导航列表
     */
    private List<NavigationMode> buildNavigations() {
        List<NavigationMode> list=new ArrayList<>();
        // Id 0 here is the value the navigation click callback in buildConfig checks.
        list.add(new NavigationMode("商品", 0));

        return list;
    }

}
