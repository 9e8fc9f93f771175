/*
 * Shows a paged list of invitation records, with totals for the invite count and the reward
 * amount, filtered by invite type and optionally by year and month. Pull-to-refresh and the
 * adapter's load-more both go through loadRecords, which passes the current filter fields to the
 * presenter. The presenter answers through showRecords or onRequestFailed. A filter dialog opened
 * from the toolbar's right text changes the filter and reloads from the first page. Tapping a row
 * opens that row's storekeeper info screen.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.distribution.InvitedStorekeeperRecordBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.customView.FilterDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the view half of the record contract and as the listener for the filter dialog's
 * choices.
 */
public class InvitedStorekeeperRecordActivity extends BaseToolbarActivity2 implements FilterDialog.OnFilterSelectListener,
        InvitedStorekeeperRecordContract.View {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.recycle_view)
    RecyclerView mRecycleView;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.tv_total_invite_num)
    TextView mTvTotalInviteNum;
    @Bind(R.id.tv_total_reward_amount)
    TextView mTvTotalRewardAmount;

    private InvitedStorekeeperRecordAdapter mAdapter;
    private FilterDialog mFilterDialog;

    /**
     * Read once in initData and reused for the toolbar title and the empty-view text.
     */
    private String mGuiderAlias;
    /**
     * Year and month start as null and are only set by a filter choice, so requests before any
     * choice send null for both.
     */
    private String mYear;
    private String mMonth;

    /**
     * The invite type sent with every request; each filter choice overwrites it.
     */
    private String mInviteType = "0";


    @NonNull
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    @NonNull
    public InvitedStorekeeperRecordPresenter createPresenter() {
        return new InvitedStorekeeperRecordPresenter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invited_storekeeper_record;
    }

    public void setStatusBar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    public void initData() {
        setStatusBar();

        // A missing alias is turned into an empty string so the concatenations below never print
        // "null".
        mGuiderAlias = AppSettings.getGuiderAlias(InvitedStorekeeperRecordActivity.this);
        if (StringUtils2.isEmpty(mGuiderAlias)) {
            mGuiderAlias = "";
        }
        setupToolbar(mToolbar, "" + mGuiderAlias);

        initList();

        mToolbarRightTv.setText("");
        mToolbarRightTv.setVisibility(View.VISIBLE);


        initList();
        // The dialog is created once and reused, and this activity receives its selection through
        // onFilterSelected.
        mFilterDialog = new FilterDialog(this);
        mFilterDialog.setOnFilterSelectListener(this);

    }

    /**
     * Wires refresh, paging, the empty view and row clicks, then starts the first load through
     * autoRefresh.
     */
    private void initList() {


        // A pull always reloads from the first page with the current filter.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });

        // The layout's own load-more is turned off because paging is driven by the adapter's
        // load-more listener below.
        mRefreshLayout.setEnableLoadmore(false);


        // Blocks touches on the list while a refresh runs, so rows cannot be tapped while their
        // data is being replaced.
        mRefreshLayout.setDisableContentWhenRefresh(true);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new InvitedStorekeeperRecordAdapter();

        mAdapter.openLoadAnimation();
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecycleView.setAdapter(mAdapter);
        //无数据时的ui
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_liveshow_default, null);

        TextView mTvEmpty01 = (TextView) emptyView.findViewById(R.id.empty_view_tv);
        mTvEmpty01.setText("" + mGuiderAlias);
        ImageView mIvEmpty = (ImageView) emptyView.findViewById(R.id.empty_view_iv);
        mIvEmpty.setImageResource(R.drawable.empty_image_article);

        // The empty view is registered but suppressed until the first response arrives, so it does
        // not flash before any data is loaded; showRecords turns it on.
        mAdapter.setEmptyView(emptyView);
        mAdapter.isUseEmpty(false);


        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Pull-to-refresh is disabled while a page is being appended, so a refresh cannot
                // reset paging mid-request; showRecords and onRequestFailed turn it back on.
                mRefreshLayout.setEnableRefresh(false);
                loadRecords(false);
            }
        }, mRecycleView);

        // Fires the refresh listener, which performs the initial first-page load.
        mRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InvitedStorekeeperRecordBean.InviteStoreKeeperDetail bean =
                        mAdapter.getItem(position);
                // Rows without a guider id are ignored, because the info screen needs one.
                if (bean != null && !StringUtils2.isEmpty(bean.getGuiderId())) {
                    String guiderId = bean.getGuiderId();

                    PageNavigator.startStorekeeperInfo(context, guiderId);
                }

            }
        });

    }



    /**
     * Reads the presenter from the base class and hands it the current filter; refresh true
     * restarts paging, and false asks for the next page.
     */
    private void loadRecords(boolean refresh) {
        InvitedStorekeeperRecordPresenter presenter = (InvitedStorekeeperRecordPresenter) getPresenter();
        presenter.loadRecords(refresh, mInviteType, mYear, mMonth);
    }

    /**
     * Only the toolbar's right text is bound here; it opens the filter dialog if it has been
     * created.
     */
    @OnClick({R.id.toolbar_right_tv})
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_right_tv:
                if (mFilterDialog != null)
                    mFilterDialog.show();
                break;
        }
    }



    /**
     * Called for both refresh and load-more results; it first restores pull-to-refresh and ends
     * the refresh animation, which were set up in initList and in the load-more listener.
     */
    @Override
    public void showRecords(boolean refresh, InvitedStorekeeperRecordBean data) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

        // From the first response on, an empty list shows the empty view.
        mAdapter.isUseEmpty(true);


        if (data != null && !ListUtils.isEmpty(data.getInviteGuiderList())) {

            // A refresh replaces the rows, while a load-more appends them after the existing ones.
            if (refresh) {
                mAdapter.setNewData(data.getInviteGuiderList());
            } else {
                mAdapter.addData(data.getInviteGuiderList());
            }

            // The server's total, parsed to an int, and the presenter's page size are handed to
            // updateLoadMore, which sets the adapter's load-more state.
            updateLoadMore(refresh, mAdapter, NumberUtil.toInt(data.getTotal()),
                    ((InvitedStorekeeperRecordPresenter) getPresenter()).getPageSize());
        } else if (refresh){
            mAdapter.setNewData(new ArrayList<InvitedStorekeeperRecordBean.InviteStoreKeeperDetail>());
        }

        // The totals are updated from any non-null response, even when its list is empty.
        if (data != null) {
            mTvTotalInviteNum.setText(data.getTotalInviteNum());
            mTvTotalRewardAmount.setText(data.getTotalRewardAmount());
        }
    }

    /**
     * Restores the refresh controls and marks the load-more as failed; the presenter did not
     * advance its page, so a retry asks for the same page.
     */
    @Override
    public void onRequestFailed() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.loadMoreFail();
    }


    /**
     * The dialog is dismissed first for every choice. Choices 0 and 1 set the type and reset year
     * and month to "0" before reloading. Choice 2 only sets the type and defers the reload to the
     * date picker.
     */
    @Override
    public void onFilterSelected(int position, FilterDialog dialog) {
        dialog.dismiss();
        switch (position) {
            case 0:
                mInviteType = "0";
                mMonth = "0";
                mYear = "0";
                loadRecords(true);
                break;
            case 1:
                mInviteType = "1";
                mMonth = "0";
                mYear = "0";
                loadRecords(true);
                break;
            case 2:// 选择月份
                mInviteType = "2";
                showDatePicker();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a year-and-month picker whose range runs from the start date below up to the current
     * moment.
     */
    private void showDatePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        //起始时间
        startDate.set(2014, 0, 1);
        // On confirmation, the year and month are formatted from the chosen date and the list
        // reloads from the first page.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // The year is written with four digits and the month is zero-padded to two, so the
                // ninth month yields "09".
                mYear = new SimpleDateFormat("yyyy").format(date);
                mMonth = new SimpleDateFormat("MM").format(date);

                loadRecords(true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.dark_text_color))
                .setSubmitColor(getResources().getColor(R.color.color_detail_record_filter_txt_selected))
                .setCancelColor(getResources().getColor(R.color.color_F1F1F1))
                .setTitleBgColor(getResources().getColor(R.color.color_F1F1F1))
                .setBgColor(getResources().getColor(R.color.white))
                .setRangDate(startDate, selectedDate)
                .isCenterLabel(false)
                .isDialog(false)
                .build()
                .show();
    }


}
