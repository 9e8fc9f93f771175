/*
 * Searches store goods, shows them in a paged list, and lets the user sort, scan a code, reuse
 * search history, or share an item. The initial setup is: read extras, build list, refresh layout,
 * history, tabs, then listeners. It ends with autoRefresh, whose listener calls loadGoods(true).
 * Loading goes through SearchGoodsPresenter with searchParams and historyKeyword. Results return
 * in showSearchGoods, which either replaces the list or appends to it. The tab listener and the
 * sort helpers keep sortType, searchParams and the arrow icons in step, and every sort change
 * triggers a new refresh.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.share.url.ShareUrlBuilder;
import app.valrelin.model.store.GoodsTagHelper;
import app.valrelin.model.javabean.TabItemBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.model.javabean.store.ShopCategoryBean;
import app.valrelin.presenter.GuiderDisplayUtil;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.PageNavigator;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.SearchHistoryView;
import app.valrelin.view.poster.PosterDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.content.ImageTextContent;

/**
 * 搜索商品页面
 */
public class SearchGoodsActivity extends BaseToolbarActivity2
        implements SearchGoodsView.View {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_et)
    EditText mSearchEt;
    @Bind(R.id.search_del_btn)
    ImageButton mSearchDelBtn;
    @Bind(R.id.scan_iv)
    ImageView mScanIv;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.search_his_view)
    SearchHistoryView mSearchHisView;
    @Bind(R.id.search_his_layout)
    LinearLayout mSearchHisLayout;

    /**
     * Tab labels by index: 0 default, 1 sales, 2 recommended. When shopType is 2, only the first
     * two tabs are built.
     */
    private String[] sortOptions = new String[]{"默认排序", "商品销量", "推荐商品"};

    private StoreGoodsAdapter goodsAdapter;

    private Drawable arrowGrayDown;//排序切换图标，向下灰色箭头
    private Drawable arrowRed;// 向上或向下红色箭头
    private Drawable arrowGray;// 向上或向下灰色箭头

    /**
     * Index of the current sort tab. It picks which sort helper runs and which tab shows an arrow.
     */
    private int selectedTabIndex = 0;// 选中的tab索引，0，1，2，若为0，就是默认排序
    /**
     * Direction for the next sort on the current tab. The tab listener flips it after each sort,
     * so repeated taps alternate the direction.
     */
    private boolean sortDescending = true;// 是否降序，默认降序

    public ShopCategoryBean shopCategory;
    private String shareContent;
    /**
     * Sort code sent through searchParams: 0 default, -1 sales descending, 1 sales ascending, -2
     * recommended descending, 2 recommended ascending.
     */
    private int sortType = 0;
    /**
     * Holds the sort type and keyword text for every load. The sort helpers and initData update it
     * before refreshing.
     */
    private TabItemBean searchParams = new TabItemBean();
    private int shopType;
    /**
     * Set when a history entry is tapped and passed to every later load, alongside the search box
     * text in searchParams.
     */
    private String historyKeyword;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // loadGoods and showSearchGoods cast getPresenter to SearchGoodsPresenter, so this must
        // keep returning that type.
        return createSearchPresenter();
    }

    @NonNull
    public SearchGoodsPresenter createSearchPresenter() {
        return new SearchGoodsPresenter(this);
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void initData() {
        initToolbar();
        if (getIntent() != null) {
            // Only the value 2 changes anything here: it drops the recommended tab in initTabs.
            shopType = getIntent().getIntExtra("shopType", 0);
            shopCategory = (ShopCategoryBean) getIntent().getSerializableExtra("shopCategoryModel");
            shareContent = getIntent().getStringExtra("shareContent");
        }
        if (shopCategory != null) {
        }
        // Order matters: initTabs needs the arrow drawables it loads before createTabView uses
        // them. initListeners comes after initTabs, so the first tab being selected as tabs are
        // added runs no sort.
        initRecyclerView();
        initRefreshLayout();
        initSearchHistory();
        initTabs();
        initListeners();

        searchParams.setType(sortType);
        searchParams.setInfo(mSearchEt.getText().toString());
        // Triggers onRefresh, then loadGoods(true), for the first page using the sort and text set
        // just above.
        mRefreshLayout.autoRefresh();

    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        goodsAdapter = new StoreGoodsAdapter();
        // The adapter is bound to the RecyclerView so the empty view and load-more footer can
        // attach to it.
        goodsAdapter.bindToRecyclerView(mRecyclerView);
        goodsAdapter.setDisplayConfig(new GoodsTagHelper(mContext));

        goodsAdapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.list_none, null);
        ((ImageView) emptyView.findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_search);
        ((TextView) emptyView.findViewById(R.id.textNoneData)).setText("没有搜索到内容哦~");
        goodsAdapter.setEmptyView(emptyView);

        goodsAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // While a next page loads, pull-to-refresh is disabled so a refresh cannot run at the same
        // time. showSearchGoods turns it back on.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRefreshLayout.setEnableRefresh(false);
                loadGoods(false);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean bean = (GoodsBean) goodsAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_share_darensm:
                        shareGoods(bean);
                        break;
                }
            }
        });
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean bean = (GoodsBean) goodsAdapter.getItem(position);
                PageNavigator.openH5PageWithLocation(mContext, bean.getLocalItemId(), false);
            }
        });
        // The empty view stays hidden until the first result arrives, then showSearchGoods enables
        // it. This avoids showing "no content" before any search has run.
        goodsAdapter.isUseEmpty(false);
    }

    private void initRefreshLayout() {
        // Paging comes from the adapter's load-more, not from the refresh layout, so the layout's
        // own load-more is off.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadGoods(true);
            }
        });
    }

    private void initSearchHistory() {
        mSearchHisView.setHistoryData(0);
        mSearchHisView.bindEditText(mSearchEt);
    }

    private void initTabs() {
        arrowGrayDown = mContext.getResources().getDrawable(R.drawable.ic_manage_arrows_grey_down);
        arrowRed = mContext.getResources().getDrawable(R.drawable.ic_manage_arrows_red);
        arrowGray = mContext.getResources().getDrawable(R.drawable.ic_manage_arrows_grey);

        // Builds three tabs, or two when shopType is 2. Tab 0 has no arrow, and the others start
        // with the gray down arrow.
        mTabLayout.removeAllTabs();
        int count = sortOptions.length;
        switch (shopType) {
            case 2:
                count--;
                break;
        }
        for (int i = 0; i < count; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(i)));
        }

        // The tab strip is the first child of TabLayout. A vertical divider is drawn between its
        // tabs.
        LinearLayout root = (LinearLayout) mTabLayout.getChildAt(0);
        root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        root.setDividerDrawable(android.support.v4.content.ContextCompat.getDrawable(mContext, R.drawable.tablayout_divider_vertical));
    }

    public View createTabView(int index) {
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.search_goods_tab_item_layout, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tab_item_tv);
        tv.setText(sortOptions[index]);

        switch (index) {
            case 0:
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                break;
            case 1:
            case 2:
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowGrayDown, null);
                break;
        }

        return tabView;
    }

    private void initListeners() {
        //toolbar
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        //tablayout
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // First selection of a tab sorts descending with a red arrow, then leaves
                // sortDescending false. Example on the sales tab: select gives sortType -1 with a
                // red arrow; reselect gives 1 with a gray arrow; reselect again gives -1 with a
                // red arrow.
                selectedTabIndex = tab.getPosition();
                sortDescending = true;
                updateSortTab(selectedTabIndex, arrowRed);
                sortDescending = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the default tab does nothing. On tabs 1 and 2 it sorts with the
                // current direction, then flips it for the next tap.
                if (selectedTabIndex != 0) {
                    updateSortTab(selectedTabIndex, sortDescending ? arrowRed : arrowGray);
                    sortDescending = !sortDescending;
                }
            }
        });

        //监听搜索框文字改变以显示和隐藏删除图标
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the search box has text. Clearing it through
                // search_del_btn hides the button again through this watcher.
                if (StringUtils2.isEmpty(mSearchEt.getText().toString())) {
                    mSearchDelBtn.setVisibility(View.GONE);
                } else {
                    mSearchDelBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        mSearchHisView.setListener(new SearchHistoryView.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String historyKey) {
                // Stores the chosen history text and reloads from the first page. The value is
                // kept for all later loads.
                historyKeyword = historyKey;
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void updateSortTab(int index, Drawable drawable) {
        // Icons are updated before the sort call, because each sort helper starts a refresh right
        // away.
        refreshTabIcons(index, drawable);
        switch (index) {
            case 0:
                sortByDefault();
                break;
            case 1:
                sortBySales(sortDescending);
                break;
            case 2:
                sortByRecommend(sortDescending);
                break;
        }
    }

    /**
     * Resets tabs 1 and up to the gray down arrow and tab 0 to no icon, then gives the selected
     * tab the arrow passed in. When tab 0 is selected, all tabs stay reset.
     */
    private void refreshTabIcons(int selectedTabIndex, Drawable arrowUpDownDrawable) {
        int itemCount = mTabLayout.getTabCount();
        for (int i = 0; i < itemCount; i++) {
            TextView tv = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_item_tv);
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, i == 0 ? null : arrowGrayDown, null);
        }

        if (selectedTabIndex != 0) {
            TextView tv = (TextView) mTabLayout.getTabAt(selectedTabIndex).getCustomView().findViewById(R.id.tab_item_tv);
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowUpDownDrawable, null);
        }
    }

    @OnClick({R.id.scan_iv, R.id.search_del_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_iv:
                // The scanner is opened without an activityTag extra, so it handles scanned codes
                // through ScanGoodsModel rather than returning them here.
                startActivityForResult(new Intent(mContext, ScannerCameraActivity.class), 0);
                break;
            case R.id.search_del_btn:
                // Clearing the text only hides the clear button through the watcher. No new search
                // starts until a sort change or refresh.
                mSearchEt.setText("");
                break;
        }
    }

    private void loadGoods(boolean refreshData) {
        ((SearchGoodsPresenter) getPresenter()).loadSearchGoods(refreshData, shopCategory, searchParams, historyKeyword);
    }

    /**
     * 默认排序
     */
    private void sortByDefault() {
        // Each sort helper writes the sort code and the current box text into searchParams, then
        // autoRefresh reloads from the first page.
        sortType = 0;
        searchParams.setType(sortType);
        searchParams.setInfo(mSearchEt.getText().toString());
        mRefreshLayout.autoRefresh();
    }

    private void sortBySales(boolean isDesc) {
        // Ascending maps to a positive code and descending to a negative one: 1 and -1 for sales,
        // 2 and -2 for recommended.
        if (!isDesc) { //升序
            sortType = 1;
        } else {
            sortType = -1;
        }
        searchParams.setType(sortType);
        searchParams.setInfo(mSearchEt.getText().toString());
        mRefreshLayout.autoRefresh();
    }

    private void sortByRecommend(boolean isDesc) {
        if (!isDesc) { //升序
            sortType = 2;
        } else {
            sortType = -2;
        }
        searchParams.setType(sortType);
        searchParams.setInfo(mSearchEt.getText().toString());
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showSearchGoods(boolean refreshData, SearchGoodsBean data) {
        // Re-enables the pull-to-refresh that load-more disabled, and ends any refresh in
        // progress.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

        goodsAdapter.isUseEmpty(true);

        // A refresh replaces the list, even with an empty page. A later page is appended only when
        // it has items. When data is null, the list and the load-more state are left as they were.
        if (data != null) {
            if (refreshData) {
                goodsAdapter.setNewData(data.getLocalItemListModel());
            } else {
                if (!ListUtils.isEmpty(data.getLocalItemListModel())) {
                    goodsAdapter.addData(data.getLocalItemListModel());
                }
            }
            // The total count and the presenter's page size go to updateLoadMore together with
            // refreshData.
            updateLoadMore(refreshData, goodsAdapter, Integer.valueOf(data.getTotal()).intValue(),
                    ((SearchGoodsPresenter) getPresenter()).getPageSize());
        }
    }

    private void shareGoods(GoodsBean bean) {
        final String shareImageUrl = bean.getPicUrl();
        final ShareContent content = new ShareContent();
        content.setTitle(bean.getTitle());
        // Share text comes from the "shareContent" extra when present. Otherwise it is the guider
        // nick plus "的小店", or the display name from GuiderDisplayUtil when the nick is blank.
        if (StringUtils2.isEmpty(shareContent)) {
            if (!StringUtils2.isBlank(AppSettings.currentGuider.getUserNick())) {
                content.setText(AppSettings.currentGuider.getUserNick() + "的小店");
            } else {
                content.setText(GuiderDisplayUtil.getGuiderDisplayName());
            }
        } else {
            content.setText(shareContent);
        }
        content.setImageUrl(shareImageUrl);
        // The link points to the item detail page under the H5 base URL, with the item id, the
        // current guider id and microShop=1.
        content.setUrl(ShareUrlBuilder.build(AppSettings.getH5Url() + "/businessItemDetail?businessItemId="
                + bean.getLocalItemId() + "&guideId=" + AppSettings.currentGuider.getGuiderId()
                + "&microShop=1"
                , false));

        // Multi-image content is added only when the item has pictures. The array is sized to the
        // list so toArray fills it in place, and the title uses shareTitle when it is non-empty,
        // else the item title.
        if (!ListUtils.isEmpty(bean.getItemPicUrlList())) {
            final ImageTextContent two = new ImageTextContent();
            two.imageUrls = new String[bean.getItemPicUrlList().size()];
            if (!StringUtils2.isEmpty(bean.getShareTitle()))
                two.title = bean.getShareTitle();
            else
                two.title = bean.getTitle();
            bean.getItemPicUrlList().toArray(two.imageUrls);
            content.setImageTextContent(two);
        }
        content.setItemId(bean.getLocalItemId());
        ShareHelper.share(mContext, content, ShareConfig.getPlatforms(2), null, new ShareCallback() {
            @Override
            public void onItemSelected(int position, Platform platform) {
                // Choosing index 8 in the share panel opens a PosterDialog for this content. Index
                // 3 shows the "链接已复制" toast. Other indices get no extra handling here.
                if (position == 8) {
                    //生成海报
                    new PosterDialog(mContext).showPoster(content, 1);
                } else if (position == 3) {
                    showToast("链接已复制");
                }
            }
        });
    }
}
