/*
 * Editing screen for a goods-display module: a header view, then a reorderable list of goods rows
 * with up, top, delete, change and detail actions per row. initData reads the intent extras and
 * builds the toolbar and list before registering with EventBus. An existing module arrives as a
 * sticky StoreDecorateState from the home screen, and goods picked on the selection page arrive as
 * GoodsSelectionState. Every list edit except dragging sets modified, which decides whether
 * leaving asks for confirmation. On "完成" the item ids become JSON and go with the header fields to
 * the presenter, creating or updating the module. showGoodsModules then posts the result and
 * closes the screen.
 */
package app.valrelin.view.microshop.goodsmodule;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.adapter.BaseDecorateAdapter;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.GoodsSelectionState;
import app.valrelin.model.event.StoreDecorateState;
import app.valrelin.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModuleIconListBean;
import app.valrelin.util.PageNavigator;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.keyboard.KeyboardWatcher;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.androidframe.dialog.MaterialDialogHelper;
import com.u1city.androidframe.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsModuleActivty extends BaseToolbarActivity2 implements GoodsModuleContract.View {
    @Bind(R.id.toolbar)
    Toolbar         mToolbar;
    @Bind(R.id.toolbar_title)
    TextView        toolbarTitle;
    @Bind(R.id.toolbar_right_tv)
    TextView        toolbarRightTv;
    @Bind(R.id.goods_rv)
    RecyclerView    goodsRv;
    @Bind(R.id.add_goods_tv)
    TextView        addGoodsTv;

    /**
     * True when creating rather than editing, and true by default when the extra is absent. It
     * picks the create or update request on submit, and decides who opens the picker for an empty
     * module.
     */
    private boolean newModule;
    /**
     * Passed unchanged to both the create and update requests; it is null if the intent has no
     * such extra.
     */
    private String  modularId;
    private GoodsModuleHeadView headView;
    private GoodsAdapter        goodsAdapter;
    /**
     * Read only by confirmExit. It is set by adding, replacing, moving up, topping and deleting
     * goods, and by markModified; drag reordering leaves it unchanged.
     */
    private boolean modified;
    /**
     * Data index (header excluded) of the row whose change button was tapped last. The next
     * GoodsSelectionState carrying a single selected good replaces the item at this index.
     */
    private int     editingPosition;

    /**
     * Later code casts getPresenter() to GoodsModulePresenter, which holds because this returns
     * one.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public GoodsModulePresenter newPresenter() {
        return new GoodsModulePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_module;
    }

    @Override
    public void initData() {
        modularId = getIntent().getStringExtra("modularId");
        newModule = getIntent().getBooleanExtra("newModule", true);

        // A new module opens the goods picker at once; the picked goods come back later as a
        // GoodsSelectionState.
        if (newModule) {
            PageNavigator.startGoodsSelect(this, "", false, true);
        }

        initToolbar();
        // The adapter and header must exist before EventBus registration below. A sticky
        // StoreDecorateState is delivered during register, and it is skipped if goodsAdapter is
        // still null.
        initRecyclerView();
        observeKeyboardVisibility();
        //绑定事件bus
        EventBus.getDefault().register(this);

        ((GoodsModulePresenter) getPresenter()).onModuleSelected(2);
    }

    protected boolean hasToolbar() {
        return true;
    }

    public void setStatusBarColor() {
        getImmersionHelper().setColor(R.color.main_color);
    }

    public void markModified() {
        modified = true;
    }

    /**
     * Back is always consumed and routed through confirmExit, so unsaved edits raise the same
     * dialog as the toolbar arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解除绑定事件bus
        EventBus.getDefault().unregister(this);

        // headView stays null if initRecyclerView never ran.
        if (headView != null) {
            headView.release();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StoreDecorateState state) {
        // Only a state posted by the home screen is consumed. Any other one is left sticky and is
        // not removed here.
        if (state.isFromHome()) {
            // Needs both the adapter and a module. Otherwise nothing is shown, but the state is
            // still removed below.
            if (goodsAdapter != null && state.getGoodsModular() != null) {
                //如果是原有模块，展示模块数据
                GoodsModularBean goodsModular = state.getGoodsModular();
                if (headView != null) {
                    headView.setModular(goodsModular);
                }

                List<GoodsItemBean> goodsItemBeans = goodsModular.getModularDataList();
                if (!ListUtils.isEmpty(goodsItemBeans)) {
                    //展示模块商品列表
                    ArrayList<GoodsItemBean> adapterList = new ArrayList<>();
                    // The adapter keeps and edits this copy, so add, remove and swap leave the
                    // list inside the event's module untouched.
                    adapterList.addAll(goodsItemBeans);
                    goodsAdapter.setNewData(adapterList);
                } else {
                    //模块没有商品时，跳转到商品选择页
                    if (!newModule) {
                        PageNavigator.startGoodsSelect(this, "", false, true);
                    }
                }
            }

            // Removing it stops the same state from being delivered again to a later sticky
            // subscriber.
            EventBus.getDefault().removeStickyEvent(state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsSelectionState state) {
        if (goodsAdapter != null) {
            // A non-empty list comes from the add button or the initial picker; it is appended
            // after the current rows.
            if (!ListUtils.isEmpty(state.getGoodsItems())) {
                //选择商品列表，在模块编辑界面追加展示
                goodsAdapter.addData(state.getGoodsItems());
                modified = true;
            } else if (state.getSelectedGoods() != null) {
                //更换商品
                goodsAdapter.getData().set(editingPosition, state.getSelectedGoods());
                goodsAdapter.notifyItemChanged(editingPosition + goodsAdapter.getHeaderLayoutCount());
                modified = true;
            }
        }

        // Closes the editor whenever the selection reports all selected, even if the branches
        // above applied nothing.
        if (state.isAllSelected()) {
            finish();
        }
    }

    private void initToolbar() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mToolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        toolbarRightTv.setTextColor(ContextCompat.getColor(this, R.color.white));

        setStatusBarColor();

        //标题
        toolbarTitle.setText("编辑商品");

        //返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // Tapping this text submits the module through onViewClicked.
        toolbarRightTv.setText("完成");
        toolbarRightTv.setVisibility(View.VISIBLE);
    }

    /**
     * Adds bottom space in dp below each row. Adapter position 0 is the header here, so with
     * spacing 5 the header gets 10 dp and each goods row and the footer get 5 dp.
     */
    private class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = DensityUtils.dip2px(view.getContext(), spacing * 2);
            } else {
                outRect.bottom = DensityUtils.dip2px(view.getContext(), spacing);
            }
        }
    }

    private void initRecyclerView() {
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        ItemSpaceDecoration spaceDecoration = new ItemSpaceDecoration(5);
        goodsRv.addItemDecoration(spaceDecoration);

        goodsAdapter = new GoodsAdapter(R.layout.item_goods_module);
        goodsRv.setAdapter(goodsAdapter);

        //存放头部view
        headView = new GoodsModuleHeadView(this);
        goodsAdapter.setHeaderView(headView);

        //占位
        View footerView = new View(this);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 80)));
        goodsAdapter.addFooterView(footerView);

        // Starts with an empty list, so getData, addData and the id helpers work before any module
        // or selection arrives.
        goodsAdapter.setNewData(null);

        //拖动商品条目
        goodsAdapter.enableItemDrag(goodsRv, new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Row labels and the hidden top/up buttons both depend on position. A full refresh
                // after a drag redraws them for the new order.
                goodsAdapter.notifyDataSetChanged();
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    //上移
                    case R.id.up_tv:
                        // position is a data index; up_tv is hidden on data index 0, so position -
                        // 1 is never negative. Swapping data 3 with 2 notifies adapter positions 4
                        // and 3 with one header.
                        goodsAdapter.swapItems(position, position - 1);
                        goodsAdapter.notifyItemChanged(position + goodsAdapter.getHeaderLayoutCount());
                        goodsAdapter.notifyItemChanged(position - 1 + goodsAdapter.getHeaderLayoutCount());
                        modified = true;
                        break;
                    case R.id.top_tv://置顶
                        // Moves the item to data index 0. Every row between shifts its label and
                        // button state, so the whole list is refreshed.
                        GoodsItemBean removed = (GoodsItemBean) goodsAdapter.getItem(position);
                        goodsAdapter.remove(position);
                        goodsAdapter.getData().add(0, removed);
                        goodsAdapter.notifyDataSetChanged();
                        modified = true;
                        break;
                    case R.id.delete_tv://删除
                        // The full refresh renumbers the rows after the removed one.
                        goodsAdapter.remove(position);
                        goodsAdapter.notifyDataSetChanged();
                        modified = true;
                        break;
                    case R.id.change_btn://更换
                        // Remembers the row so the GoodsSelectionState handler knows which item to
                        // replace, then opens the picker with the current id list.
                        editingPosition = position;
                        PageNavigator.startGoodsSelect(GoodsModuleActivty.this, goodsAdapter.getItemIds(), true, false);
                        break;
                    case R.id.goods_pic_iv://商品详情
                        // The goods picture opens that item's detail page by its local item id.
                        PageNavigator.openH5PageWithLocation(GoodsModuleActivty.this, ((GoodsItemBean) goodsAdapter.getItem(position)).getLocalItemId(), false);
                        break;
                }
            }
        });
    }

    private class GoodsAdapter extends BaseDecorateAdapter {
        private DecimalFormat priceFormat = new DecimalFormat("0.00");
        /**
         * Read from AppSettings once in the constructor; mode 1 selects the single-commission
         * layout in convertItem.
         */
        private       int     commissionMode;

        public GoodsAdapter(int layoutResId) {
            super(layoutResId);
            commissionMode = AppSettings.getJiFenYi();
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (GoodsItemBean) item);
        }

        /**
         * Fills one goods row. The "商品N" label uses the adapter position, which counts the header,
         * so with one header the first goods row reads 商品1. Every optional view is set visible or
         * gone on each call, because rows are reused and would otherwise keep the previous item's
         * state.
         */
        protected void convertItem(BaseViewHolder helper, GoodsItemBean item) {
            //商品主图
            ImageView mainImageIV = helper.getView(R.id.goods_pic_iv);
            ImageLoader.getInstance().displayImage(item.getPicUrl(), mainImageIV);

            //商品序号显示
            helper.setText(R.id.goods_sort_tv, "商品" + helper.getAdapterPosition());

            //商品名称
            helper.setText(R.id.goods_name_tv, item.getTitle());

            //商品价格
            helper.setText(R.id.goods_price_tv, "¥" + item.getPrice());

            //售罄
            TextView soldoutTV = helper.getView(R.id.soldout_tv);

            //"已下架"：1，"已售罄"：2
            switch (item.getItemStatus()) {
                case 1:
                    soldoutTV.setText("已下架");
                    soldoutTV.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    soldoutTV.setText("已售罄");
                    soldoutTV.setVisibility(View.VISIBLE);
                    break;
                default:
                    soldoutTV.setVisibility(View.GONE);
                    break;
            }

            // Mode 1 shows at most one commission and never the divider. A positive spread
            // commission shows alone; otherwise the server field shows a grey 暂无佣金.
            if (commissionMode == 1) {
                helper.setGone(R.id.commission_divider_v, false);

                //有推广佣金时只显示推广佣金
                if (item.getSpreadCommission() > 0) {
                    helper.setGone(R.id.server_commission_tv, false);

                    TextView spreadComissionTV = helper.getView(R.id.spread_commission_tv);
                    spreadComissionTV.setVisibility(View.VISIBLE);
                    spreadComissionTV.setText("推广佣金：¥" + priceFormat.format(item.getSpreadCommission()));
                } else {
                    helper.setGone(R.id.spread_commission_tv, false);

                    TextView serverComissionTV = helper.getView(R.id.server_commission_tv);
                    serverComissionTV.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    serverComissionTV.setVisibility(View.VISIBLE);
                    serverComissionTV.setText("暂无佣金");
                }
            } else {
                //有佣金时显示销售佣金和推广佣金
                if (item.getSpreadCommission() > 0 || item.getServerCommission() > 0) {
                    helper.setGone(R.id.server_commission_tv, false);
                    helper.setGone(R.id.commission_divider_v, false);
                    helper.setGone(R.id.spread_commission_tv, false);

                    if (item.getServerCommission() > 0) {
                        TextView serverComissionTV = helper.getView(R.id.server_commission_tv);
                        // The color is set each time because the same view shows grey "暂无佣金" for
                        // other items.
                        serverComissionTV.setTextColor(ResourceUtils.getColor(R.color.main_color));
                        serverComissionTV.setVisibility(View.VISIBLE);
                        serverComissionTV.setText("销售佣金：¥" + priceFormat.format(item.getServerCommission()));
                    }

                    if (item.getSpreadCommission() > 0) {
                        if (item.getServerCommission() > 0) {
                            helper.setVisible(R.id.commission_divider_v, true);
                        }

                        TextView spreadComissionTV = helper.getView(R.id.spread_commission_tv);
                        spreadComissionTV.setVisibility(View.VISIBLE);
                        spreadComissionTV.setText("推广佣金：¥" + priceFormat.format(item.getSpreadCommission()));
                    }
                } else {
                    helper.setGone(R.id.commission_divider_v, false);
                    helper.setGone(R.id.spread_commission_tv, false);

                    TextView serverComissionTV = helper.getView(R.id.server_commission_tv);
                    serverComissionTV.setTextColor(ResourceUtils.getColor(R.color.light_text_color));
                    serverComissionTV.setVisibility(View.VISIBLE);
                    serverComissionTV.setText("暂无佣金");
                }
            }

            // These child ids are dispatched to the OnItemChildClickListener set in
            // initRecyclerView.
            helper.addOnClickListener(R.id.up_tv);
            helper.addOnClickListener(R.id.delete_tv);
            helper.addOnClickListener(R.id.change_btn);
            helper.addOnClickListener(R.id.top_tv);
            helper.addOnClickListener(R.id.goods_pic_iv);

            // The first goods row cannot move up or to the top, so those buttons and their
            // dividers are hidden. The else branch restores them for reused rows.
            if (helper.getAdapterPosition() - getHeaderLayoutCount() == 0) {
                helper.setGone(R.id.top_tv, false);
                helper.setGone(R.id.up_tv, false);
                helper.setGone(R.id.divide_v01, false);
                helper.setGone(R.id.divide_v02, false);
            } else {
                helper.setGone(R.id.top_tv, true);
                helper.setGone(R.id.up_tv, true);
                helper.setGone(R.id.divide_v01, true);
                helper.setGone(R.id.divide_v02, true);
            }
        }

        /**
         * Joins local ids in display order with commas and cuts the trailing one, so items 11 and
         * 12 give "11,12". An empty list gives an empty string.
         */
        public String getItemIds() {
            String ids = "";
            List<GoodsItemBean> data = getData();
            if (!ListUtils.isEmpty(data)) {
                for (GoodsItemBean goodsItemBean : data) {
                    ids += (goodsItemBean.getLocalItemId() + ",");
                }
                ids = ids.substring(0, ids.length() - 1);
            }
            return ids;
        }

        /**
         * Builds {"ItemInfo":[{"itemId":...},...]} in display order. It returns an empty string
         * when there are no items or on JSONException, which onViewClicked treats as "no goods
         * added".
         */
        public String getItemInfoJson() {
            JSONObject object = new JSONObject();
            JSONArray itemArray = new JSONArray();
            try {
                List<GoodsItemBean> data = getData();
                if (!ListUtils.isEmpty(data)) {
                    for (GoodsItemBean goodsItemBean : data) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("itemId", goodsItemBean.getLocalItemId());
                        itemArray.put(jsonObject);
                    }
                    object.put("ItemInfo", itemArray);
                    return object.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    @OnClick({R.id.toolbar_right_tv, R.id.add_goods_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //更新
            case R.id.toolbar_right_tv:
                String itemInfoJson = goodsAdapter.getItemInfoJson();
                if (StringUtils2.isEmpty(itemInfoJson)) {
                    showToast("请先添加商品");
                    return;
                }
                // getModuleData must supply at least four entries, and entries 0 and 3 are parsed
                // as ints. The update call takes entries 2 and 3 in a different argument order
                // than the create call.
                String[] textArr = headView.getModuleData();
                if (newModule) {
                    //新建商品陈列模块
                    ((GoodsModulePresenter) getPresenter()).requestGoodsModules(itemInfoJson, NumberUtil.toInt(textArr[0]), textArr[1], textArr[2], NumberUtil.toInt(textArr[3]), modularId);
                } else {
                    //编辑商品陈列模块
                    ((GoodsModulePresenter) getPresenter()).requestGoodsModulesByGroup(modularId, itemInfoJson, NumberUtil.toInt(textArr[0]), textArr[1], NumberUtil.toInt(textArr[3]), textArr[2]);
                }
                break;
            //添加商品
            case R.id.add_goods_tv:
                // Passes the current ids to the picker; the chosen goods are appended by the
                // GoodsSelectionState handler.
                PageNavigator.startGoodsSelect(this, goodsAdapter.getItemIds(), false, false);
                break;
        }
    }

    private void confirmExit() {
        // Only unsaved changes raise the dialog, which cannot be dismissed by tapping outside;
        // otherwise the screen closes at once.
        if (modified) {
            MaterialDialogHelper.getInstance().createBuilder(GoodsModuleActivty.this).cancelable(false).content("确认退出此次编辑？").negativeText("取消").positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            closeActivity();
                        }
                    }).show();
            return;
        } else {
            closeActivity();
        }
    }

    /**
     * Posted when the keyboard closes; it makes the add-goods button visible again.
     */
    private Runnable hideAddGoodsRunnable = new Runnable() {
        @Override
        public void run() {
            addGoodsTv.setVisibility(View.VISIBLE);
        }
    };

    private void observeKeyboardVisibility() {
        KeyboardWatcher.observe(this, new KeyboardWatcher.OnKeyboardChangeListener() {
            //全局键盘弹出隐藏监听
            @Override
            public void onKeyboardChange(int height, boolean isOpen) {
                // An open keyboard hides the add button immediately; on close it returns after a
                // 200 ms delay.
                if (isOpen) {
                    addGoodsTv.setVisibility(View.GONE);
                } else {
                    addGoodsTv.postDelayed(hideAddGoodsRunnable, 200);
                }
            }
        });
    }

    @Override
    public void showModuleIcons(GoodsModuleIconListBean result) {
        // A null result is ignored; the icon list goes to the header view.
        if (result != null) {
            headView.setModuleIconList(result.getModularIconList());
        }
    }

    @Override
    public void showGoodsModules(GoodsModularBean result) {
        // Type 2 with the saved module is posted as a normal event, so only currently registered
        // subscribers receive it. The editor then closes.
        StoreDecorateState state = new StoreDecorateState();
        state.setDecorateType(2);
        state.setGoodsModular(result);
        EventBus.getDefault().post(state);

        closeActivity();
    }
}
