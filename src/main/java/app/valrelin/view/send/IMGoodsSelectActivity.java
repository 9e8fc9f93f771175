/*
 * Lists store goods page by page from searchGoods, lets the user pick up to four, and then either
 * returns the picks or sends each one as a bulk goods message. loadGoods feeds showGoods, which
 * replaces the list on refresh or appends to it on load-more. toggleGoodsSelection keeps the
 * selectedGoods map and the horizontal picture strip in step, and the list adapter reads the map
 * to draw check marks. On confirm with fromMark 0, the picks are posted on EventBus and given to
 * the Udesk product callback if one is set. Otherwise sendGoodsMessage issues one request per
 * pick, and checkSendFinished counts the replies in completedCount and successCount.
 */
package app.valrelin.view.send;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.base.BaseToolbarActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.GoodsListHolder;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.SearchGoodsBean;
import app.valrelin.sdk.chat.UdeskHelper;
import app.valrelin.util.PageNavigator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.click.ClickGuard;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxHelper;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.androidframe.utils.json.gson.GsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.rongcloud.message.CustomizeGoodsMsg;
import com.u1city.udesk.UdeskSDKManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 选择要发送的商品
 */
public class IMGoodsSelectActivity extends BaseToolbarActivity implements BaseView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.search_cet)
    ClearEditText mSearchCet;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.goods_pic_rv)
    RecyclerView mGoodsPicRv;
    @Bind(R.id.amount_tv)
    TextView mAmountTv;

    private GoodsListAdapter goodsAdapter;
    private GoodsPicAdapter picAdapter;
    /**
     * One-based number of the next page to request; it is reset to 1 on refresh and advanced only
     * after a successful load.
     */
    private int pageIndex = 1;
    /**
     * 0 (the default) means pick and return; 1 is set by the bulk-send page and means send
     * directly.
     */
    private int fromMark;
    /**
     * Ignores confirm taps that come within 2000 ms of the previous one, so a double tap does not
     * start a second send batch.
     */
    private ClickGuard clickThrottle = new ClickGuard(2000L);
    /**
     * Keyed by local item id, so the same goods from a later page or a refresh counts as already
     * chosen; its size enforces the limit of four.
     */
    private ArrayMap<String, GoodsBean> selectedGoods = new ArrayMap<>();
    /**
     * Null until a search is submitted and passed as is to searchGoods; after the box is cleared
     * it becomes an empty string.
     */
    private String searchKeyword;

    private String tagIds;
    private String groupId;
    private String toUsers;
    /**
     * Reply counters for the current send batch, reset in onViewClicked before any request goes
     * out.
     */
    private int completedCount, successCount;

    @Override
    public void initToolbar() {
        getToolbarHelper().setupToolbar(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_goods_select;
    }

    @Override
    protected void setupViews() {
        initToolbar();
        getIntentData();
        setToolbarTitle(mToolbar, fromMark == 1 ? "发送商品" : "选择商品");
        initWidgets();
        // Triggers the refresh listener, which loads page 1 with no keyword.
        mRefreshLayout.autoRefresh();
    }

    private void getIntentData() {
        fromMark = getIntent().getIntExtra("fromMark", 0);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        toUsers = getIntent().getStringExtra("toUsers");
    }

    private void initWidgets() {
        mSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action or an Enter key event; event is null for
                // plain IME actions, so it is checked first.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchKeyword = mSearchCet.getText().toString().trim();
                    //发起请求处理搜索操作
                    mRefreshLayout.autoRefresh();
                    hideSoftInput();
                }
                // Returning false lets the editor also run its default handling of the action.
                return false;
            }
        });

        // Paging comes from the adapter's load-more listener, so the refresh layout's own
        // load-more is turned off.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadGoods(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        goodsAdapter = new GoodsListAdapter(null);
        goodsAdapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_custom_default, null);
        ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText("暂无商品！");
        goodsAdapter.setEmptyView(emptyView);
        // Hides the "暂无商品！" view until the first response; showGoods turns it back on so it does
        // not flash during the first load.
        goodsAdapter.isUseEmpty(false);
        mRecyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is blocked while a page is loading, so a pull cannot reset pageIndex in
                // the middle; showGoods or onFailure turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                loadGoods(false);
            }
        }, mRecyclerView);

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.check_iv:
                        // Only the check icon toggles selection; a tap elsewhere on the row opens
                        // the goods page.
                        GoodsBean goods = (GoodsBean) goodsAdapter.getItem(position);
                        toggleGoodsSelection(goods);
                        break;
                }
            }
        });

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goods = (GoodsBean) goodsAdapter.getItem(position);
                PageNavigator.openH5PageWithLocation(context, goods.getLocalItemId(), false);
            }
        });

        mGoodsPicRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new GoodsPicAdapter(null);
        mGoodsPicRv.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item in the strip is already selected, so tapping one always removes it.
                GoodsBean goods = (GoodsBean) picAdapter.getItem(position);
                toggleGoodsSelection(goods);
            }
        });
    }

    /**
     * Wraps the callback request in an Observable. An HTTP error ends it with an error, so
     * onSuccess does not run and pageIndex stays as it was.
     */
    private void loadGoods(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        Observable.create(new Observable.OnSubscribe<SearchGoodsBean>() {

            @Override
            public void call(final Subscriber<? super SearchGoodsBean> subscriber) {
                // The guider id is sent as a string; the fixed "0" and 0 arguments are passed
                // through unchanged.
                ApiClient.getInstance().searchGoods(AppSettings.currentGuider.getGuiderId() + "", pageIndex,
                        "0", "0", searchKeyword, 0, 0, new HttpCallback(context, true) {
                            @Override
                            public void onResult(HttpResponse response) throws Exception {
                                // The parsed bean is emitted once and the stream completes, so
                                // onSuccess runs at most once per call.
                                SearchGoodsBean searchGoodsBean = JsonParser.getInstance().fromJson(response.getResult(), SearchGoodsBean.class);
                                subscriber.onNext(searchGoodsBean);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(int errorCode) {
                                subscriber.onError(new Exception(String.valueOf(errorCode)));
                            }
                        });
            }
        })
                .compose(RxHelper.applySchedulers((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context, (BaseView) context, false))
                .subscribe(new BaseSubscriber<SearchGoodsBean>((BaseView) context) {

                    @Override
                    public void onSuccess(SearchGoodsBean searchGoodsBean) {
                        // Example: a refresh requests page 1 and leaves pageIndex at 2, so the
                        // next load-more asks for page 2.
                        pageIndex++;
                        showGoods(refresh, searchGoodsBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mRefreshLayout.setEnableRefresh(true);
                        mRefreshLayout.finishRefresh();
                        // A failed refresh only stops the spinner; only a failed load-more marks
                        // the adapter's footer as failed.
                        if (!refresh) {
                            goodsAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void showGoods(boolean refresh, SearchGoodsBean goods) {
        goodsAdapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

        // A refresh that brings no items clears the list so the empty view shows; a load-more that
        // brings none returns here without calling updateLoadMore.
        if (goods == null || ListUtils.isEmpty(goods.getLocalItemListModel())) {
            if (refresh) {
                goodsAdapter.setNewData(null);
            }
            return;
        }

        if (refresh) {
            goodsAdapter.setNewData(goods.getLocalItemListModel());
        } else {
            goodsAdapter.addData(goods.getLocalItemListModel());
        }

        // Passes the server's total, converted by NumberUtil.toInt, and a page size of 20 to the
        // inherited paging helper.
        updateLoadMore(refresh, goodsAdapter, NumberUtil.toInt(goods.getTotal()), 20);
    }

    private void toggleGoodsSelection(GoodsBean goods) {
        // With four already chosen, only new goods are refused; removing one of the four is still
        // allowed.
        if (selectedGoods.size() == 4 && selectedGoods.get(goods.getLocalItemId()) == null) {
            showToast("最多选择4个商品");
            return;
        }

        if (selectedGoods.get(goods.getLocalItemId()) == null) {
            selectedGoods.put(goods.getLocalItemId(), goods);
            picAdapter.addData(goods);
        } else {
            selectedGoods.remove(goods.getLocalItemId());
            // Searches by item id rather than object identity, because the list row and the strip
            // entry can be different objects after a refresh.
            List<GoodsBean> goodsList = picAdapter.getData();
            if (!ListUtils.isEmpty(goodsList)) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goods.getLocalItemId().equals(goodsList.get(i).getLocalItemId())) {
                        picAdapter.remove(i);
                        break;
                    }
                }
            }
        }

        // Shows the count as "n/4", with n in dark_text_color and 4 in main_color; for example,
        // two picks read "2/4".
        mAmountTv.setText(new SpanUtils().append((CharSequence) (picAdapter.getItemCount() + "/"))
                .setForegroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.dark_text_color))
                .append((CharSequence) "4").setForegroundColor(android.support.v4.content.ContextCompat.getColor(context, R.color.main_color)).create());
        // Redraws the whole list so the check icon of the toggled row, read from selectedGoods, is
        // updated.
        goodsAdapter.notifyDataSetChanged();
    }

    private void sendGoodsMessage(GoodsBean goods) {
        CustomizeGoodsMsg goodsMsg = new CustomizeGoodsMsg();
        goodsMsg.setStoreId(Integer.toString(AppSettings.currentGuider.getStoreId()));
        goodsMsg.setGuiderId(Integer.toString(AppSettings.currentGuider.getGuiderId()));
        // A nonzero promotion price wins over the regular price; this is not the member price that
        // the list row shows.
        if (goods.getPromotionPrice() != 0) {
            goodsMsg.setPrice(Double.toString(goods.getPromotionPrice()));
        } else {
            goodsMsg.setPrice(Double.toString(goods.getPrice()));
        }

        goodsMsg.setItemId(goods.getLocalItemId());
        goodsMsg.setTitle(goods.getTitle());
        goodsMsg.setPicUrl(goods.getPicUrl());
        GsonParser p = new GsonParser();
        // The goods fields become a JSON body sent with the "UC:ItemMessage" message type.
        String content = p.getGson().toJson(goodsMsg);

        String toUser;
        String userType;
        // Recipient precedence: non-empty tagIds sends as type "0", else non-empty groupId as "1",
        // else toUsers as "2".
        if (!StringUtils2.isEmpty(tagIds)) {
            toUser = tagIds;
            userType = "0";
        } else if (!StringUtils2.isEmpty(groupId)) {
            toUser = groupId;
            userType = "1";
        } else {
            toUser = toUsers;
            userType = "2";
        }

        ApiClient.getInstance().sendGroupMessage("", "", content, "UC:ItemMessage",
                userType, toUser, 0, new HttpCallback(this, true) {

                    @Override
                    public void onResult(HttpResponse response) throws Exception {
                        // A success bumps both counters, while an error bumps only completedCount,
                        // so the difference is the number of failures.
                        completedCount++;
                        successCount++;
                        checkSendFinished();
                    }

                    @Override
                    public void onError(int errorCode) {
                        completedCount++;
                        checkSendFinished();
                    }
                });
    }

    /**
     * Runs after every reply and acts once all selected goods have answered. Example: 3 selected,
     * 2 succeed, so the third reply shows "2件商品发送成功，1件商品发送失败". It then closes this page and the
     * bulk-send page, when that one is still open.
     */
    private void checkSendFinished() {
        // The batch size is the current length of the picture strip.
        int total = picAdapter.getData().size();
        if (completedCount >= total) {
            hideLoading();
            if (successCount >= total) {
                showToast("群发送成功!");
            } else {
                showToast(successCount + "件商品发送成功，" + (total - successCount) + "件商品发送失败");
            }
            closeActivity();
            GroupMessageSendingActivity.finishIfOpen();
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Checked before the throttle, so a tap with nothing selected shows the toast without
        // using up the 2000 ms window.
        if (picAdapter.getData().size() == 0) {
            showToast("请至少选择一个商品");
            return;
        }

        if (clickThrottle.isFastClick()) {
            return;
        }

        // The strip's own list is handed on, not a copy.
        ArrayList<GoodsBean> goodsArray = (ArrayList<GoodsBean>) picAdapter.getData();
        if (fromMark == 0) {//回传所选商品
            GoodsListHolder goodsList = new GoodsListHolder();
            goodsList.setGoodsList(goodsArray);
            EventBus.getDefault().post(goodsList);
            // The Udesk product callback is called only when one has been set, with the picks
            // converted by UdeskHelper.buildProducts.
            if (UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack != null) {
                UdeskSDKManager.getInstance().getUdeskConfig().udeskProductSelectCallBack.selectGoods(UdeskHelper.getInstance().buildProducts(goodsArray));
            }
            finish();
        } else {//从发送消息页面选择
            // Reset before the loop so checkSendFinished counts only this batch.
            completedCount = 0;
            successCount = 0;
            showLoading();
            // All requests start at once; their replies can arrive in any order, and the counters
            // decide when the batch is done.
            for (int i = 0; i < goodsArray.size(); i++) {
                sendGoodsMessage(goodsArray.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound by ButterKnife.
        ButterKnife.unbind(this);
    }

    private class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
        /**
         * The pattern "0.00" always yields two decimals, which bindItem relies on to split the
         * price string.
         */
        private DecimalFormat priceFormat;

        public GoodsListAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_im_goods_select, data);
            priceFormat = new DecimalFormat("0.00");
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder view, GoodsBean goods) {
            ImageView ivPic = view.getView(R.id.pic_iv);
            String imgUrl = goods.getPicUrl();
            String thumbUrl = ImageUrlUtils.getThumbUrl(mContext, imgUrl, 300);
            ImageLoader.getInstance().displayImage(thumbUrl, R.drawable.store_goods_default, ivPic);
            view.setText(R.id.title_tv, goods.getTitle());

            String priceStr;
            // The member price is shown when it is positive; otherwise the regular price is shown.
            if (goods.getMemberPrice() > 0) {
                priceStr = priceFormat.format(goods.getMemberPrice());
            } else {
                priceStr = priceFormat.format(goods.getPrice());
            }

            TextView priceTv = view.getView(R.id.price_tv);
            // Example: 12.5 formats to "12.50", shown as "¥" at 9sp, "12." at 12sp and "50" at
            // 9sp.
            priceTv.setText(new SpanUtils()
                    .append((CharSequence) "¥").setFontSize(9, true)
                    .append((CharSequence) priceStr.substring(0, priceStr.length() - 2)).setFontSize(12, true)
                    .append((CharSequence) priceStr.substring(priceStr.length() - 2, priceStr.length())).setFontSize(9, true)
                    .create());

            view.setText(R.id.commissions_tv, "销售佣金：¥" + priceFormat.format(goods.getServerCommission()));
            // Filled or empty check mark, chosen by looking up the item id in selectedGoods.
            view.setImageResource(R.id.check_iv, selectedGoods.get(goods.getLocalItemId()) == null ?
                    R.drawable.ic_choose_small : R.drawable.ic_choose_l);
            // Sends taps on the check icon to the item-child listener instead of the row click
            // listener.
            view.addOnClickListener(R.id.check_iv);
        }
    }

    private class GoodsPicAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
        /**
         * 34dp converted to pixels, used as the requested thumbnail size.
         */
        private final int iconSize = SizeUtils.dp2px(34.0F);

        public GoodsPicAdapter(@Nullable List<GoodsBean> data) {
            super(R.layout.item_im_selected_goods_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsBean item) {
            bindPic(helper, item);
        }

        protected void bindPic(BaseViewHolder view, GoodsBean goods) {
            String thumbUrl = ImageUrlUtils.getThumbUrl(mContext, goods.getPicUrl(), iconSize);
            // The item layout's root view is the ImageView itself.
            ImageLoader.getInstance().displayImage(thumbUrl, R.drawable.store_goods_default, (ImageView) view.itemView);
        }
    }
}
