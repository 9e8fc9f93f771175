/*
 * Lets the user pick goods from their shop, either several to add to a module or a single one to
 * swap in when the isChangeGood extra is set. Categories load once and the goods list loads
 * through the presenter's loadMyShop, with pull-to-refresh, adapter-driven load-more, a search box
 * and a category JSON filter deciding each request. Picks live in the adapter's ArrayMap keyed by
 * local item id, capped so that existingCount plus the picks stays within maxGoodsCount. Each pick
 * is stamped from nextIndex, so the add button can post them through EventBus in the order they
 * were chosen.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.GoodsSelectionState;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.util.ViewStyler;
import app.valrelin.view.store.GoodsMessageEvent;
import app.valrelin.view.store.ShopCategoryDialog;
import app.valrelin.view.store.listener.MyShopView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.collection.CollectionUtils;
import com.u1city.androidframe.common.screen.ScreenUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.customView.dialog.TipDialog;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSelectActivity extends BaseToolbarActivity2<ShopModuleContract.View, ShopModulePresenter> implements ShopModuleContract.View, MyShopView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.category_rl)
    RelativeLayout categoryRl;
    @Bind(R.id.category_tv)
    TextView categoryTv;
    @Bind(R.id.check_all_iv)
    ImageView checkAllIv;
    @Bind(R.id.check_all_ll)
    LinearLayout checkAllLl;
    @Bind(R.id.search_cet)
    ClearEditText searchCet;
    @Bind(R.id.goods_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @Bind(R.id.add_btn)
    Button addBtn;

    private TipDialog limitDialog;
    private ShopCategoryDialog categoryDialog;

    private SelectGoodsAdapter goodsAdapter;
    private GoodsCategoryBean goodsCategory;

    /**
     * Cap on goods in the module, counting those already in it (existingCount). It also sets the
     * page size of filtered and search requests (maxGoodsCount + 1).
     */
    private int maxGoodsCount = 50;
    /**
     * Number of ids passed in selectedItemId. For example "a,b,c" gives 3, leaving room for 47
     * more picks; split drops trailing empty strings, so "a,b," gives 2.
     */
    private int existingCount;
    /**
     * Passed unchanged to every loadMyShop call.
     */
    private String selectedItemIds;
    /**
     * Empty means all categories; otherwise it holds the JSON built by buildCategoryJson.
     */
    private String categoryFilter = "";
    /**
     * True while the search box holds non-blank text; set only by the text watcher.
     */
    private boolean searching;
    private boolean changeGoodMode;
    private boolean closeOnExit;
    /**
     * Selection counter stamped into each newly picked item by addSelected. It only grows
     * (deselecting does not lower it), so a later pick always sorts after an earlier one.
     */
    private int nextIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_select;
    }


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ShopModulePresenter newPresenter() {
        return new ShopModulePresenter(this);
    }

    public void initStatusBar() {
        getImmersionHelper().setTitleBar(toolbar,false);
    }

    @Override
    public void initData() {
        // Change mode: a tap returns one item and closes, and the bottom bar is hidden.
        changeGoodMode = getIntent().getBooleanExtra("isChangeGood", false);
        // When set, leaving by back or the toolbar posts an allSelected event before closing.
        closeOnExit = getIntent().getBooleanExtra("isCloseModuleWhenExit", false);
        selectedItemIds = getIntent().getStringExtra("selectedItemId");
        if (!StringUtils.isEmpty(selectedItemIds)) {
            existingCount = selectedItemIds.split(",").length;
        }

        initToolbar();
        setupViews();
        setupEmptyView();
        // Categories load once here. goodsCategory stays null until showGoodsCategories runs, and
        // the category button only shows a toast until then.
        getPresenter().loadGoodsCategories(AppSettings.currentGuider.getGuiderId(), "0", "" + AppSettings.currentGuider.getStoreId());
        // Must come after setupViews: autoRefresh fires the refresh listener installed there,
        // which calls requestGoods(true) on the adapter created there.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Shared exit path for the back key and the toolbar arrow, so both post the same event in
     * closeOnExit mode.
     */
    private void exitWithResult() {
        if (closeOnExit) {
            GoodsSelectionState event = new GoodsSelectionState();
            event.setAllSelected(true);
            EventBus.getDefault().post(event);
        }

        closeActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) and routed through exitWithResult; every other
        // key goes to the base class.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private void initToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        initStatusBar();
        if (changeGoodMode) {
            toolbarTitle.setText("更换商品");
        } else {
            toolbarTitle.setText("添加商品");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithResult();
            }
        });
    }

    private void setupViews() {
        // In change mode a single tap selects and closes, so the check-all row and the add button
        // are not needed.
        bottomRl.setVisibility(changeGoodMode ? View.GONE : View.VISIBLE);

        // The tag records the check-all state, 0 unchecked and 1 checked. onViewClicked casts it
        // to int, so it has to be set before the first click.
        checkAllIv.setTag(0);
        ViewStyler.getInstance().styleSolid(addBtn, 60, ContextCompat.getColor(this, R.color.main_color));

        // Paging is done by the adapter's load-more listener, not by the refresh layout.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestGoods(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));

        goodsAdapter = new SelectGoodsAdapter(null);
        mRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is turned off while a page loads, so a refresh cannot overlap
                // it; showMyShop turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                requestGoods(false);
            }
        }, mRecyclerView);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Change mode posts the tapped item at once and closes; add mode only toggles its
                // check mark.
                if (changeGoodMode) {
                    GoodsSelectionState event = new GoodsSelectionState();
                    event.selectGoods((MyShopBean.ShopGoodsBean) goodsAdapter.getItem(i));
                    EventBus.getDefault().post(event);
                    closeActivity();
                } else {
                    goodsAdapter.toggleSelection(i);
                }
            }
        });

        searchCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text leaves search mode and reloads at once. Typing only sets
                // searching and hides the category row; the request waits for the keyboard's
                // search action.
                if (StringUtils.isEmpty(editable.toString().trim())) {
                    categoryRl.setVisibility(View.VISIBLE);
                    searching = false;
                    mRefreshLayout.autoRefresh();
                } else {
                    categoryRl.setVisibility(View.GONE);
                    searching = true;
                }
            }
        });

        searchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The refresh reads the current search text through requestGoods.
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    private void setupEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_member_empty_layout, null);
        TextView emptyInfoTv = (TextView) view.findViewById(R.id.empty_tv);
        emptyInfoTv.setText("暂无相关商品");
        goodsAdapter.setEmptyView(view);
        // The empty view stays off until the first response, so the blank list does not show the
        // empty message while loading; showMyShop turns it on.
        goodsAdapter.isUseEmpty(false);
    }

    private void showLimitDialog() {
        if (limitDialog == null) {
            limitDialog = new TipDialog(this);
            // The message is built once, with the cap at the time of the first call.
            limitDialog.setMessage("商品模块最多添加" + maxGoodsCount + "件商品");
            TextView okTv = limitDialog.getConfirmTextView();
            okTv.setText("我知道了");
            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    limitDialog.dismissDialog();
                }
            });
        }
        limitDialog.showDialog();
    }

    /**
     * Search sends an empty category filter, so it spans all categories. Search and a chosen
     * category ask for pages of maxGoodsCount + 1 (51); the unfiltered list pages by 20. Outside
     * search the trimmed text is blank, so the text argument is effectively empty.
     */
    private void requestGoods(boolean refresh) {
        if (searching) {
            getPresenter().setPageSize(maxGoodsCount + 1);
            getPresenter().loadMyShop(refresh, "", searchCet.getText().toString().trim(), selectedItemIds);
        } else {
            if (StringUtils.isEmpty(categoryFilter)) {
                getPresenter().setPageSize(20);
            } else {
                getPresenter().setPageSize(maxGoodsCount + 1);
            }
            getPresenter().loadMyShop(refresh, categoryFilter, searchCet.getText().toString().trim(), selectedItemIds);
        }
    }

    @OnClick({R.id.category_tv, R.id.check_all_iv, R.id.add_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.category_tv:
                if (goodsCategory == null) {
                    showToast("未取到分类数据");
                    return;
                }
                // Ignores the tap while a load is running, so the filter cannot change under a
                // pending request.
                if (mRefreshLayout.isRefreshing()) {
                    return;
                }
                if (categoryDialog == null) {
                    categoryDialog = new ShopCategoryDialog(this, this);
                }
                categoryDialog.showCategories(goodsCategory);
                break;

            case R.id.check_all_iv:
                // Checking all goes through canSelectMore, which shows the limit dialog or a toast
                // and returns false when the page does not fit; the icon and tag then stay
                // unchecked.
                int searchStatus = (int) checkAllIv.getTag();
                if (searchStatus == 0) {
                    if (goodsAdapter.canSelectMore()) {
                        checkAllIv.setImageResource(R.drawable.ic_checked_50px);
                        goodsAdapter.selectAll();
                        checkAllIv.setTag(1);
                    }
                } else {
                    checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
                    goodsAdapter.deselectAll();
                    checkAllIv.setTag(0);
                }
                // The count shows only this session's picks, not existingCount.
                addBtn.setText("添加(" + goodsAdapter.getSelectedGoods().size() + ")");
                break;

            case R.id.add_btn:
                // With nothing picked the screen closes without posting an event.
                if (goodsAdapter.getSelectedGoods().size() > 0) {
                    ArrayMap<String, MyShopBean.ShopGoodsBean> selectedGoods = goodsAdapter.getSelectedGoods();

                    ArrayList<MyShopBean.ShopGoodsBean> selections = new ArrayList<>();
                    for (int i = 0; i < selectedGoods.size(); i++) {
                        selections.add(selectedGoods.valueAt(i));
                    }

                    // ArrayMap iterates in key-hash order rather than insertion order, so the
                    // picks are sorted by their stamped index to restore the order they were
                    // chosen in.
                    if (selections.size() > 1) {
                        Collections.sort(selections, new Comparator<MyShopBean.ShopGoodsBean>() {
                            @Override
                            public int compare(MyShopBean.ShopGoodsBean shopGoodsBean, MyShopBean.ShopGoodsBean shopGoodsBean2) {
                                return compareByIndex(shopGoodsBean, shopGoodsBean2);
                            }

                            public int compareByIndex(MyShopBean.ShopGoodsBean item1, MyShopBean.ShopGoodsBean item2) {
                                // Indices come from a counter that starts at 0 and only grows, so
                                // this subtraction cannot overflow.
                                return item1.getIndex() - item2.getIndex();
                            }
                        });
                    }

                    GoodsSelectionState event = new GoodsSelectionState();
                    event.loadGoods(selections);
                    EventBus.getDefault().post(event);
                }

                closeActivity();
                break;
        }
    }

    @Override
    public void showGoodsCategories(GoodsCategoryBean categoryBean) {
        this.goodsCategory = categoryBean;
    }

    @Override
    public void showMyShop(boolean refresh, MyShopBean bean) {
        // Undoes the refresh lock set by load-more and enables the empty view for the rest of the
        // session.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        goodsAdapter.isUseEmpty(true);

        // No items: a refresh clears the list, a failed page (null) marks load-more failed, and an
        // empty page ends load-more.
        if (bean == null || CollectionUtils.isEmpty(bean.getLocalItems())) {
            if (refresh) {
                goodsAdapter.setNewData(null);
            } else if (bean == null) {
                // A failed page (the presenter passes null) is asked again on a tap.
                goodsAdapter.loadMoreFail();
            } else {
                goodsAdapter.loadMoreEnd();
            }
        } else {
            if (refresh) {
                // selectedGoods is not cleared on refresh, so a reloaded page may already be fully
                // picked; updateCheckAllState then sets the check-all icon.
                goodsAdapter.setNewData(bean.getLocalItems());
                goodsAdapter.updateCheckAllState();
            } else {
                goodsAdapter.addData(bean.getLocalItems());
            }

            // Receives the server total and the page size that requestGoods set for this request.
            updateLoadMore(refresh, goodsAdapter, bean.getTotal(), getPresenter().getPageSize());
        }
    }

    @Override
    public void onCategorySelected(GoodsMessageEvent event, int position) {
        if (goodsCategory == null) {
            return;
        }

        GoodsCategoryBean.FirstLevel firstLevel = goodsCategory.getFirstLevelList().get(position);
        String categoryName = firstLevel.getFirstLevelName();
        String firstCategoryId = firstLevel.getFirstLevelId();
        String secondCategoryId = "";
        String thirdCategoryId = "";

        switch (event.getLevelTag()) {
            case 0:
            case 1:
            case 2:
                secondCategoryId = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelId();
                categoryName = firstLevel.getSecondLevelList().get(event.getPosition()).getSecondLevelName();
                break;
            case 3:
                GoodsCategoryBean.ThirdLevel thirdLevel = event.getThirdLevel();
                secondCategoryId = thirdLevel.getSecondLevelIds();
                thirdCategoryId = thirdLevel.getThirdLevelId();
                categoryName = thirdLevel.getThirdLevelName();
                break;
        }
        categoryTv.setText(categoryName);

        categoryFilter = buildCategoryJson(firstCategoryId, secondCategoryId, thirdCategoryId);
        // Choosing a category shows the check-all row and resets it to unchecked, but picks from
        // earlier categories stay in selectedGoods.
        checkAllLl.setVisibility(View.VISIBLE);
        checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
        checkAllIv.setTag(0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onFirstLevelSelected(int position) {
        // Depends on goodsCategory being loaded; the category dialog only opens once it is.
        GoodsCategoryBean.FirstLevel firstLevel = goodsCategory.getFirstLevelList().get(position);
        String categoryName = firstLevel.getFirstLevelName();
        categoryTv.setText(categoryName);

        categoryFilter = buildCategoryJson(firstLevel.getFirstLevelId(), "", "");
        checkAllLl.setVisibility(View.VISIBLE);
        checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
        checkAllIv.setTag(0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onAllCategorySelected(int position) {
        categoryTv.setText("全部分类");
        // Back to the unfiltered list: the check-all row is hidden and requestGoods returns to
        // pages of 20.
        categoryFilter = "";
        checkAllLl.setVisibility(View.GONE);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Produces, for example,
     * {"CategoryInfo":{"FirstCategoryId":"12","SecondCategoryId":"","ThirdCategoryId":""}}. If
     * JSONException is thrown it returns "", which requestGoods treats as no category filter.
     */
    private String buildCategoryJson(String firstCategoryId, String secondCategoryId, String thirdCategoryId) {
        String result = "";

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FirstCategoryId", firstCategoryId);
            jsonObject.put("SecondCategoryId", secondCategoryId);
            jsonObject.put("ThirdCategoryId", thirdCategoryId);
            jsonArray.put(jsonObject);

            // only the single category object is sent, not the array
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("CategoryInfo", jsonObject);

            result = jsonObject2.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Adds only a bottom gap under each row, converted from dp on every call (5 dp here).
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceHeight;

        public SpaceItemDecoration(int spaceHeight) {
            this.spaceHeight = spaceHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = ScreenUtils.dpToPx(view.getContext(), spaceHeight);
        }
    }

    /**
     * Binds goods rows and owns the picks. It reads and writes the activity's check-all icon, add
     * button, existingCount, maxGoodsCount and nextIndex.
     */
    private class SelectGoodsAdapter extends BaseQuickAdapter<MyShopBean.ShopGoodsBean, BaseViewHolder> {

        /**
         * Keyed by local item id and kept across refreshes, pages and category changes, so picks
         * from several categories add up.
         */
        private ArrayMap<String, MyShopBean.ShopGoodsBean> selectedGoods;
        private DecimalFormat priceFormat;
        private int userRole;

        public SelectGoodsAdapter(@Nullable List<MyShopBean.ShopGoodsBean> data) {
            super(R.layout.item_goods_select, data);
            priceFormat = new DecimalFormat("0.00");
            selectedGoods = new ArrayMap<>();
            // Read once when the adapter is created. A value of 1 selects the simpler commission
            // display in bindGoodsItem.
            userRole = AppSettings.getJiFenYi();
        }

        @Override
        protected void convert(BaseViewHolder holder, MyShopBean.ShopGoodsBean shopGoodsBean) {
            bindGoodsItem(holder, shopGoodsBean);
        }

        protected void bindGoodsItem(BaseViewHolder holder, MyShopBean.ShopGoodsBean item) {
            ImageView picIv = (ImageView) holder.getView(R.id.goods_pic_iv);
            ImageLoader.getInstance().displayImage(item.getPicUrl(), picIv);

            holder.setText(R.id.goods_name_tv, item.getTitle());
            // Two decimal places, for example 9.5 becomes "¥9.50".
            holder.setText(R.id.goods_price_tv, "¥" + priceFormat.format(item.getPrice()));

            // In this adapter library setGone(id, true) makes the view visible and false hides it,
            // so the check mark always shows.
            holder.setGone(R.id.check_iv, true);
            if (selectedGoods.get(item.getLocalItemId()) != null) {
                holder.setImageResource(R.id.check_iv, R.drawable.ic_checked_50px);
            } else {
                holder.setImageResource(R.id.check_iv, R.drawable.ic_uncheck_50px);
            }

            // Role 1 never shows the sales commission: it shows the spread commission or "暂无佣金" in
            // the sales slot.
            if (userRole == 1) {
                holder.setGone(R.id.commission_divider_v, false);

                if (item.getSpreadCommission() > 0) {

                    holder.setGone(R.id.server_commission_tv, false);

                    TextView commissionTv = holder.getView(R.id.spread_commission_tv);
                    commissionTv.setVisibility(View.VISIBLE);
                    commissionTv.setText("推广佣金：¥" + priceFormat.format(item.getSpreadCommission()));

                } else {

                    holder.setGone(R.id.spread_commission_tv, false);

                    TextView commissionTv = holder.getView(R.id.server_commission_tv);
                    commissionTv.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    commissionTv.setVisibility(View.VISIBLE);
                    commissionTv.setText("暂无佣金");
                }

            } else {
                // Other roles: when both are zero only "暂无佣金" shows. Otherwise all three views are
                // hidden first, because holders are reused, and then each positive amount is
                // shown, with the divider only when both are. For example, sales 3.5 and spread 0
                // show only "销售佣金：¥3.50".
                if (item.getSpreadCommission() <= 0 && item.getServerCommission() <= 0) {
                    holder.setGone(R.id.commission_divider_v, false);
                    holder.setGone(R.id.spread_commission_tv, false);

                    TextView commissionTv = holder.getView(R.id.server_commission_tv);
                    commissionTv.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    commissionTv.setVisibility(View.VISIBLE);
                    commissionTv.setText("暂无佣金");

                } else {
                    holder.setGone(R.id.server_commission_tv, false);
                    holder.setGone(R.id.commission_divider_v, false);
                    holder.setGone(R.id.spread_commission_tv, false);

                    if (item.getServerCommission() > 0) {
                        TextView commissionTv = holder.getView(R.id.server_commission_tv);
                        commissionTv.setTextColor(ResourceUtils.getColor(R.color.main_color));
                        commissionTv.setVisibility(View.VISIBLE);
                        commissionTv.setText("销售佣金：¥" + priceFormat.format(item.getServerCommission()));
                    }

                    if (item.getSpreadCommission() > 0) {
                        if (item.getServerCommission() > 0) {
                            holder.setVisible(R.id.commission_divider_v, true);
                        }

                        TextView commissionTv = holder.getView(R.id.spread_commission_tv);
                        commissionTv.setVisibility(View.VISIBLE);
                        commissionTv.setText("推广佣金：¥" + priceFormat.format(item.getSpreadCommission()));
                    }
                }
            }
        }

        public ArrayMap<String, MyShopBean.ShopGoodsBean> getSelectedGoods() {
            return selectedGoods;
        }

        public int getTotalCount() {
            // Counts toward the cap together with the goods already in the module.
            return existingCount + selectedGoods.size();
        }

        /**
         * A new pick is added only while the total is below the cap, else the limit dialog shows.
         * Removing a pick also unchecks check-all, because the page is then no longer fully
         * picked.
         */
        public void toggleSelection(int position) {
            MyShopBean.ShopGoodsBean item = getItem(position);

            if (selectedGoods.get(item.getLocalItemId()) == null) {
                if (getTotalCount() < maxGoodsCount) {
                    addSelected(item);

                    // Updates the visible row directly instead of rebinding it; the tapped row is
                    // on screen.
                    ImageView checkIv = (ImageView) getViewByPosition(position, R.id.check_iv);
                    checkIv.setImageResource(R.drawable.ic_checked_50px);
                    updateCheckAllState();
                } else {
                    showLimitDialog();
                }
            } else {
                checkAllIv.setImageResource(R.drawable.ic_uncheck_50px);
                checkAllIv.setTag(0);
                selectedGoods.remove(item.getLocalItemId());
                ImageView checkIv = (ImageView) getViewByPosition(position, R.id.check_iv);
                checkIv.setImageResource(R.drawable.ic_uncheck_50px);
            }
            // Refreshes the count after every toggle, including one the cap refused.
            addBtn.setText("添加(" + selectedGoods.size() + ")");
        }

        /**
         * Checks that every unpicked item on the loaded list fits in the remaining room. Example:
         * cap 50, existing 10 and 5 picked leave 35; a list with 38 unpicked items reaches -1 at
         * the 36th, so the dialog shows and false is returned.
         */
        public boolean canSelectMore() {
            if (getTotalCount() >= maxGoodsCount) {
                showLimitDialog();
                return false;
            } else {
                List<MyShopBean.ShopGoodsBean> goods = getData();
                if (CollectionUtils.isEmpty(goods)) {
                    showToast("没有可进行选择的商品");
                    return false;
                } else {
                    int countLeft = maxGoodsCount - getTotalCount();

                    // every unselected item on the page uses up one free slot
                    for (int i = 0; i < goods.size(); i++) {
                        MyShopBean.ShopGoodsBean item = goods.get(i);
                        if (selectedGoods.get(item.getLocalItemId()) != null) {
                            continue;
                        }

                        countLeft--;
                        if (countLeft < 0) {
                            break;
                        }
                    }

                    if (countLeft < 0) {
                        showLimitDialog();
                        return false;
                    }

                    return true;
                }
            }
        }

        /**
         * Calls addSelected for every item, already picked ones too, so those get a fresh index
         * and move to the end of the order.
         */
        public void selectAll() {
            List<MyShopBean.ShopGoodsBean> goods = getData();
            if (!CollectionUtils.isEmpty(goods)) {
                for (int i = 0; i < goods.size(); i++) {
                    addSelected(goods.get(i));
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Only items on the current list are removed; picks from other categories or searches
         * remain.
         */
        public void deselectAll() {
            List<MyShopBean.ShopGoodsBean> goods = getData();
            if (!CollectionUtils.isEmpty(goods)) {
                for (int i = 0; i < goods.size(); i++) {
                    selectedGoods.remove(goods.get(i).getLocalItemId());
                }

                notifyDataSetChanged();
            }
        }

        /**
         * Skips an empty list, a list longer than the room left (existing 10 and 45 items: 45 >
         * 40), and the unfiltered list, where the row is hidden. It only ever sets the checked
         * state; unchecking is left to the callers.
         */
        private void updateCheckAllState() {
            List<MyShopBean.ShopGoodsBean> goods = getData();
            if (CollectionUtils.isEmpty(goods) || goods.size() > (maxGoodsCount - existingCount) || (StringUtils.isEmpty(categoryFilter) && !searching)) {
                return;
            }

            boolean allSelected = true;
            for (MyShopBean.ShopGoodsBean item : goods) {
                if (selectedGoods.get(item.getLocalItemId()) == null) {
                    allSelected = false;
                    break;
                }
            }

            if (allSelected) {
                checkAllIv.setImageResource(R.drawable.ic_checked_50px);
                checkAllIv.setTag(1);
            }
        }

        private void addSelected(MyShopBean.ShopGoodsBean goods) {
            goods.setIndex(nextIndex);
            // put replaces an entry with the same id, so a repeated pick is never counted twice.
            selectedGoods.put(goods.getLocalItemId(), goods);
            nextIndex++;
        }
    }
}
