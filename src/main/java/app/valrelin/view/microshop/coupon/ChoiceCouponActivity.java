/*
 * Lets the user pick coupons to add to the coupon module being edited. initData reads the extras
 * and then triggers a refresh; the refresh listener calls CouponListPresenter, which answers
 * through onCouponsLoaded. That callback either replaces or appends adapter data, or shows the
 * empty layout. Tapping a row's check image toggles the coupon in checkedCoupons; tapping the row
 * itself opens the coupon's detail page. Either submit button converts the checked coupons into
 * CouponItemBeans, posts them as a sticky CouponSelectEvent and returns to EditCouponActivity.
 */
package app.valrelin.view.microshop.coupon;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.model.event.CouponSelectEvent;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.view.coupon.VoucherDetailNewActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceCouponActivity extends BaseToolbarActivity2 implements CouponContract.CouponListView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.choice_coupon_ry)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;

    //无数据布局
    @Bind(R.id.empty_view_iv)
    ImageView emptyViewIv;
    @Bind(R.id.empty_view_tv)
    TextView emptyViewTv;
    @Bind(R.id.data_none_layout)
    RelativeLayout dataNoneLayout;
    @Bind(R.id.choice_coupon_add)
    TextView choiceCouponAdd;
    private ChoiceCouponAdapter couponAdapter;
    /**
     * Selected coupons keyed by adapter position. SparseArray iterates in ascending key order, so
     * submitSelection emits them in list order, not tap order: checking row 5 and then row 2
     * submits row 2 first. The keys only make sense for the current list, which is why a refresh
     * clears them.
     */
    private SparseArray<CashCouponBean> checkedCoupons;
    /**
     * Read with a default of true and handed back to the editor unchanged.
     */
    private boolean newModule;
    private String modularId;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    /**
     * Sent with every page request as the ids the editor already holds. The initial "" is replaced
     * by the extra, which is null when the intent lacks it.
     */
    private String jsonCouponIds = "";

    /**
     * 创建自定义的Presenter
     */
    @NonNull
    public MvpPresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * 设置页面的Layout Id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_coupon;
    }

    public void initImmersionBar() {
        getImmersionHelper().setTitleBar(mToolbar, false);
    }

    /**
     * 页面和业务初始化
     */
    @Override
    public void initData() {
        initImmersionBar();
        initToolbar();
        initRecyclerView();
        if (getIntent() != null) {
            jsonCouponIds = getIntent().getStringExtra("jsonCouponIds");
            Logger.debug("zzj", "jsonCouponIds = " + jsonCouponIds);
            newModule = getIntent().getBooleanExtra("newModule", true);
            modularId = getIntent().getStringExtra("modularId");
            modularStyle = getIntent().getStringExtra("modularStyle");
            modularTitle = getIntent().getStringExtra("modularTitle");
            modularIcon = getIntent().getStringExtra("modularIcon");
        }
        // Runs after the extras are read, so the first load, started through the refresh listener,
        // sends the jsonCouponIds set above.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initToolbar() {
        setupToolbar(mToolbar, "选择优惠礼券");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        checkedCoupons = new SparseArray<>();
        couponAdapter = new ChoiceCouponAdapter(R.layout.item_choice_coupon, this);

        // Paging comes from the adapter's load-more listener below, not from the refresh layout.
        // The list is blocked from touches while a refresh runs.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCoupons(true);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(couponAdapter);

        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is switched off while a page loads so the two requests cannot
                // overlap; onCouponsLoaded switches it back on.
                mRefreshLayout.setEnableRefresh(false);
                loadCoupons(false);
            }
        }, mRecyclerView);

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page with this coupon's type, record id, code and terminal, a
                // blank customerId and list type 1.
                CashCouponBean cashCouponBean = couponAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("CouponType", cashCouponBean.getCouponType());
                intent.putExtra("recordId", cashCouponBean.getRecordId());
                intent.putExtra("couponCode", cashCouponBean.getCouponCode());
                intent.putExtra("useCouponTerminal", cashCouponBean.getUseCouponTerminal());
                intent.putExtra("customerId", "");
                intent.putExtra("VOUCHER_LIST_TYPE", 1);
                intent.setClass(ChoiceCouponActivity.this, VoucherDetailNewActivity.class);
                openActivity(intent, false);
            }
        });

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.check_img:
                        // The bean's check flag and the checkedCoupons entry are toggled together.
                        // notifyDataSetChanged then redraws every row from the flags. Removing a
                        // key that is absent does nothing.
                        if (couponAdapter.getData().get(position).isCheck()) {
                            couponAdapter.getData().get(position).setCheck(false);
                            checkedCoupons.remove(position);
                        } else {
                            couponAdapter.getData().get(position).setCheck(true);
                            checkedCoupons.put(position, couponAdapter.getData().get(position));
                        }
                        couponAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    /**
     * The cast holds because createPresenter returns a CouponListPresenter.
     */
    private void loadCoupons(boolean refresh) {
        ((CouponListPresenter) getPresenter()).loadCoupons(refresh, jsonCouponIds);
    }

    @NonNull
    public CouponListPresenter createPresenter() {
        return new CouponListPresenter(this);
    }

    private void showEmptyView() {
        emptyViewIv.setImageResource(R.drawable.empty_image_vouchers);
        emptyViewTv.setText("暂无相关券～");
    }

    /**
     * Both the add button and the toolbar's right text submit the same selection.
     */
    @OnClick({R.id.choice_coupon_add, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_coupon_add:
                submitSelection();
                break;
            case R.id.toolbar_right_tv:
                submitSelection();
                break;
        }
    }

    @Override
    public void onCouponsLoaded(boolean isRefresh, int totalCount, List<CashCouponBean> coupons) {
        // Runs for every outcome, so refresh is re-enabled after a load-more and the refresh
        // spinner always stops.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

        // A refresh with, say, 10 coupons clears the selection and replaces the list. A later page
        // with 10 more is appended. Either way the empty layout is hidden.
        if (coupons != null && coupons.size() > 0) {
            if (isRefresh) {
                checkedCoupons.clear();
                couponAdapter.setNewData(coupons);
            } else {
                couponAdapter.addData(coupons);
            }
            updateLoadMore(isRefresh, couponAdapter, totalCount, ((CouponListPresenter) getPresenter()).getPageSize());
            dataNoneLayout.setVisibility(View.GONE);
        } else if (!isRefresh && couponAdapter.getData().size() > 0) {
            // The presenter sends null only when a request failed and an empty list when no rows
            // are left. So a failed page shows a load-more failure, and an exhausted list ends
            // paging.
            if (coupons == null) {
                couponAdapter.loadMoreFail();
            } else {
                couponAdapter.loadMoreEnd();
            }
        } else {
            // Reached on a refresh that returned nothing, or on a load-more when the adapter holds
            // no data.
            dataNoneLayout.setVisibility(View.VISIBLE);
            showEmptyView();
        }
    }

    @Override
    public void onCouponDataFail() {
        // Only logs; the presenter follows every failure with onCouponsLoaded(…, null), which
        // updates the list.
        Logger.debug("zzj", "getCouponDataFail()");
    }

    /**
     * With nothing checked it only shows a toast and stays open. Otherwise it copies each checked
     * coupon's display and timing fields into a CouponItemBean.
     */
    public void submitSelection() {
        if (checkedCoupons != null && checkedCoupons.size() > 0) {
            CouponSelectEvent couponSelectEvent = new CouponSelectEvent();
            List<CouponItemBean> couponItemBeans = new ArrayList<>();
            for (int i = 0; i < checkedCoupons.size(); i++) {
                CouponItemBean couponItemBean = new CouponItemBean();
                couponItemBean.setCouponName(checkedCoupons.valueAt(i).getCouponName());
                couponItemBean.setRecordId(checkedCoupons.valueAt(i).getRecordId());
                // Appending "" turns the value into its string form for the setter; remainNum
                // below is handled the same way.
                couponItemBean.setCouponType(checkedCoupons.valueAt(i).getCouponType() + "");
                couponItemBean.setCouponValue(checkedCoupons.valueAt(i).getCouponValue());
                couponItemBean.setSubTitle(checkedCoupons.valueAt(i).getSubTitle());
                couponItemBean.setTitle(checkedCoupons.valueAt(i).getTitle());
                couponItemBean.setUseCouponTerminalTips(checkedCoupons.valueAt(i).getUseCouponTerminalTips());
                couponItemBean.setRemainNum(checkedCoupons.valueAt(i).getRemainNum() + "");
                couponItemBean.setEnabledSendTimeTips(checkedCoupons.valueAt(i).getEnabledSendTimeTips());
                couponItemBean.setEffectiveTimeTips(checkedCoupons.valueAt(i).getEffectiveTimeTips());
                couponItemBean.setSendStartTime(checkedCoupons.valueAt(i).getSendStartTime());
                couponItemBean.setSendEndTime(checkedCoupons.valueAt(i).getSendEndTime());
                couponItemBean.setStartTime(checkedCoupons.valueAt(i).getStartTime());
                couponItemBean.setEndTime(checkedCoupons.valueAt(i).getEndTime());

                couponItemBeans.add(couponItemBean);
            }
            couponSelectEvent.setCoupons(couponItemBeans);
            // Sticky, so the editor gets the selection even if it registers with EventBus after
            // the post; the editor removes the event once handled.
            EventBus.getDefault().postSticky(couponSelectEvent);
            // Opened from an editor, its own editor comes back to the front and keeps the coupons it had.
            startActivity(new Intent(this, EditCouponActivity.class).putExtra("newModule", newModule).putExtra("modularId", modularId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            // Closes the chooser so it does not stay on the back stack.
            finish();
        } else {
            showToast("请选择优惠礼券");
        }
    }
}
