/*
 * An application class that sets up process-wide state when the app starts and keeps mutable
 * fields shared across screens. Static blocks register the default pull-to-refresh header before
 * any layout asks for one. onCreate publishes the static instance, then sets the business id and
 * starts the SDKs. It then wires push messages to EventBus posts, clears notifications whenever
 * the app comes to the foreground, and loads the signed-in guider from the local database. Last,
 * it configures analytics and share platforms and builds the component manager. The other fields
 * are plain getter/setter state that other code reads and writes on the shared instance.
 */
package app.valrelin.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import app.valrelin.R;
import app.valrelin.model.event.StoreStatus;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.util.BindSuccessRouter;

import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.u1city.androidframe.Component.manager.ComponentManager;
import com.u1city.androidframe.base.BaseApplication;
import com.u1city.androidframe.common.lifecycle.AppStateMonitor;
import com.u1city.androidframe.utils.ResourceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import moncity.umengcenter.push.MessageCallback;
import moncity.umengcenter.push.UmengTracker;

import org.greenrobot.eventbus.EventBus;

/**
 * App全局类
 */
public class App extends BaseApplication {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // Runs each time a refresh layout needs a header, so every layout gets its own
            // MaterialHeader instance.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                com.scwang.smartrefresh.header.MaterialHeader header = new com.scwang.smartrefresh.header.MaterialHeader(context);
                // The color resource is resolved inside the callback, when a header is requested,
                // not when the class is loaded.
                header.setColorSchemeColors(new int[]{ResourceUtil.getColor(R.color.main_color)});//全局设置主题颜色
                header.setShowBezierWave(false);

                return header;
            }
        });
    }

    public HashMap<String, CustomerBean> getCustomerMap() {
        return customerMap;
    }

    /**
     * Stores the caller's map object itself, so later changes through either reference are seen by
     * both.
     */
    public void setCustomerMap(HashMap<String, CustomerBean> customerMap) {
        this.customerMap = customerMap;
    }

    public HashMap<String, CustomerBean> customerMap = new HashMap<>();
    public double amount = 0;
    public double scale = 0;

    private static final String TAG = App.class.getName();

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            // Static initializers run in textual order, so this registration is the one made last.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                com.scwang.smartrefresh.header.MaterialHeader header = new com.scwang.smartrefresh.header.MaterialHeader(context);
                header.setColorSchemeColors(new int[]{ResourceUtil.getColor(R.color.main_color)});//全局设置主题颜色
                header.setShowBezierWave(false);
                return header;
            }
        });
    }

    private boolean loading = false;

    /**
     * Assigned at the start of onCreate; getInstance returns null to anything that runs before
     * that.
     */
    public static App instance;

    private ComponentManager componentManager;

    /**
     * Every debug switch in onCreate is passed the negation of this, so with true they all receive
     * false.
     */
    public boolean isReleaseBuild() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so that secondary dex classes can be loaded during
        // application startup.
        MultiDex.install(this);
    }

    public static App getInstance() {
        return instance;
    }

    public HashMap<String, CustomerBean> getCachedCustomers() {
        return cachedCustomers;
    }

    public void setCachedCustomers(HashMap<String, CustomerBean> cachedCustomers) {
        this.cachedCustomers = cachedCustomers;
    }

    public HashMap<String, CustomerBean> cachedCustomers = new HashMap<String, CustomerBean>();

    @Override
    public void onCreate() {
        // Set before super.onCreate and before any AppSettings call, because AppSettings reads
        // resources and prefs through getInstance().
        instance = this;
        super.onCreate();

        // 更新到 BusinessId 中 !!!
        setBusinessId(AppSettings.getBusinessId());
        TaeSDK.setEnvIndex(1);

        // Startup does not wait for this init, and neither outcome is acted on.
        TaeSDK.asyncInit(this, new InitResultCallback() {
            @Override public void onSuccess() {
            }
            @Override public void onFailure(int code, String msg) {
            }
        });
        //消息推送
        UmengTracker.getInstance().init(this);
        UmengTracker.getInstance().setMessageCallback(new MessageCallback() {
            @Override
            public void onMessage(UMessage msg) {
                // A message whose raw payload text contains "noti_liveTask" also triggers an
                // EventBean post; a null message skips only that check.
                if (msg != null) {
                    if (msg.getRaw().toString().contains("noti_liveTask")) {
                        EventBus.getDefault().post(new EventBean());
                    }
                }
                // 重新调取店铺状态信息
                StoreStatus status = new StoreStatus();
                status.setPinned(true);
                EventBus.getDefault().post(status);
            }
        });
        UmengTracker.getInstance().setClickHandler(new app.valrelin.sdk.push.click.PushClickHandler(this), true);

        AppStateMonitor.init(this);
        AppStateMonitor.setListener(new AppStateMonitor.Listener() {
            @Override
            public void onForeground(Activity activity) {
                // On every return to the foreground, both the system notifications and the push
                // tracker's notifications are cleared.
                NotificationManager notificationManager = (NotificationManager) App.this.getSystemService(App.this.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                UmengTracker.getInstance().clearNotifications();
            }

            @Override
            public void onBackground(Activity activity) {

            }
        });

        try {
            // A failure here is only printed. Startup continues, and AppSettings.currentGuider may
            // be null afterwards.
            loadGuider();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initChannel("DG", !isReleaseBuild());
        MobclickAgent.setDebugMode(!isReleaseBuild());
        UMShareAPI.get(this);
        Config.isUmengSina = true;
        PlatformConfig.setWeixin(AppSettings.weixinAppId, AppSettings.weixinAppSecret);
        PlatformConfig.setQQZone(AppSettings.qqAppId, AppSettings.qqAppKey);
        PlatformConfig.setSinaWeibo(AppSettings.sinaAppKey, AppSettings.sinaAppSecret, "http://www.vendor.example");

        // Created near the end of onCreate; getComponentManager returns null until then.
        componentManager = new ComponentManager(new BindSuccessRouter());
        // 初始化七牛直播环境
        StreamingEnv.init(getApplicationContext());
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    private void loadGuider() {
        AppSettings.loadGuiderFromDb(this);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int unreadCount = 0;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String channel = "";

    private boolean enabled = true;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
