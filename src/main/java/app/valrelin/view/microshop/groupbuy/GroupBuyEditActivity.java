/*
 * Edits the ordered list of group-buy entries for one store-decoration module. Entries arrive
 * through sticky EventBus events. A StoreDecorateState carries an existing module whose items
 * replace the list. A GroupListState carries chosen entries, which fill an empty list or are
 * appended. Rows can be pinned to the top, swapped with the row above, dragged, deleted or
 * replaced through GroupBuySelectActivity. Saving serializes the ids to JSON and either adds a new
 * module below belowModularId or updates modularBean. onSaveSuccess then posts the saved module
 * and closes the screen.
 */
package app.valrelin.view.microshop.groupbuy;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.model.event.GroupListState;
import app.valrelin.model.event.StoreDecorateState;
import app.valrelin.model.javabean.GroupListBean;
import app.valrelin.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.util.PageNavigator;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyEditActivity extends BaseToolbarActivity2 implements GroupBuyEditContract.View {
    /**
     * Request code used when an item's update icon opens GroupBuySelectActivity; onActivityResult
     * only handles results carrying this code.
     */
    public static final int REQUEST_SELECT_GROUP = 1;
    /**
     * Sent as the type extra to the selection screen: ADD_TYPE from the add button, UPDATE_TYPE
     * from a row's update icons.
     */
    public static final String ADD_TYPE = "add";
    public static final String UPDATE_TYPE = "update";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private GroupBuyEditAdapter adapter;
    /**
     * Adapter data index of the row being replaced; it is set when an update icon is tapped and
     * read back in onActivityResult.
     */
    private int editPosition;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    /**
     * Existing module taken from StoreDecorateState. It stays null if none arrived, yet saving a
     * module that is not new reads its id, style, title and icon.
     */
    private GroupModularBean modularBean;
    /**
     * Read from the isNewModular intent extra, defaulting to false; it chooses between add and
     * update on save and is passed on to the selection screen.
     */
    private boolean newModular;
    private String belowModularId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buy_edit;
    }

    /**
     * createAdapter actually builds a GroupBuyEditPresenter, and the casts in onClick rely on
     * getPresenter returning that type.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createAdapter();
    }


    public void initToolbar() {
        getImmersionHelper().setTitleBar(toolbar, false);
    }

    @NonNull
    public GroupBuyEditPresenter createAdapter() {
        return new GroupBuyEditPresenter(this);
    }

    @Override
    public void initData() {
        initToolbar();
        setupToolbar();
        setupRecyclerView();

        Intent intent = getIntent();
        newModular = intent.getBooleanExtra("isNewModular", false);
        belowModularId = intent.getStringExtra("belowModularId");

        EventBus.getDefault().register(this);
    }

    private void setupToolbar() {
        setupToolbar(toolbar, "拼团活动");
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("完成");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new GroupBuyEditAdapter();
        // BaseQuickAdapter stores null as an empty list, so getData() can be sized and iterated
        // before any event arrives.
        adapter.setNewData(null);
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);
        TextView emptyViewTv = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        emptyViewTv.setText("暂无拼团活动");
        ImageView emptyViewIv = (ImageView) emptyView.findViewById(R.id.empty_view_iv);
        emptyViewIv.setImageResource(R.drawable.empty_image_product_list);
        adapter.setEmptyView(emptyView);
        // The empty view is attached but stays hidden; it is switched on only when deleting the
        // last row empties the list.
        adapter.isUseEmpty(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_item_top:
                        // Pin to top removes the entry and reinserts it at index 0, then redraws
                        // everything; for example [A,B,C] with C tapped becomes [C,A,B].
                        GroupListBean.GroupBean bean = GroupBuyEditActivity.this.adapter.getItem(position);
                        GroupBuyEditActivity.this.adapter.remove(position);
                        GroupBuyEditActivity.this.adapter.getData().add(0, bean);
                        GroupBuyEditActivity.this.adapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_item_move:
                        // Swapping with the row above reuses the adapter's drag-move logic on the
                        // two holders, with positions shifted by the header count; for example
                        // [A,B,C] with C tapped becomes [A,C,B]. Nothing happens when either
                        // holder is not currently laid out.
                        BaseViewHolder vh1 = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position + GroupBuyEditActivity.this.adapter.getHeaderLayoutCount());
                        BaseViewHolder vh2 = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position - 1 + GroupBuyEditActivity.this.adapter.getHeaderLayoutCount());
                        if (vh1 != null && vh2 != null) {
                            GroupBuyEditActivity.this.adapter.onItemDragMoving(vh1, vh2);
                            GroupBuyEditActivity.this.adapter.notifyItemChanged(position + GroupBuyEditActivity.this.adapter.getHeaderLayoutCount());
                            GroupBuyEditActivity.this.adapter.notifyItemChanged(position - 1 + GroupBuyEditActivity.this.adapter.getHeaderLayoutCount());
                        }
                        break;
                    case R.id.tv_item_delete:
                        GroupBuyEditActivity.this.adapter.remove(position);
                        if (ListUtils.isEmpty(GroupBuyEditActivity.this.adapter.getData())) {
                            GroupBuyEditActivity.this.adapter.isUseEmpty(true);
                        }
                        break;
                    case R.id.iv_update:
                    case R.id.iv_update2:
                        // Remembers which row to overwrite, then opens the selection screen with
                        // the current id list, the update type, the list size and the module
                        // context.
                        editPosition = position;
                        Intent intent = new Intent(GroupBuyEditActivity.this, GroupBuySelectActivity.class);
                        intent.putExtra("groupId", getGroupIds());
                        intent.putExtra("type", UPDATE_TYPE);
                        intent.putExtra("size", GroupBuyEditActivity.this.adapter.getData().size());
                        intent.putExtra("isNewModular", newModular);
                        intent.putExtra("belowModularId", belowModularId);
                        startActivityForResult(intent, REQUEST_SELECT_GROUP);
                        break;
                }
            }
        });
        adapter.enableItemDrag(recyclerView, new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // All rows are rebound once a drag finishes, after the adapter has already
                // reordered its data during the drag.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Joins the ids with commas, putting no comma after the last one by comparing each bean's
     * index with the last index; for example ids 11, 12 and 13 give "11,12,13", and an empty list
     * gives "".
     */
    private String getGroupIds() {
        String goodsIds = "";
        for (GroupListBean.GroupBean bean : adapter.getData()) {
            goodsIds += adapter.getData().indexOf(bean) == adapter.getData().size() - 1 ? bean.getGroupId() : bean.getGroupId() + ",";
        }
        return goodsIds;
    }


    @OnClick({R.id.btn_add, R.id.toolbar_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // The list is capped at 50 entries, checked before the selection screen opens; the
                // current ids and count are passed along with it.
                if (adapter.getData().size() >= 50) {
                    showToast("最多添加50个拼团活动");
                } else {
                    PageNavigator.startGroupBuySelect(GroupBuyEditActivity.this, getGroupIds(), ADD_TYPE, adapter.getData().size(), newModular, belowModularId);
                }
                break;
            case R.id.toolbar_right_tv:
                // Saving needs at least one entry, so an empty list is never sent.
                if (adapter.getData().size() == 0) {
                    showToast("请先添加拼团活动");
                } else {
                    // A new module is added with style 1, an empty title and an empty icon,
                    // positioned by belowModularId. Otherwise the existing module keeps its id,
                    // title, icon and style, the style being parsed to int by NumberUtil.
                    if (newModular) {
                        ((GroupBuyEditPresenter) getPresenter()).addGroupModular(getGroupsJson(), 1, "", "", belowModularId);
                    } else {
                        ((GroupBuyEditPresenter) getPresenter()).updateGroupModular(modularBean.getModularId(), getGroupsJson(), NumberUtil.toInt(modularBean.getModularStyle()), modularBean.getModularTitle(), modularBean.getModularIcon());
                    }
                }
                break;
        }
    }

    /**
     * Builds {"GroupInfo":[{"groupId":…},…]} with one object per row in display order, so the
     * saved order follows the on-screen order. An empty list, or a JSONException, returns an empty
     * string.
     */
    public String getGroupsJson() {
        JSONObject json = null;
        JSONObject json2 = null;
        try {
            List<GroupListBean.GroupBean> groups = adapter.getData();
            if (!ListUtils.isEmpty(groups)) {
                json2 = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (GroupListBean.GroupBean group : groups) {
                    json = new JSONObject();
                    json.put("groupId", group.getGroupId());
                    jsonArray.put(json);
                }
                json2.put("GroupInfo", jsonArray);
                return json2.toString();
            } else {
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on the main thread, including when EventBus replays it at registration. Chosen entries
     * replace an empty list or are appended after the existing rows. The sticky event is then
     * removed, so it is not delivered again to a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GroupListState booleanList) {
        if (booleanList != null) {
            if (adapter.getData().size() <= 0) {
                adapter.setNewData(booleanList.getGroupList());
            } else {
                adapter.addData(booleanList.getGroupList());
            }
        }
        EventBus.getDefault().removeStickyEvent(booleanList);
    }

    /**
     * modularBean is overwritten even when the event carries no module, and in that case the list
     * is left untouched. With a module, each GroupItemBean is converted into a GroupBean and the
     * converted list replaces the current rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGroupBeanEvent(StoreDecorateState decorateState) {
        if (decorateState != null) {
            modularBean = decorateState.getGroupModular();
            if (decorateState.getGroupModular() != null) {
                List<GroupListBean.GroupBean> groupBeans = new ArrayList<>();
                for (GroupItemBean moduleData : modularBean.getModularDataList()) {
                    groupBeans.add(new GroupListBean.GroupBean().getGroupBean(moduleData));
                }
                adapter.setNewData(groupBeans);
            }
            EventBus.getDefault().removeStickyEvent(decorateState);
        }
    }

    /**
     * Asks for confirmation only when there is something to lose; the dialog cannot be cancelled
     * and closes the screen only on the positive button. An empty list closes immediately.
     */
    private void confirmExit() {
        if (adapter.getData().size() > 0) {
            DialogHelper.getInstance().createBuilder(this.context).cancelable(false).content("确认退出此次编辑？").negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    closeActivity();
                }
            }).show();
        } else {
            closeActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_SELECT_GROUP:
                GroupListBean.GroupBean groupBean = (GroupListBean.GroupBean) data.getSerializableExtra("groupBean");
                adapter.getData().set(editPosition, groupBean);
                adapter.notifyItemChanged(editPosition);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same confirmation path as the toolbar's navigation icon and
        // returns true so the default close is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveSuccess(GroupModularBean modularBean) {
        StoreDecorateState decorateState = new StoreDecorateState();
        decorateState.setDecorateType(3);
        decorateState.setGroupModular(modularBean);
        EventBus.getDefault().post(decorateState);
        closeActivity();
    }
}
