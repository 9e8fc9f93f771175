/*
 * Shows the guider's shop goods as a paged list and lets the user filter it by sort tab, category
 * level and brand, and share single goods. Each filter change first writes ids or sort fields,
 * then rebuilds one of three JSON query strings through the presenter. loadGoods then sends all
 * three strings to StorePresenter.loadMyShop. Results come back through showMyShop, which replaces
 * or appends adapter data. The category tree and brand list are requested once in initView and
 * kept for the classify dialog and the drawer, so the query strings must be current before any
 * loadGoods call.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AccountBinder;
import app.valrelin.core.AppSettings;
import app.valrelin.share.ShareHelper;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.model.share.url.ShareUrlBuilder;
import app.valrelin.util.PageNavigator;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.TaobaoBindDialog;
import app.valrelin.view.commission.CommissionDescriptionDialog;
import app.valrelin.view.poster.PosterDialog;
import app.valrelin.view.store.listener.MyShopView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.prefs.PrefsUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.bean.ShareImageBody;
import moncity.umengcenter.share.spread.SpreadContentImpl;

/**
 * Description:我的新商城
 */

public class MyNewShopActivity extends BaseToolbarActivity2 implements MyShopView,
        CategoryDrawer.CategoryDrawerListener, CategoryPicker.CategoryPickerListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.activity_goods_second_right_layout)
    RelativeLayout mSecondRightLayout;
    @Bind(R.id.my_shop_tablayout)
    TabLayout mMyShopTablayout;
    @Bind(R.id.classify_tv)
    TextView mClassifyTv;
    @Bind(R.id.toolbar_right_iv)
    ImageView mToolbarRightIv;
    @Bind(R.id.toolbar_right_iv2)
    ImageView mToolbarRightIv2;

    /**
     * Created once in initGoodsList; showMyShop switches its view type to the shop type of every
     * result.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Built once in initCategoryDrawer; it holds the brand list and the brand selection read by
     * onCommissionToggled.
     */
    private CategoryDrawer categoryDrawer;
    /**
     * Stays null until the first non-null showMyShop result, so the toolbar icon does nothing
     * before goods have loaded.
     */
    private CommissionDescriptionDialog commissionDialog;
    /**
     * Created on the first tap of the classify label and reused after that.
     */
    private ShopCategoryDialog categoryDialog;
    //商城店铺相关信息
    private MyShopBean shopBean;
    /**
     * Null until showGoodsCategory delivers the tree; the classify dialog receives whatever is
     * here at tap time.
     */
    private GoodsCategoryBean categoryBean;
    /**
     * Together with shopName and shopType, updated only by refresh results in showMyShop; shopType
     * is passed on to SearchGoodsActivity.
     */
    private String tmallShopId;
    private String shopName;
    private int shopType;

    /**
     * Indexes match tab positions 0 to 3; index 1 is drawn as text inside the custom sort tab
     * view, not set as tab text.
     */
    private String[] tabTitles = {"默认", "销量", "推荐", "品牌"};
    /**
     * Preference key for each guider, e.g. guider id 42 gives "sp42". It records whether the
     * commission dialog has already been shown automatically. It is evaluated when the activity is
     * constructed, so currentGuider must already be set then.
     */
    private final String shareKey = "sp" + AppSettings.currentGuider.getGuiderId();

    /**
     * sortType is the tab position sent to buildOrderTypeJson (0, 1 or 2). sortOrder is 0 or 1 and
     * is written by buildSortTab from the sort tab's tag.
     */
    private int sortType = 0;
    private int sortOrder = 0;
    /**
     * An empty string means that category level is not filtered.
     */
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String thirdLevelId = "";
    /**
     * These are sent as they are by loadGoods; changing an id or sort field has no effect until
     * the matching string is rebuilt.
     */
    private String goodsQuery = "";
    private String commissionQuery = "";
    private String sortQuery = "";

    /**
     * Every getPresenter() cast to StorePresenter in this class depends on this returning
     * newPresenter().
     */
    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_new_shop;
    }

    /**
     * The initial goods and sort queries are built before autoRefresh, because autoRefresh fires
     * the refresh listener from initRefresh, which calls loadGoods and reads these strings. The
     * category and brand requests run after it and fill categoryBean and the drawer
     * asynchronously.
     */
    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        setupToolbar(mToolbar, "商城商品");
        checkTaobaoBinding();

        initGoodsList();
        initRefresh();
        initCategoryDrawer();
        initTabs();
        goodsQuery = ((StorePresenter) getPresenter()).buildCategoryIdJson(firstLevelId, secondLevelId, thirdLevelId);
        sortQuery = ((StorePresenter) getPresenter()).buildOrderTypeJson(sortType, sortOrder);
        mRefreshLayout.autoRefresh();
        requestStoreInfo();
        requestBrands();
    }

    @NonNull
    public StorePresenter newPresenter() {
        return new StorePresenter(this);
    }

    /**
     * Both flags come from int preferences. The prompt appears only when both read 0; confirming
     * dismisses it and starts binding.
     */
    private void checkTaobaoBinding() {
        int bindTaoBaoValue = PrefsUtils.getInt(context, "isBindTaoBao");
        int selfOrderTradeValue = PrefsUtils.getInt(context, "isSelfOrderTrade");
        if (bindTaoBaoValue == 0 && selfOrderTradeValue == 0) {
            final TaobaoBindDialog dialog = new TaobaoBindDialog(this);
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    bindTaobao();
                }
            });
            dialog.setMessage("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            dialog.show();
        }
    }

    /**
     * Both callbacks are empty, so binding success or failure gives no feedback here and no
     * reload.
     */
    private void bindTaobao() {
        AccountBinder.bindTaobao(this, AppSettings.currentGuider.getGuiderId(), new AccountBinder.AuthCallback() {
            @Override
            public void onError(int loginType, int resultCode, String msg) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * While a page loads through load-more, pull refresh is switched off so the two loads cannot
     * overlap. showMyShop switches it back on when any result arrives.
     */
    private void initGoodsList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setDisplayConfig(new GoodsTagHelper(context));
        goodsAdapter.openLoadAnimation();
        goodsAdapter.setLoadMoreView(new SimpleLoadMoreView());
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                loadGoods(false);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(goodsAdapter);
        // Only the share button inside a row reacts; a null item (position out of range) is
        // ignored.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyShopBean.ShopGoodsBean item = goodsAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_share_darensm:
                        if (item != null) {
                            shareGoods(item);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // A row tap opens the goods H5 page by its local item id.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyShopBean.ShopGoodsBean item = goodsAdapter.getItem(position);
                PageNavigator.openH5PageWithLocation(context, item.getLocalItemId(), false);
            }
        });
    }

    /**
     * Paging is done by the adapter's load-more, so the refresh layout's own load-more stays off.
     * The list content is disabled while a pull refresh runs.
     */
    private void initRefresh() {
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGoods(true);
            }
        });
    }

    /**
     * The drawer is locked closed so it cannot be swiped open; toggleCategoryDrawer unlocks it
     * only while it is open.
     */
    private void initCategoryDrawer() {
        if (categoryDrawer == null) {
            categoryDrawer = new CategoryDrawer(context, mSecondRightLayout, this);
        }
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Tab 1 gets a custom view whose tag starts as true, which sets sortOrder to 0. When tab 1
     * loses selection it is repainted grey with its arrow and sortOrder taken from the tag,
     * without flipping it. Tapping tab 1 again flips the order; tapping tab 3, selected or not,
     * toggles the brand drawer.
     */
    public void initTabs() {
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabTitles[0]));
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setCustomView(buildSortTab(null, Color.parseColor("#333333"), false, true)));
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabTitles[2]));
        mMyShopTablayout.addTab(mMyShopTablayout.newTab().setText(tabTitles[3]));
        mMyShopTablayout.setTabMode(TabLayout.MODE_FIXED);
        mMyShopTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    sortTabView(tab, Color.parseColor("#666666"), true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 1:
                        sortTabView(tab, Color.parseColor("#f25d56"), false);
                        applySort(1, sortOrder);
                        break;
                    case 3:
                        toggleCategoryDrawer();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Tabs 0 and 2 reset the order to 0. For tab 1, sortTabView must run before applySort, because
     * it writes the sortOrder field that applySort then reads. Tab 3 changes no query and loads
     * nothing by itself.
     */
    private void selectTab(TabLayout.Tab tab) {
        if (tab != null) {
            int position = tab.getPosition();
            switch (position) {
                case 0:
                    applySort(0, 0);
                    break;
                case 1:
                    sortTabView(tab, Color.parseColor("#f25d56"), true);
                    applySort(1, sortOrder);
                    break;
                case 2:
                    applySort(2, 0);
                    break;
                case 3:
                    toggleCategoryDrawer();
                    break;
                default:
                    break;
            }
        }
    }

    private View sortTabView(TabLayout.Tab tab, int color, boolean clickDrawable) {
        return buildSortTab(tab, color, clickDrawable, false);
    }

    /**
     * The Boolean tag on the tab view carries the order state between calls: true gives sortOrder
     * 0, false gives 1. Trace from a fresh tab (tag true): select shows the falling icon with
     * order 0. Reselect shows ascending, flips the tag to false and gives order 1. Reselect again
     * shows falling, sets the tag back to true and gives order 0. Only the reselect path
     * (clickDrawable false) flips the tag. If isInit is false, tab must have a custom view.
     */
    private View buildSortTab(TabLayout.Tab tab, int color, boolean clickDrawable, boolean isInit) {
        View tabView;
        if (isInit) {
            tabView = LayoutInflater.from(context).inflate(R.layout.tab_goods_second, null);
            tabView.setTag(true);
        } else {
            tabView = tab.getCustomView();
        }
        boolean tabSelectedForFirstTime = (boolean) tabView.getTag();
        TextView sortTv = (TextView) tabView.findViewById(R.id.head_search_price_sort_btn);
        ImageView priceSortIv = (ImageView) tabView.findViewById(R.id.head_search_price_sort_drawable_iv);
        sortTv.setText(tabTitles[1]);
        sortTv.setTextColor(color);
        if (isInit) {
            priceSortIv.setImageResource(R.drawable.btn_init);
        } else {
            if (clickDrawable) {
                priceSortIv.setImageResource(tabSelectedForFirstTime ? R.drawable.btn_falling : R.drawable.btn_ascending);
            } else {
                priceSortIv.setImageResource(!tabSelectedForFirstTime ? R.drawable.btn_falling : R.drawable.btn_ascending);
                if (tabSelectedForFirstTime) {
                    tabSelectedForFirstTime = false;
                } else {
                    tabSelectedForFirstTime = true;
                }
                tabView.setTag(tabSelectedForFirstTime);
            }

        }
        sortOrder = tabSelectedForFirstTime ? 0 : 1;
        return tabView;
    }

    /**
     * Stores both values, rebuilds only the sort query and loads the first page; category and
     * brand queries are kept.
     */
    private void applySort(int sortType, int sortOrder) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        sortQuery = ((StorePresenter) getPresenter()).buildOrderTypeJson(this.sortType, this.sortOrder);
        loadGoods(true);
    }

    /**
     * The commission icon reopens the dialog without its header. The search icon needs a loaded
     * shop: for shop type 2 it passes the type-2 shop name, otherwise the plain shop name. Request
     * code 222 leads to onActivityResult, which reloads the list.
     */
    @OnClick({R
            .id.toolbar_right_iv, R.id.toolbar_right_iv2, R.id.classify_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_iv:
                if (commissionDialog != null) {
                    commissionDialog.setHeadVisible(false);
                    commissionDialog.show();
                }
                break;
            case R.id.toolbar_right_iv2:
                if (shopBean != null) {
                    String shareContent = shopBean.getShopType() == 2 ? shopBean.getTmallShopIdName() : shopBean.getShopName();
                    Intent intent = new Intent(this, SearchGoodsActivity.class);
                    intent.putExtra("shopType", shopType);
                    intent.putExtra("shareContent", shareContent);
                    startActivityForResult(intent, 222);
                }
                break;
            case R.id.classify_tv:
                if (categoryDialog == null) {
                    categoryDialog = new ShopCategoryDialog(MyNewShopActivity.this, this);
                }
                categoryDialog.showCategories(categoryBean);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the category tree has arrived. Level tags 0 to 2 all take the second
     * level at event.getPosition() and clear the third. Tag 3 takes both ids and the label from
     * the event's third level. Any other tag only sets the label to all categories, keeping the
     * earlier second and third ids. The first-level id is always replaced.
     */
    @Override
    public void onCategorySelected(GoodsMessageEvent event, int firstLevelPos) {
        if (categoryBean != null) {
            GoodsCategoryBean.FirstLevel firstLevel = categoryBean.getFirstLevelList().get(firstLevelPos);
            firstLevelId = firstLevel.getFirstLevelId();
            String classifyName;
            switch (event.getLevelTag()) {
                case 0:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    thirdLevelId = "";
                    classifyName = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 1:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    thirdLevelId = "";
                    classifyName = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 2:
                    secondLevelId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                    thirdLevelId = "";
                    classifyName = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                    break;
                case 3:
                    GoodsCategoryBean.ThirdLevel thirdLevel = event.getThirdLevel();
                    secondLevelId = thirdLevel.getSecondLevelIds();
                    thirdLevelId = thirdLevel.getThirdLevelId();
                    classifyName = thirdLevel.getThirdLevelName();
                    break;
                default:
                    classifyName = "全部分类";
                    break;
            }
            mClassifyTv.setText(classifyName);
            refreshGoods();
        }
    }

    /**
     * Only the category query is rebuilt; the sort and brand queries from earlier choices still
     * apply.
     */
    public void refreshGoods() {
        goodsQuery = ((StorePresenter) getPresenter()).buildCategoryIdJson(firstLevelId, secondLevelId, thirdLevelId);
        loadGoods(true);
    }

    /**
     * Choosing a first level clears both lower-level ids, so only the first-level filter is sent.
     */
    @Override
    public void onFirstLevelSelected(int firstLevelPos) {
        GoodsCategoryBean.FirstLevel firstLevel = categoryBean.getFirstLevelList().get(firstLevelPos);
        firstLevelId = firstLevel.getFirstLevelId();
        secondLevelId = "";
        thirdLevelId = "";
        mClassifyTv.setText(firstLevel.getFirstLevelName());
        refreshGoods();
    }

    /**
     * Clears the category ids and also the brand query, then rebuilds the category and sort
     * strings. The current sort therefore survives a reset, but the brand filter does not.
     */
    @Override
    public void onAllCategorySelected(int levelTag) {
        mClassifyTv.setText("全部分类");
        this.firstLevelId = "";
        this.secondLevelId = "";
        this.thirdLevelId = "";
        commissionQuery = "";
        goodsQuery = ((StorePresenter) getPresenter()).buildCategoryIdJson(this.firstLevelId, this.secondLevelId, this.thirdLevelId);
        sortQuery = ((StorePresenter) getPresenter()).buildOrderTypeJson(this.sortType, this.sortOrder);
        loadGoods(true);
    }

    /**
     * An empty drawer selection gives an empty brand query, meaning no brand filter. The drawer is
     * then toggled, which closes it because this is reached from inside the open drawer, and the
     * first page is reloaded.
     */
    @Override
    public void onCommissionToggled() {
        boolean isEmpty = categoryDrawer.isSelectionEmpty();
        commissionQuery = isEmpty ? "" : ((StorePresenter) getPresenter()).buildBrandJson(isEmpty, categoryDrawer.getSelectedBrands());
        toggleCategoryDrawer();
        loadGoods(true);
    }

    /**
     * Lock mode follows the drawer state, so swiping can only close an open drawer and never open
     * a closed one.
     */
    public void toggleCategoryDrawer() {
        if (mDrawerLayout.isDrawerOpen(mSecondRightLayout)) {
            mDrawerLayout.closeDrawer(mSecondRightLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.openDrawer(mSecondRightLayout);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * refresh true asks for the first page; false asks the presenter for the next page.
     */
    private void loadGoods(boolean refresh) {
        ((StorePresenter) getPresenter()).loadMyShop(refresh, goodsQuery, commissionQuery, sortQuery);
    }

    /**
     * Refresh is re-enabled and the indicator stopped even for a null result, which leaves the
     * list untouched. A refresh result replaces the adapter data with a new list copy and caches
     * the shop name and type; type 2 uses its own shop name. A load-more result is appended only
     * when non-empty. updateLoadMore then compares the parsed total with the page size to decide
     * whether more pages remain.
     */
    @Override
    public void showMyShop(boolean refresh, MyShopBean shopBean) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (shopBean != null) {
            this.shopBean = shopBean;
            showCommissionTips(shopBean.getCommissionCalculateTips(), shopBean.getServerCommissionTips(), shopBean.getSpreadCommissionTips());
            goodsAdapter.setViewType(shopBean.getShopType());
            if (refresh) {
                shopName = shopBean.getShopName();
                shopType = shopBean.getShopType();
                tmallShopId = shopBean.getTmallShopId();
                if (shopType == 2) {
                    shopName = shopBean.getTmallShopIdName();
                }
                goodsAdapter.setNewData(new ArrayList<GoodsBean>(shopBean.getLocalItems()));
            } else {
                if (shopBean.getLocalItems() != null && shopBean.getLocalItems().size() > 0)
                    goodsAdapter.addData(shopBean.getLocalItems());
            }
            updateLoadMore(refresh, goodsAdapter, Integer.valueOf(shopBean.getTotal()), ((StorePresenter) getPresenter()).getPageSize());
        }
    }

    /**
     * The caller passes the calculate, server and spread tips in that order into these three
     * parameters. The dialog text is set only when the dialog is first created, so later results
     * do not change it. The preference defaults to true, so each guider sees the dialog once with
     * its header, after which the flag is stored as false.
     */
    private void showCommissionTips(String spreadCommissionCal, String spreadCommissionTips, String commissionTips) {
        if (commissionDialog == null) {
            commissionDialog = new CommissionDescriptionDialog(MyNewShopActivity.this);
            commissionDialog.showCommission(spreadCommissionCal, spreadCommissionTips, commissionTips);
        }
        if (PrefsUtils.getBoolean(MyNewShopActivity.this, shareKey, true)) {
            commissionDialog.setHeadVisible(true);
            commissionDialog.show();
            PrefsUtils.putBoolean(MyNewShopActivity.this, shareKey, false);
        }
    }

    /**
     * The result arrives in showGoodsCategory; until then the classify dialog and
     * onCategorySelected have no tree to use.
     */
    private void requestStoreInfo() {
        ((StorePresenter) getPresenter()).loadGoodsCategories("0", "" + AppSettings.currentGuider.getStoreId());
    }

    @Override
    public void showGoodsCategory(GoodsCategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    private void requestBrands() {
        ((StorePresenter) getPresenter()).loadAllBrands();
    }

    /**
     * Hands the brand list to the drawer, which builds the selection read by onCommissionToggled.
     */
    @Override
    public void showBrands(List<GoodsAllBrandBean> brands) {
        categoryDrawer.setBrands(brands);
    }

    private void onGoodsShareEmpty(MyShopBean.ShopGoodsBean item) {
    }

    /**
     * Sharing is skipped silently until a shop result has arrived. The image falls back to the app
     * logo when the item has no picture. The share URL joins the H5 base with item, guider and
     * store ids, e.g. ".../businessItemDetail?businessItemId=7&guideId=42&storeId=3". The body
     * title prefers the share title over the item title. The commission shown is the spread
     * commission when getJiFenYi() returns 1, and the server commission otherwise.
     */
    private void shareGoods(final MyShopBean.ShopGoodsBean item) {
        if (item != null) {
            String picUrl = item.getPicUrl();
            picUrl = StringUtils2.isEmpty(picUrl) ? AppSettings.currentGuider.getAppLogo() : picUrl;
            final ShareContent content = new ShareContent();
            content.setTitle(item.getTitle());
            if (shopBean != null) {
                if (shopBean.getShopType() == 2) {
                    content.setText("我发现了一款超值的商品分享给你~");
                } else {
                    content.setText(shopBean.getShopName());
                }
                content.setImageUrl(picUrl);
                content.setUrl(ShareUrlBuilder.build(AppSettings.getH5Url() + "/businessItemDetail?businessItemId=" + item.getLocalItemId()
                        + "&guideId=" + AppSettings.currentGuider.getGuiderId()
                        + "&storeId=" + AppSettings.currentGuider.getStoreId(), false));
                ShareImageBody shareBody = new ShareImageBody();
                shareBody.imageUrls = new String[item.getItemPicUrlList().size()];
                item.getItemPicUrlList().toArray(shareBody.imageUrls);
                if (!StringUtils2.isEmpty(item.getShareTitle())) {
                    shareBody.title = item.getShareTitle();
                } else {
                    shareBody.title = item.getTitle();
                }
                content.setImageBody(shareBody);
                content.setItemId(item.getLocalItemId());
                SpreadContentImpl spreadContentImpl =
                        new SpreadContentImpl(context);
                String commission = "" + (AppSettings.getJiFenYi() == 1 ? item.getSpreadCommission() : item.getServerCommission());
                spreadContentImpl.setCommission(commission);
                ShareHelper.share(context, content, ShareConfig.getPlatforms(2), spreadContentImpl, new ShareCallback() {
                    @Override
                    public void onResult(int shareTag, Platform platform) {
                        if (shareTag == 8) { //生成推广图
                            new PosterDialog(context).showPoster(content, 1);
                        } else if (shareTag == 3) {//链接已复制
                            showToast("链接已复制");
                        }
                    }
                });
            }
        }
    }

    /**
     * Every returning activity, whatever its request or result code, triggers a first-page reload
     * with the current queries.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadGoods(true);
    }
}
