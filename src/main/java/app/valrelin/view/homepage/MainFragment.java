/*
 * Drives the home workbench screen: it shows monthly figures, a ranking, today's customer count
 * and a grid of menu entries built from flags in the home response, and it hosts a side drawer of
 * profile and account links. On every resume, initData either requests the home data
 * (loadGuiderHome, then handleHomeData with saving on) or, when offline or on error, replays the
 * first cached response through handleHomeData without saving. Fields such as bindBankStatus,
 * wechatBound and guiderType are written while data loads and later read by onClick to choose
 * where a tap leads. Registration is paired across the lifecycle: the broadcast receiver goes from
 * onAttach to onDetach, EventBus from onCreate to onDestroy, and view binding from onCreateView to
 * onDestroyView.
 */
package app.valrelin.view.homepage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.core.AppKeys;
import app.valrelin.core.AppSettings;
import app.valrelin.core.DatabaseManager;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.view.microshop.decorate.HomeView;
import app.valrelin.model.event.StoreStatus;
import app.valrelin.model.javabean.EventBean;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;
import app.valrelin.model.javabean.homepage.MenuBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.presenter.GuiderDisplayUtil;
import app.valrelin.presenter.home.HomePresenter;
import app.valrelin.presenter.live.LivePresenter;
import app.valrelin.sdk.chat.UdeskConstants;
import app.valrelin.sdk.chat.UdeskHelper;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.AppPreferences;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.TaobaoBindDialog;
import app.valrelin.view.achievement.MyPerformanceActivity;
import app.valrelin.view.achievement.PerformanceRankingActivity;
import app.valrelin.view.analysis.DataStatisticalActivity;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.MyBindBankActivity;
import app.valrelin.view.commission.NewMyCommissionActivity;
import app.valrelin.view.customer.NewMemberListActivity;
import app.valrelin.view.customer.WorkspaceMenuView;
import app.valrelin.view.customerDevelop.NewDownShareActivity;
import app.valrelin.view.guider.MyInfoActivity;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.message.SystemMsgActivity;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.settting.MySettingActivity;
import app.valrelin.view.settting.OpinionActivity;
import app.valrelin.view.store.MyNewShopActivity;
import app.valrelin.view.store.ScannerCameraActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.dialog.CommonDialog;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.http.ApiResponseListener;
import com.u1city.module.common.Logger;
import com.u1city.module.dialog.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment implements HomeView {

    /**
     * Used as the log tag for the home-response and live-timing messages.
     */
    public static final String TAG = "MainFragment";

    /**
     * Set in onAttach by casting the host activity, so attaching this fragment to any other
     * activity throws ClassCastException there.
     */
    MainActivity mainActivity;
    @Bind(R.id.rivUserLogo)
    ImageView rivUserLogo;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_thisMonthTotalFee_title)
    TextView tvThisMonthTotalFeeTitle;
    @Bind(R.id.tv_thisMonthTotalFee)
    TextView tvThisMonthTotalFee;
    @Bind(R.id.tv_thisMonthCommission)
    TextView tvThisMonthCommission;
    @Bind(R.id.textView8)
    TextView textView8;
    @Bind(R.id.workbench_left_drawer_level_name_tv)
    TextView mTvLevelName;
    @Bind(R.id.tv_rangking)
    TextView tvRangking;
    @Bind(R.id.tv_customer_count_today)
    TextView tvCustomerCountToday;
    @Bind(R.id.menu_decorate)
    WorkspaceMenuView menuDecorate;
    @Bind(R.id.iv_decorate_label)
    ImageView ivDecorateLabel;
    @Bind(R.id.menu_store)
    WorkspaceMenuView menuStore;
    @Bind(R.id.menu_vip)
    WorkspaceMenuView menuVip;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    @Bind(R.id.rivMeUserLogo)
    ImageView rivMeUserLogo;
    @Bind(R.id.ivMeEditInfo)
    ImageView ivMeEditInfo;
    @Bind(R.id.tvMeUserName)
    TextView tvMeUserName;
    @Bind(R.id.tvMeShopName)
    TextView tvMeShopName;
    @Bind(R.id.rlytCustomersOderList)
    RelativeLayout rlytCustomersOderList;
    @Bind(R.id.rlytMeMsg)
    RelativeLayout rlytMeMsg;
    @Bind(R.id.rlytMeQuestions)
    RelativeLayout rlytMeQuestions;
    @Bind(R.id.rlytMeFeedback)
    RelativeLayout rlytMeFeedback;
    @Bind(R.id.rlytMeSettings)
    RelativeLayout rlytMeSettings;
    @Bind(R.id.llytMeDrawer)
    LinearLayout llytMeDrawer;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.rcv_menu)
    RecyclerView rcvMenu;
    @Bind(R.id.rlytService)
    RelativeLayout rlytService;
    @Bind(R.id.tv_service_msg_count)
    TextView tvMsgCount;

    /**
     * Parsed from "isBindWechatPulic" in handleHomeData and passed as the "haveWX" extra when
     * menu_vip is clicked. It stays 0 until a response arrives.
     */
    private int wechatBound = 0;// 是否绑定微信公众号
    /**
     * Copied from AppSettings.currentGuider in initData, just before loadGuiderHome sends it with
     * the request.
     */
    private int guiderId = 0;
    /**
     * Renders amounts with exactly two decimals: 1500 becomes "1500.00" and 75.5 becomes "75.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private HomePresenter homePresenter;
    private BaseDialog bindBankDialog;
    /**
     * Written only by showGuiderDetail and read by onClick to choose between the commission and
     * performance screens. handleHomeData declares a local of the same name from the response and
     * does not touch this field, so before showGuiderDetail runs the field is 0.
     */
    private int guiderType;
    private MenuAdapter menuAdapter;
    private TaobaoBindDialog tipDialog;
    /**
     * From "isBindBank", defaulting to 0. In onClick, 0 sends the bank row to BindBankCardActivity
     * and any other value sends it to MyBindBankActivity.
     */
    private int bindBankStatus;
    /**
     * Cleared and refilled in full by each buildMenu call, then handed to menuAdapter.
     */
    private List<MenuBean> menuItems = new ArrayList<>();
    /**
     * liveDialog is built once and reused, so its listeners keep the live record read the first
     * time. endLiveDialog is rebuilt on every showEndLiveDialog call.
     */
    private CommonDialog liveDialog;
    private CommonDialog endLiveDialog;
    private HomeActionReceiver receiver;

    /**
     * Closes the tip dialog first, then asks the host, cast to MainActivity, to show its login
     * hint.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tipDialog.dismiss();
            ((MainActivity) getActivity()).showLoginHint();
        }
    };

    /**
     * Inflates into the view field declared outside this class. ButterKnife.bind must come before
     * initView, because initView immediately uses drawerLayout, ivSearch, rcvMenu and other bound
     * fields, which are null until then.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Registers the receiver on the host activity for two actions. onDetach unregisters it through
     * getActivity().
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        receiver = new HomeActionReceiver();
        IntentFilter filter = new IntentFilter();
        // These action strings must match the ones HomeActionReceiver compares against, or
        // broadcasts arrive and do nothing.
        filter.addAction("com.u1city.shop.fragment.mainFragment");
        filter.addAction("ACTION_CLOSE_DRAWER");
        activity.registerReceiver(receiver, filter);
        super.onAttach(activity);
    }

    /**
     * Registers with EventBus here so onRefreshEvent and onRefreshMessageNum receive events.
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs once per view creation. The adapter is set up before the presenter and cache-driven
     * steps so that later menu updates have a target. The chat connection is rejoined only when
     * reported disconnected, and a possible interrupted-live prompt is checked before the drawer
     * listener is attached.
     */
    @Override
    public void initView() {
        // Asks the parents of drawerLayout not to intercept its touch events.
        drawerLayout.requestDisallowInterceptTouchEvent(true);
        ivSearch.setVisibility(View.VISIBLE);
        // Shows the scan icon in the search slot; onClick opens ScannerCameraActivity for this id.
        ivSearch.setImageResource(R.drawable.ic_scan);
        // Hides the message row, though its click handling stays attached.
        rlytMeMsg.setVisibility(View.GONE);
        initMenu();
        updateFirstInState();
        initBindBankDialog();
        initTipDialog();
        homePresenter = new HomePresenter(getActivity(), this);
        homePresenter.loadHome();
        if (RongCloudManager.getInstance().isDisconnected()) {
            RongCloudManager.getInstance().join(App.getInstance());
        }
        showLiveRecoveryDialog();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Recomputed on every open, so the service row and badge follow the latest token
                // flag and unread count. For example, 150 unread shows "99+", 5 shows "5", and 0
                // hides the badge.
                rlytService.setVisibility(AppPreferences.isUdeskToken() ? View.VISIBLE : View.GONE);
                if (AppPreferences.isUdeskToken()) {
                    tvMsgCount.setVisibility(UdeskHelper.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    StringUtils2.setText(tvMsgCount, UdeskHelper.getInstance().getUnreadCount() > 99 ? "99+" : UdeskHelper.getInstance().getUnreadCount() + "");
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    /**
     * 初始化菜单
     */
    private void initMenu() {
        // Item clicks are dispatched on MenuBean.getType(), not on position, because optional
        // entries shift positions. Types come from buildMenu: 0 and 1 are fixed, 2 to 4 come from
        // the string array, and 5 to 10 are optional. A type with no case does nothing.
        menuAdapter = new MenuAdapter();
        rcvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (menuAdapter.getData().get(position).getType()) {
                    case 0:
                        startActivity(new Intent(getActivity(), GuiderTalkingActivity.class), false);
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), GuideInformationActivity.class), false);
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), NewMyCommissionActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), DataStatisticalActivity.class), false);
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), LiveShowTaskActivity.class), false);
                        break;
                    case 6:
                        PageNavigator.openH5Index((BaseActivity) getActivity());
                        break;
                    case 7:
                        PageNavigator.startInviteOpenCard(getActivity());
                        break;
                    case 8:
                        PageNavigator.startInviteGuider(getActivity());
                        break;
                    case 9:
                        PageNavigator.startDistributionSalesData(getActivity());
                        break;
                    case 10:
                        UdeskHelper.getInstance().startDefaultChat();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Refreshes the avatar and name before any load, so they show even when only cached data
        // is available.
        showUserInfo();
        guiderId = AppSettings.currentGuider.getGuiderId();
        // With no network, the cached response drives the screen and an error toast is shown.
        // Otherwise the request runs and falls back to the cache on error.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            getCachedHomeData(true);
            ToastUtils.showError(getActivity());
        } else {
            loadGuiderHome();
        }

        // Both "000000" and "0" are rewritten to "1". Any other stored value is left as it is.
        String firstRemind = AppPreferences.getFirstRemind(getActivity());
        if (firstRemind.equals("000000")) {
            AppPreferences.setFirstRemind(getActivity(), "1");
        } else if (firstRemind.equals("0")) {
            AppPreferences.setFirstRemind(getActivity(), "1");
        }
    }

    public void loadGuiderHome() {
        // On success the response is applied and saved (isSave true). On any error the first
        // cached response is replayed instead, without an error message.
        ApiClient.getInstance().getGuiderHome(guiderId, new ApiResponseListener(getActivity()) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.error(TAG, "GetGuiderHome:" + response.toString());
                handleHomeData(response, true);


            }

            @Override
            public void onError(VolleyError error) {
                getCachedHomeData(true);
            }
        });

    }

    /**
     * Both avatars load the same logo URL with the same placeholder.
     */
    public void showUserInfo() {
        ImageLoader.getInstance().display(AppSettings.currentGuider.getGuiderLogo(), R.drawable.img_default_guider, rivUserLogo);
        ImageLoader.getInstance().display(AppSettings.currentGuider.getGuiderLogo(), R.drawable.img_default_guider, rivMeUserLogo);
        // Names longer than 10 characters are cut to their first 7 plus "...", giving 10
        // characters; a 12-character name becomes its first 7 letters plus "...". A name of
        // exactly 10 characters is shown whole, and an empty name shows "".
        tvMeUserName.setText(StringUtils2.isEmpty(GuiderDisplayUtil.getGuiderDisplayName()) ? "" : GuiderDisplayUtil.getGuiderDisplayName().length() > 10 ? (GuiderDisplayUtil.getGuiderDisplayName().substring(0, 7) + "...") : GuiderDisplayUtil.getGuiderDisplayName());
    }

    /**
     * 视图数据绑定
     */
    public void handleHomeData(JSONObject response, boolean isSave) {
        // Acts only when Code is "000"; any other code leaves the screen unchanged without notice.
        // A missing Code or an unparsable Result raises JSONException, which is printed and leaves
        // whatever was already shown. Result holds JSON as a string, so it is parsed a second
        // time.
        try {
            if ("000".equals(response.getString("Code"))) {
                String homeInfo = response.getString("Result");
                JSONObject jobjResult = new JSONObject(homeInfo);
                bindBankStatus = jobjResult.optInt("isBindBank", 0);
                final double thisMonthTotalFee = jobjResult.optDouble("thisMonthTotalFee", 0);
                jobjResult.optDouble("histroyCommission", 0);// 累计佣金/累计业绩
                final double thisMonthCommission = jobjResult.optDouble("thisMonthCommission", 0);// 本月佣金/本月收益/本月业绩
                String thisMonthCommissionStr = decimalFormat.format(thisMonthCommission);
                // Read as a string and converted with NumberUtil.toInt, then stored in prefs under
                // the same key.
                wechatBound = NumberUtil.toInt(jobjResult.optString("isBindWechatPulic"));
                PrefsUtils.putInt(App.getInstance(), "isBindWechatPulic", wechatBound);
                // This local shadows the field of the same name. It updates currentGuider and
                // selects the display order in the switch below, but onClick never sees it.
                int guiderType = jobjResult.optInt("guiderType");
                AppSettings.currentGuider.setGuiderType(guiderType);
                int rangking = jobjResult.optInt("rangking");
                // Defaults to 1 when absent, so the ranking row stays visible unless the response
                // sends 0.
                int guideAchivementRanking = jobjResult.optInt("guideAchivementRanking", 1);//1:有排行榜 0:无排行榜
                int customerTodayNum = jobjResult.optInt("customerTodayNum", 0);
                tvCustomerCountToday.setText(customerTodayNum + "");
                int isShowWholesaleMall = jobjResult.optInt("isShowWholesaleMall");//是否显示采购批发mall
                int isOpenLive = jobjResult.optInt("isOpenLive", 0);//是否显示直播
                int isOpenInviteOpenCard = jobjResult.optInt("isOpenInviteOpenCard", 0);//是否显示邀请开卡
                int isShowInviteGuider = jobjResult.optInt("isShowInviteGuider", 0);//是否显示邀请导购
                // Comes from the stored guide info, not from this response, and is 0 when there is
                // no guide info.
                int isOpenThreeLevelDist = AppSettings.getGuideInfo() != null ? NumberUtil.toInt(AppSettings.getGuideInfo().getIsOpenThreeLevelDist()) : 0;//是否开启三级分销
                int liveTaskNum = jobjResult.optInt("liveTaskNum");//直播任务数
                int noReadCommentMessageCount = jobjResult.optInt("noReadCommentMessageCount", 0);//未读评论数
                // The token flag is true only when the value is exactly 1. It is stored before
                // buildMenu runs, because buildMenu reads it back to decide on the service entry,
                // so that entry reflects this response.
                AppPreferences.setUdeskToken(jobjResult.optInt(UdeskConstants.udeskTokenKey) == 1);
                AppPreferences.setServiceAgentId(jobjResult.optString(UdeskConstants.agentIdKey));
                AppPreferences.setServiceGroupId(jobjResult.optString(UdeskConstants.groupIdKey));
                if (AppPreferences.isUdeskToken()) {
                    UdeskHelper.getInstance().init(getActivity(), AppKeys.getUdeskHost(), AppKeys.getUdeskApiKey(), AppKeys.getUdeskSecret());
                }
                int shopType = jobjResult.optInt("shopType", 0);
                // shopType defaults to 0 here, which hides the decorate block. updateFirstInState
                // uses a default of 1 for the cached value.
                updateDecorateVisibility(shopType);

                buildMenu(isOpenLive, isShowWholesaleMall, isOpenInviteOpenCard, isShowInviteGuider, isOpenThreeLevelDist, noReadCommentMessageCount, liveTaskNum);

                StringUtils2.setText(mTvLevelName, AppSettings.getGuideInfo() != null ? AppSettings.getGuideInfo().getVipLevel() : "");
                // The level label is hidden when there is no guide info or its level text is
                // empty.
                mTvLevelName.setVisibility(AppSettings.getGuideInfo() != null && !StringUtils2.isEmpty(AppSettings.getGuideInfo().getVipLevel()) ? View.VISIBLE : View.GONE);
                // A rank appears only when this month's total fee is positive. With a fee of 0 and
                // rangking 3, the text is still "暂无".
                if (thisMonthTotalFee > 0) {
                    tvRangking.setText(String.format(Locale.CHINA, "%d", rangking));
                } else {
                    tvRangking.setText("暂无");
                }
                PrefsUtils.putInt(App.getInstance(), "guideAchivementRanking", guideAchivementRanking);
                // The divider and the ranking block are always hidden or shown together.
                if (guideAchivementRanking == 0) {
                    findViewById(R.id.view_divider_top).setVisibility(View.GONE);
                    findViewById(R.id.ll_rangking).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.view_divider_top).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_rangking).setVisibility(View.VISIBLE);
                }
                // Type 0 puts the total fee in tvThisMonthTotalFee and the commission in
                // tvThisMonthCommission. Type 1 swaps them: with fee 1500 and commission 75.5,
                // type 0 shows "1500.00" / "75.50" and type 1 shows "75.50" / "1500.00". Any other
                // type leaves both views unchanged.
                switch (guiderType) {
                    case 0:
                        tvThisMonthTotalFee.setText(decimalFormat.format(thisMonthTotalFee));
                        tvThisMonthCommission.setText(thisMonthCommissionStr);
                        break;
                    case 1://业绩和佣金在展示上是颠倒的
                        tvThisMonthTotalFee.setText(thisMonthCommissionStr);
                        tvThisMonthCommission.setText(decimalFormat.format(thisMonthTotalFee));
                        break;
                }

                // Only network results are saved. Cached replays pass false, so they neither
                // rewrite the cache nor store the goods tags again.
                if (isSave) {
                    saveHomeCache(response);
                    new GoodsTagHelper(getActivity()).saveGoodsTag(homeInfo);//更新商品标签
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制菜单
     */
    private void buildMenu(int isOpenLive, int isShowWholesaleMall, int isOpenInviteOpenCard, int isShowInviteGuider, int isOpenThreeLevelDist, int noReadCommentMessageCount, int liveTaskNum) {
        // 清除数据 重新添加
        menuItems.clear();
        // The guide-talk (type 0) and info (type 1) entries always come first, titled with the
        // guide alias, so index 0 is always the type 0 entry.
        MenuBean guiderTalk = new MenuBean();
        guiderTalk.setType(0);
        guiderTalk.setTitle(AppSettings.getGuiderAlias(getContext()) + "说");
        guiderTalk.setResId(R.drawable.ic_dgs);
        menuItems.add(guiderTalk);
        MenuBean guiderZixun = new MenuBean();
        guiderZixun.setType(1);
        guiderZixun.setTitle(AppSettings.getGuiderAlias(getContext()) + "资讯");
        guiderZixun.setResId(R.drawable.ic_zicun);
        menuItems.add(guiderZixun);
        // The loop assigns types starting at 2 and indexes resId with the same offset. The
        // menu_name array must therefore hold at most three strings; with exactly three, the types
        // are 2, 3 and 4, matching the click cases.
        int[] resId = new int[]{R.drawable.ic_yeji, R.drawable.ic_yonjing, R.drawable.ic_fenxi};
        String[] stringArray = getResources().getStringArray(R.array.menu_name);
        for (int i = 2; i < stringArray.length + 2; i++) {
            MenuBean bean = new MenuBean();
            bean.setType(i);
            bean.setResId(resId[i - 2]);
            bean.setTitle(stringArray[i - 2]);
            menuItems.add(bean);
        }
        // The unread comment count becomes the badge on the guide-talk entry.
        menuItems.get(0).setMessage(noReadCommentMessageCount + "");
        // Optional entries follow in a fixed order (live 5, wholesale 6, invite card 7, invite
        // guide 8, sales 9, service 10), and each is added only when its flag is exactly 1. Only
        // live and service carry a count.
        if (isOpenLive == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(5);
            bean.setTitle("直播");
            bean.setResId(R.drawable.ic_zibo);
            bean.setMessage(liveTaskNum + "");
            menuItems.add(bean);
        }
        if (isShowWholesaleMall == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(6);
            bean.setTitle("采购批发");
            bean.setResId(R.drawable.ic_pifa);
            menuItems.add(bean);
        }
        if (isOpenInviteOpenCard == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(7);
            bean.setTitle("邀请开卡");
            bean.setResId(R.drawable.ic_kaika);
            menuItems.add(bean);
        }
        if (isShowInviteGuider == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(8);
            bean.setTitle("邀请" + AppSettings.getGuiderAlias(getContext()));
            bean.setResId(R.drawable.ic_invite_valrelin);
            menuItems.add(bean);
        }
        if (isOpenThreeLevelDist == 1) {
            MenuBean bean = new MenuBean();
            bean.setType(9);
            bean.setTitle("我的销售额");
            bean.setResId(R.drawable.ic_xiaoshoue);
            menuItems.add(bean);
        }
        if (AppPreferences.isUdeskToken()) {
            MenuBean bean = new MenuBean();
            bean.setType(10);
            bean.setTitle("在线客服");
            bean.setResId(R.drawable.ic_kefu);
            bean.setMessage(UdeskHelper.getInstance().getUnreadCount() + "");
            menuItems.add(bean);
        }
        // Six or fewer items use 3 columns with no side padding; more use 4 columns with 20dp
        // padding on each side. The five base items plus live make 6 and give 3 columns; adding
        // wholesale makes 7 and gives 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), menuItems.size() <= 6 ? 3 : 4);
        rcvMenu.setLayoutManager(gridLayoutManager);
        rcvMenu.setPadding(menuItems.size() <= 6 ? 0 : DensityUtils.dpToPx(getActivity(), 20), 0, menuItems.size() <= 6 ? 0 : DensityUtils.dpToPx(getActivity(), 20), 0);
        menuAdapter.setNewData(menuItems);

    }

    /**
     * 根据shopType进行菜单微页面的显示与隐藏
     */
    private void updateDecorateVisibility(int shopType) {
        // The decorate block is shown only when shopType is 1 and the platform type is 2. For
        // example, shopType 1 on platform type 1 hides it.
        if (shopType != 1 || AppSettings.getPlatformType() != 2) {
            findViewById(R.id.fl_decorate).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fl_decorate).setVisibility(View.VISIBLE);
        }
    }

    private void updateFirstInState() {
        try {
            // Applies the cached shopType before any network data arrives, so the decorate block
            // starts in its last known state. The cache is loaded twice here, once for the check
            // and once for the read.
            if (!ListUtils.isEmpty(getCachedHomeData(false))) {
                String homeInfo = getCachedHomeData(false).get(0).getString("Result");
                JSONObject jobjResult = new JSONObject(homeInfo);
                int shopType = jobjResult.optInt("shopType", 1);
                updateDecorateVisibility(shopType);
            }
            boolean isFirstIn = PrefsUtils.getBoolean(App.getInstance(), "isFirstIn");

            // On a run where the stored flag reads false, the new-feature label is shown and the
            // three menu views get 15dp of top padding. Otherwise the label is hidden and the
            // padding is removed.
            ivDecorateLabel.setVisibility(isFirstIn ? View.GONE : View.VISIBLE);
            if (!isFirstIn) {
                menuStore.setPadding(0, DensityUtils.dpToPx(getActivity(), 15), 0, 0);
                menuVip.setPadding(0, DensityUtils.dpToPx(getActivity(), 15), 0, 0);
                menuDecorate.setPadding(0, DensityUtils.dpToPx(getActivity(), 15), 0, 0);
            } else {
                menuStore.setPadding(0, 0, 0, 0);
                menuVip.setPadding(0, 0, 0, 0);
                menuDecorate.setPadding(0, 0, 0, 0);
            }
            // The flag is written after it is read, so the label appears only on the one run that
            // found it false.
            PrefsUtils.putBoolean(App.getInstance(), "isFirstIn", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测直播异常中断
     */
    private void showLiveRecoveryDialog() {
        // Prompts only when the saved interrupted live is still within its planned time (see
        // isLiveInProgress). Choosing continue resumes it; choosing cancel leads to the end-live
        // confirmation.
        final LiveTaskBean errorLiveShow = AppSettings.getErrorLiveShow();
        if (!isLiveInProgress(errorLiveShow)) {
            return;
        }
        // Built once, with a 92dp-high custom message view. The dialog cannot be dismissed by back
        // or an outside tap, so one of the two buttons must be chosen.
        if (liveDialog == null) {
            liveDialog = new CommonDialog(getActivity());
            liveDialog.setCancelable(false);
            liveDialog.setCanceledOnTouchOutside(false);
            liveDialog.setNegativeText("取消");
            liveDialog.setPositiveText("继续");
            TextView view = new TextView(getActivity());
            view.setTextSize(15);
            view.setTextColor(getResources().getColor(R.color.dark_text_color));
            view.setText("你的上次直播异常中断，是否继续？");
            view.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 92));
            view.setLayoutParams(params);
            liveDialog.setCustomView(view);

            //取消
            liveDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveDialog.dismiss();
                    showEndLiveDialog(String.valueOf(errorLiveShow.getLiveId()));
                }
            });

            //继续
            liveDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    liveDialog.dismiss();
                    LivePresenter livePresenter = new LivePresenter(getActivity());
                    livePresenter.continueLive(String.valueOf(errorLiveShow.getLiveId()));
                }
            });
        }
        // Avoids showing the dialog twice when initView runs again while it is already up.
        if (!liveDialog.isShowing()) {
            liveDialog.show();
        }
    }

    /**
     * 判断直播是否正常进行中
     */
    private boolean isLiveInProgress(LiveTaskBean errorLiveShow) {
        // Returns false for a null record, a start time shorter than 16 characters, or an
        // unparsable time. Only the first 16 characters are parsed, in the "yyyy-MM-dd HH:mm"
        // form, using the default time zone.
        if (errorLiveShow != null) {
            String startTime = errorLiveShow.getStartTime();
            if (startTime.length() >= 16) {
                startTime = startTime.substring(0, 16);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = null;
                try {
                    date = sdf.parse(startTime);
                    // 已开播的分钟数
                    long goTime = (new Date().getTime() - date.getTime()) / (60 * 1000);
                    Logger.debug(TAG, "goTime:" + goTime + " -- liveHour:" + errorLiveShow.getLiveHourInt());
                    if (goTime < errorLiveShow.getLiveHourInt()) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 展示结束直播弹窗
     */
    private void showEndLiveDialog(final String liveId) {
        // A new dialog is built on every call and replaces the previous reference. It uses the
        // same fixed, non-cancellable style as the recovery dialog.
        endLiveDialog = new CommonDialog(getActivity());
        endLiveDialog.setCancelable(false);
        endLiveDialog.setCanceledOnTouchOutside(false);
        endLiveDialog.setNegativeText("取消");
        endLiveDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLiveDialog.dismiss();
                // Returns the user to the recovery prompt instead of closing both dialogs.
                liveDialog.show();
            }
        });
        endLiveDialog.setPositiveText("结束");
        endLiveDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endLiveDialog.dismiss();
                LivePresenter livePresenter = new LivePresenter(getActivity());
                livePresenter.endLive(liveId, true);
            }
        });

        TextView view = new TextView(getActivity());
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.dark_text_color));
        view.setText("确定要结束直播？");
        view.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 92));
        view.setLayoutParams(params);
        endLiveDialog.setCustomView(view);
        if (!endLiveDialog.isShowing()) {
            endLiveDialog.show();
        }
    }

    @OnClick({R.id.rivMeUserLogo, R.id.ivMeEditInfo, R.id.rlytCustomersOderList, R.id.rlytCustomersBankList, R.id.rlytMeMsg,
            R.id.rlytMeQuestions, R.id.rlytMeFeedback, R.id.rlytMeSettings, R.id.rlytService, R.id.workbench_left_drawer_my_level_tv,
            R.id.tv_thisMonthTotalFee_title, R.id.tv_thisMonthTotalFee, R.id.llyt_thisMonthCommission, R.id.ll_rangking,
            R.id.llyt_customer_count_today, R.id.menu_decorate, R.id.menu_store, R.id.menu_vip, R.id.rivUserLogo, R.id.iv_search
    })
    public void onClick(View view) {
        // Drawer entries call closeDrawer before navigating, so the drawer is not left open behind
        // the new screen. The service row, the header avatar and the workbench tiles do not close
        // it.
        switch (view.getId()) {

            // The avatar and the edit icon both open MyInfoActivity with request code 1.
            // onActivityResult reloads the data when that screen returns RESULT_OK.
            case R.id.rivMeUserLogo:
                closeDrawer();
                startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
                break;
            case R.id.ivMeEditInfo:
                closeDrawer();
                startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
                break;
            case R.id.rlytCustomersOderList:
                closeDrawer();
                startActivity(new Intent(getActivity(), OrdersActivity.class), false);
                break;
            // Uses the bindBankStatus from the last applied response. Before any data arrives it
            // is 0, which leads to the bind screen.
            case R.id.rlytCustomersBankList:
                closeDrawer();
                if (bindBankStatus == 0) {
                    startActivity(new Intent(getActivity(), BindBankCardActivity.class), false);
                } else {
                    startActivity(new Intent(getActivity(), MyBindBankActivity.class), false);
                }

                break;
            case R.id.workbench_left_drawer_my_level_tv:
                openVipLevel();
                break;
            case R.id.rlytMeMsg:
                closeDrawer();
                startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
                break;
            case R.id.rlytMeQuestions:
                closeDrawer();
                startActivity(new Intent(getActivity(), AboutQuestionsActivity.class), false);
                break;
            case R.id.rlytMeFeedback:
                closeDrawer();
                startActivity(new Intent(getActivity(), OpinionActivity.class), false);
                break;
            case R.id.rlytMeSettings:
                closeDrawer();
                startActivity(new Intent(getActivity(), MySettingActivity.class), false);

                break;
            case R.id.rlytService:
                UdeskHelper.getInstance().startDefaultChat();
                break;
            // The title and the figure share the same routing. With field guiderType 1 they lead
            // to commission, otherwise to performance; the commission block uses the opposite
            // rule. This matches the display swap in handleHomeData when the field and the
            // response agree.
            case R.id.tv_thisMonthTotalFee_title:
                if (guiderType == 1) {
                    startActivity(new Intent(getActivity(), NewMyCommissionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.tv_thisMonthTotalFee:
                if (guiderType == 1) {
                    startActivity(new Intent(getActivity(), NewMyCommissionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.llyt_thisMonthCommission:
                if (guiderType == 0) {
                    startActivity(new Intent(getActivity(), NewMyCommissionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                }
                break;
            case R.id.ll_rangking:
                MobclickAgent.onEvent(getActivity(), "PerformanceRankingsEvent");
                startActivity(new Intent(getActivity(), PerformanceRankingActivity.class), false);
                break;
            case R.id.llyt_customer_count_today:
                startActivity(new Intent(getActivity(), NewMemberListActivity.class), false);
                break;

            // Opening decoration hides the new-feature label and removes the 15dp padding, giving
            // the same layout that later runs get from updateFirstInState.
            case R.id.menu_decorate:
                startActivity(new Intent(getActivity(), DecorateHomeActivity.class));
                ivDecorateLabel.setVisibility(View.GONE);
                menuStore.setPadding(0, 0, 0, 0);
                menuVip.setPadding(0, 0, 0, 0);
                menuDecorate.setPadding(0, 0, 0, 0);
                break;

            case R.id.menu_store:
                startActivity(new Intent(getActivity(), MyNewShopActivity.class), false);
                break;

            case R.id.menu_vip:
                MobclickAgent.onEvent(getActivity(), "CustomerDevelopmentEvent");
                // Passes the last parsed wechatBound, which is 0 before any data arrives.
                startActivity(new Intent(getActivity(), NewDownShareActivity.class).putExtra("haveWX", wechatBound));
                break;
            case R.id.rivUserLogo:
                MobclickAgent.onEvent(getActivity(), "GuiderHomeHeadPortraitImageEvent");
                // Opens the drawer from the left edge. closeDrawer and onResume close it by
                // passing the drawer view instead.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), ScannerCameraActivity.class), false);
                break;
        }
    }

    private void openVipLevel() {
        closeDrawer();
        PageNavigator.startMyLevel(getContext());
    }

    /**
     * 关闭侧边栏
     */
    public void closeDrawer() {
        // The null check covers calls that arrive while no view is bound, such as from the
        // receiver between onDestroyView and the next onCreateView.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(llytMeDrawer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume closes the drawer. If guide setup is not needed, it also reloads the home
        // data, either from the network or from the cache.
        drawerLayout.closeDrawer(llytMeDrawer);
        if (!AppSettings.needsGuideSetup(getActivity())) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 保存首页信息
     */
    private void saveHomeCache(final JSONObject results) {
        // The whole response is stored, including Code, so a cached replay passes the same "000"
        // check in handleHomeData.
        DatabaseManager.getInstance(App.getInstance()).save(results);
    }

    private ArrayList<JSONObject> getCachedHomeData(boolean needSet) {
        // When needSet is true, the first cached response is replayed with isSave false. The list
        // is returned in every case, and a null or empty cache changes nothing on screen.
        ArrayList<JSONObject> result = DatabaseManager.getInstance(App.getInstance()).loadHomeCache();
        if (null != result && result.size() > 0 && needSet) {
            handleHomeData(result.get(0), false);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, used by the MyInfoActivity launches, is handled. Other codes and
        // any non-OK result are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    initData();
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receiver is cleared after unregistering, so a second onDetach does not try to
        // unregister it again.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onRefresh() {
        // Dismisses the tip dialog, whose confirm action otherwise leads to the login hint.
        tipDialog.dismiss();
    }

    @Override
    public void showGuiderDetail(GuiderDetailInfoBean bean) {
        // This is the only place the guiderType field is set. Type 0 titles the first figure
        // "本月业绩(元)" and the second "本月佣金"; any non-zero type swaps the labels. handleHomeData, by
        // contrast, swaps the figures only for exactly 1.
        guiderType = bean.getGuiderType();
        homePresenter.bindGuider(bean);
        tvThisMonthTotalFeeTitle.setText(bean.getGuiderType() == 0 ? "本月业绩(元)" : "本月佣金(元)");
        textView8.setText(bean.getGuiderType() == 0 ? "本月佣金" : "本月业绩");
        tvMeShopName.setText(bean.getStoreName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields are null until onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    private void initBindBankDialog() {
        // The dialog's own onClick handles the three buttons that initViews wires to it. Both the
        // bind and the skip buttons dismiss first; skip then shows a toast saying the card can
        // still be bound later.
        bindBankDialog = new BaseDialog(getActivity(), R.layout.dialog_bind_bank, R.style.dialog_common) {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.go_bind_bank_btn:
                        bindBankDialog.dismiss();
                        startActivity(new Intent(getActivity(), BindBankCardActivity.class), false);
                        break;
                    case R.id.no_bind_bank_btn:
                        bindBankDialog.dismiss();
                        ToastUtils.showToast(getActivity(), "仍可以在个人中心绑定银行卡");
                        break;
                    case R.id.confirm_dialog_close_btn:
                        bindBankDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void initViews() {
                super.initViews();
                findViewById(R.id.go_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.no_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.confirm_dialog_close_btn).setOnClickListener(this);
            }
        };
        // Builds the dialog's content so the buttons are wired before it is shown.
        bindBankDialog.initDialog();
    }

    private void initTipDialog() {
        tipDialog = new TaobaoBindDialog(this.getActivity());
        // Confirming runs confirmListener, which closes this dialog and opens the host's login
        // hint.
        tipDialog.setOnConfirmClickListener(confirmListener);
        tipDialog.setMessage("为了不影响佣金的到账\n" +
                "需要绑定您的淘宝账号~");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventBean event) {
        // Delivered on the main thread. Event type 0 replays onResume, closing the drawer and
        // reloading; other types are ignored.
        Logger.info("eventType == " + event.getEventType());
        switch (event.getEventType()) {
            case 0:
                onResume();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageNum(StoreStatus event) {
        // Does nothing for a null event or when the service token is off. In that case the service
        // menu entry is not built, so there is no badge to update.
        if (event == null) {
            return;
        }
        if (!AppPreferences.isUdeskToken()) {
            return;
        }
        // The drawer badge updates only when drawerLayout.isDrawerOpen(llytMeDrawer) is true. The type 10
        // menu item updates either way.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(llytMeDrawer)) {
            tvMsgCount.setVisibility(UdeskHelper.getInstance().getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            StringUtils2.setText(tvMsgCount, UdeskHelper.getInstance().getUnreadCount() > 99 ? "99+" : UdeskHelper.getInstance().getUnreadCount() + "");
        }
        // Only the first type 10 entry is updated, then the whole grid is redrawn with
        // notifyDataSetChanged. An empty list skips the redraw.
        if (ListUtils.isEmpty(menuAdapter.getData())) {
            return;
        }
        for (MenuBean bean : menuAdapter.getData()) {
            if (bean.getType() == 10) {
                bean.setMessage(UdeskHelper.getInstance().getUnreadCount() + "");
                break;
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Each grid item is drawn from the item_home_fragment layout.
     */
    class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

        public MenuAdapter() {
            super(R.layout.item_home_fragment);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, MenuBean item) {
            helper.setImageResource(R.id.iv_menu, item.getResId());
            helper.setText(R.id.tv_menu_text, item.getTitle());
            // The badge shows only for types 0, 5 and 10, and only when the count is non-zero. The
            // text is still set when the badge is hidden: "120" becomes "99+", "7" stays "7", and
            // "0" is hidden.
            helper.setVisible(R.id.tv_message_count, (item.getType() == 0 || item.getType() == 5 || item.getType() == 10) && NumberUtil.toInt(item.getMessage()) != 0);
            helper.setText(R.id.tv_message_count, NumberUtil.toLong(item.getMessage()) > 99 ? "99+" : item.getMessage());
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(view);
        // Ends the EventBus registration made in onCreate, so no further events reach this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    class HomeActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A refresh broadcast reloads data only while views are bound; the drawerLayout check
            // stands for that. The two checks are independent, and an intent carrying neither
            // action does nothing.
            if ("com.u1city.shop.fragment.mainFragment".equals(action) && drawerLayout != null) {
                initData();
            }
            if ("ACTION_CLOSE_DRAWER".equals(action)) {
                closeDrawer();
            }
        }
    }
}
