/*
 * Shows the guider's message reminders in a pull-to-refresh list backed by MessagePresenter.
 * initData sets up the toolbar, the refresh layout, the adapter and a confirm dialog, then starts
 * an automatic refresh. Pages arrive in showMessages, which either replaces or appends to the
 * list. Tapping an item marks it read and opens a screen chosen by its message type. A long press,
 * or the toolbar's right text, stores a selected message and position and shows the dialog. The
 * presenter answers in showRemind, which removes one row or clears the list.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.App;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.homepage.MainActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

/**
 * function: 消息提醒消息列表界面
 */
public class CustomerNotificationsActivity extends BaseToolbarActivity2 implements MessageContract.MessageView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the "isBack" extra; when true, leaving through the toolbar may also start
     * MainActivity.
     */
    private boolean backToMain;
    private static final String TAG = "CustomerNotificationsActivity";

    private NotificationAdapter adapter;
    private GuiderMessageRemindBean selectedMessage;

    private MaterialDialog confirmDialog;
    /**
     * -1 means no particular row, the value used when the toolbar action targets the whole list.
     */
    private int selectedPosition = -1;


    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // Builds the presenter through newPresenter, so it is always a MessagePresenter; every
        // cast of getPresenter in this class depends on that.
        return newPresenter();
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }

    @NonNull
    public MessagePresenter newPresenter() {
        return new MessagePresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_swipe_list;
    }

    @Override
    public void initData() {
        backToMain = getIntent().getBooleanExtra("isBack", false);
        initToolbar();
        setupToolbar(mToolbar, "");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result is set before closing, so the caller receives RESULT_OK.
                setResult(RESULT_OK, intent);
                // MainActivity is started only when the caller asked for it and App.isEnabled
                // returns false; the screen closes in either case.
                if (backToMain && !App.getInstance().isEnabled()) {
                    intent.setClass(CustomerNotificationsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                closeActivity();
            }
        });

        mToolbarRightTv.setText("");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        // Paging is handled by the adapter's load-more callback instead of the refresh layout's
        // footer.
        mRefreshLayout.setEnableLoadmore(false);
        // Blocks interaction with the list content while a refresh runs.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(true);
            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
        initDialog();
        // Triggers onRefresh, which calls requestData(true) for the first page; initAdapter has to
        // run first so showMessages has an adapter to fill.
        mRefreshLayout.autoRefresh();
    }

    private void initAdapter() {
        adapter = new NotificationAdapter();
        adapter.bindToRecyclerView(mRecycleView);
        adapter.openLoadAnimation();
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setEmptyView(R.layout.list_none);
        // Keeps the empty view hidden until the first response, so it does not flash before data
        // loads; showMessages and showRemind turn it on.
        adapter.isUseEmpty(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuiderMessageRemindBean remindBean = (GuiderMessageRemindBean) adapter.getItem(position);
                if (remindBean != null) {
                    remindBean.setIsRead(1);
                    // Types 0, 2 and 3 ask the presenter for the customer so showCustomer can open
                    // a chat; 1 and 9 open a refund detail, 5 a voucher detail, 6 the message
                    // detail by record id, 10 a customer profile, and 7, 11 and 12 fixed pages.
                    // Any other type is only marked read.
                    switch (remindBean.getMsgType()) {
                        case 3:
                        case 2:
                        case 0:
                            ((MessagePresenter) getPresenter()).loadCustomer(remindBean.getLinkValue());
                            break;
                        case 1:
                        case 9:
                            if (!StringUtils2.isEmpty(remindBean.getLinkValue())) {
                                PageNavigator.startRefundGoodsDetailById(CustomerNotificationsActivity.this, remindBean.getLinkValue());
                            }
                            break;
                        case 5:
                            if (!StringUtils2.isEmpty(remindBean.getLinkValue())) {
                                // 根据消息内容确定券详情类型
                                int type = 1;
                                if (!remindBean.getContent().contains("")) {
                                    if (remindBean.getContent().contains("")) {
                                        type = 3;
                                    } else if (remindBean.getContent().contains("")) {
                                        type = 4;
                                    } else if (remindBean.getContent().contains("")) {
                                        type = 5;
                                    }
                                }
                                PageNavigator.startVoucherDetailWithType(CustomerNotificationsActivity.this, remindBean.getLinkValue(), type);
                            }
                            break;
                        case 6:
                            if (!StringUtils2.isEmpty(remindBean.getRecordId())) {
                                Intent intent = new Intent();
                                intent.putExtra("messageId", remindBean.getRecordId());
                                intent.setClass(CustomerNotificationsActivity.this, MymessageDetailActivity.class);
                                openActivity(intent, false);
                            }
                            break;
                        case 7:
                            PageNavigator.openH5Index(CustomerNotificationsActivity.this);
                            break;
                        case 10:
                            if (!StringUtils2.isEmpty(remindBean.getLinkValue())) {
                                // NumberUtil.toInt turns the link value into the numeric customer
                                // id that the profile screen takes.
                                PageNavigator.startCustomerInfo(CustomerNotificationsActivity.this, NumberUtil.toInt(remindBean.getLinkValue()), "");
                            }
                            break;
                        case 11:
                            PageNavigator.startMyLevel(CustomerNotificationsActivity.this);
                            break;
                        case 12:
                            PageNavigator.startInvitedStorekeeperRecord(CustomerNotificationsActivity.this);
                            break;
                    }
                    // Redraws the list so the row just marked read shows its new state.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GuiderMessageRemindBean remindBean = (GuiderMessageRemindBean) CustomerNotificationsActivity.this.adapter.getItem(position);
                showDeleteDialog(remindBean, position);
                // Returning true marks the long press as handled.
                return true;
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a page loads, so a pull cannot start a
                // second request; showMessages and onRequestError switch it back on.
                mRefreshLayout.setEnableRefresh(false);
                requestData(false);
            }
        }, mRecycleView);
    }

    private void initDialog() {
        confirmDialog = DialogHelper.getInstance().createBuilder(context)
                .content("")
                .positiveText("")
                .negativeText("")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    // The negative button passes the stored selection to confirmRemind; a null
                    // message with position -1 comes from the toolbar action and covers the whole
                    // list.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ((MessagePresenter) getPresenter()).confirmRemind(selectedMessage, selectedPosition);
                    }
                })
                .build();
    }

    /**
     * true asks for the first page and false for the next one; the answer comes back through
     * showMessages.
     */
    private void requestData(boolean isRefresh) {
        ((MessagePresenter) getPresenter()).loadMessages(isRefresh);
    }

    @Override
    public void showMessages(List<GuiderMessageRemindBean> list, int page, boolean isRefresh) {
        // Re-enabled here because loading more switched refresh off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        adapter.isUseEmpty(true);
        // A refresh replaces the list even when the new list is empty, while a later page is
        // appended only when it has items.
        if (isRefresh) {
            adapter.setNewData(list);
        } else if (!ListUtils.isEmpty(list)) {
            adapter.addData(list);
        }
        // Hands the page and the presenter's page size to updateLoadMore, which sets the load-more
        // state.
        updateLoadMore(isRefresh, adapter, page, ((MessagePresenter) getPresenter()).getPageSize());
    }


    /**
     * 展示删除对话框
     *
     * @param message  消息实体
     * @param position 消息所在列表位置
     */
    private void showDeleteDialog(GuiderMessageRemindBean message, int position) {
        // Stored in fields because the dialog callback runs later and reads them from here.
        selectedMessage = message;
        selectedPosition = position;
        confirmDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws all rows whenever a started screen returns, whatever the request or result code.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCustomer(CustomerBean customer) {
        // The chat target is the customer id with the "ldy_" prefix, so customer 42 becomes
        // "ldy_42".
        RongCloudManager.getInstance().openChat(this, "ldy_" + customer.getCustomerId());
    }

    @Override
    public void showDefaultCustomer(CustomerBean defaultCustomer) {

    }

    @Override
    public void showRemind(GuiderMessageRemindBean message, int position, String errorMsg) {

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        adapter.isUseEmpty(true);

        // A null message means the whole list was the target, so every row is cleared; otherwise
        // only the stored row is removed.
        if (message == null) {
            adapter.setNewData(null);
        } else {
            // The bounds check skips the removal instead of throwing when the list no longer has a
            // row at the stored position.
            if (position >= 0 && position < adapter.getData().size()) {
                adapter.remove(position);
            }
        }

        // An error text from the presenter is shown as a toast after the list has been updated.
        if (!StringUtils2.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onRequestError(String msg) {
        // Only resets the refresh state; the list keeps the rows it already had.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onViewClicked() {
        // The dialog opens with no message and position -1 only when the list has at least one
        // row.
        if (adapter.getData().size() > 0) {
            showDeleteDialog(null, -1);
        } else {
            showToast("");
        }
    }
}
