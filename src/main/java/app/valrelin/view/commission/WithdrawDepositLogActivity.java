/*
 * Shows the guider's withdrawal history in a RecyclerView, with pull-to-refresh, load-more paging
 * and a header that shows the cumulative withdrawal amount. initData sets up the toolbar and list,
 * then calls autoRefresh, whose listener calls requestData(true). Reaching the end of the list
 * calls requestData(false). Both calls go through WithdrawDepositLogPresenter.requestLogs, which
 * reports back through onLogLoaded or showEmptyLogs. Pull-to-refresh is switched off while a
 * load-more runs and back on when either callback arrives.
 */
package app.valrelin.view.commission;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * The activity is its own view interface (LoadMoreFooter.ShareInfoListener), so the presenter's
 * results come back to onLogLoaded and showEmptyLogs here.
 */
public class WithdrawDepositLogActivity extends BaseToolbarActivity2<LoadMoreFooter.ShareInfoListener, WithdrawDepositLogPresenter> implements LoadMoreFooter.ShareInfoListener {


    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private InviteRecordAdapter logAdapter;
    /**
     * The header is hidden whenever a load leaves no rows, so only the empty view shows.
     */
    private View emptyView, headView;
    private TextView cumulativeWithdrawView;

    @Override
    @NonNull
    public WithdrawDepositLogPresenter createPresenter() {
        return newPresenter();
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawdeposit;
    }

    @Override
    public void initData() {
        initToolbar();
        setupToolbar(mToolbar, "提现记录");

        initRecyclerView();
        mRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        // The refresh layout's own load-more is off because paging is handled by the adapter's
        // load-more listener.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });

        logAdapter = new InviteRecordAdapter(R.layout.item_withdraw_deposit);
        headView = LayoutInflater.from(this).inflate(R.layout.item_withdraw_deposit_head, null);

        cumulativeWithdrawView = (TextView) headView.findViewById(R.id.tv_cumulativeWithdraw);

        logAdapter.addHeaderView(headView);
        // Lets the header stay in place while the empty view is displayed.
        logAdapter.setHeaderAndEmpty(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        logAdapter.openLoadAnimation();
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_custom_default, null);
        ((ImageView)emptyView.findViewById(R.id.empty_view_iv)).setImageDrawable(ContextCompat.getDrawable(this,R.drawable.empty_image_article));
        ((TextView)emptyView.findViewById(R.id.empty_view_tv)).setText("暂无提现记录");
        emptyView.setBackgroundColor(getResources().getColor(R.color.white));
        logAdapter.setEmptyView(emptyView);
        // The empty view stays off until the first response, so it does not flash before data
        // arrives. Both callbacks switch it on.
        logAdapter.isUseEmpty(false);
        logAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setAdapter(logAdapter);
        logAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is disabled during load-more so a pull cannot start a second,
                // overlapping request. Both result callbacks re-enable it.
                mRefreshLayout.setEnableRefresh(false);
                requestData(false);
            }
        }, mRecyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void requestData(boolean isRefresh) {
        this.getPresenter().requestLogs(isRefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (AppSettings.currentGuider == null) {
            AppSettings.loadGuiderFromDb(this);
        }
    }

    @NonNull
    public WithdrawDepositLogPresenter newPresenter() {
        return new WithdrawDepositLogPresenter(this);
    }

    @Override
    public void onLogLoaded(boolean isRefresh, WithdrawDepositLogBean totalBean) {
        // Re-enabling refresh here undoes the block set when a load-more started.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        logAdapter.isUseEmpty(true);
        headView.setVisibility(View.VISIBLE);
        StringUtils2.setText(cumulativeWithdrawView, totalBean.getTotalWithDrawMoeny());
        // setNewData replaces the rows on a refresh and addData appends them on load-more. The
        // total is parsed with NumberUtil.toInt and passed with the presenter's page size to
        // updateLoadMore.
        if (ListUtils.isNotEmpty(totalBean.getRecordList())) {
            if (isRefresh) {
                logAdapter.setNewData(totalBean.getRecordList());
            } else {
                logAdapter.addData(totalBean.getRecordList());
            }
            updateLoadMore(isRefresh, logAdapter, NumberUtil.toInt(totalBean.getTotal()), getPresenter().getPageSize());
        } else {
            // An empty page marks load-more as finished. On a refresh, the rows shown before are
            // left in place.
            logAdapter.loadMoreEnd();
        }
        // When no rows remain after this load, the header is hidden so that only the empty view
        // shows.
        if (ListUtils.isEmpty(logAdapter.getData())) {
            headView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyLogs() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        logAdapter.isUseEmpty(true);
        // Replacing the data with an empty list, together with isUseEmpty(true), makes the adapter
        // show the empty view.
        logAdapter.setNewData(new ArrayList<>());
    }
}
