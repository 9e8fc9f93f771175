/*
 * Edits the coupon list of a store-decoration coupon module. initData reads the extras and, for an
 * existing module, loads its coupons through CouponModularPresenter. onModularLoaded and the
 * sticky CouponSelectEvent from ChoiceCouponActivity both append to the same coupons list and hand
 * it to the adapter. Rows can be moved to the top, moved up one, dragged or deleted. The choose
 * button opens the chooser with the current record ids. Done builds a CouponInfo JSON and adds or
 * modifies the module; on success it posts a StoreDecorateState and closes.
 */
package app.valrelin.view.microshop.coupon;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.model.event.CouponSelectEvent;
import app.valrelin.model.event.StoreDecorateState;
import app.valrelin.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.view.coupon.VoucherDetailNewActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.dialog.DialogHelper;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCouponActivity extends BaseToolbarActivity2 implements CouponModularContract.CouponModularView {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.choice_coupon_ry)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;


    @Bind(R.id.choice_coupon)
    TextView choiceCoupon;
    private EditCouponAdapter couponAdapter;
    /**
     * getCouponIds and buildCouponJson read this list, not the adapter's data.
     */
    private List<CouponItemBean> coupons;

    /**
     * The latest batch appended to coupons, taken either from the chooser's event or from the
     * loaded module.
     */
    private List<CouponItemBean> pendingCoupons;//新添加优惠券

    /**
     * Comma-joined record ids handed to the chooser.
     */
    private String selectedCouponIds;
    /**
     * Defaults to true. It decides whether an existing module is loaded and whether Done calls
     * addModular or modifyModular.
     */
    private boolean newModule;
    private String modularId;
    private String modularStyle;
    private String modularTitle;
    private String modularIcon;
    /**
     * Holds the extra at first and is overwritten with the built JSON on each Done.
     */
    private String jsonCouponIds;

    @NonNull
    public MvpPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_coupon;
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
            newModule = getIntent().getBooleanExtra("newModule", true);
            modularId = getIntent().getStringExtra("modularId");
            Logger.debug("zzj", "modularId=" + modularId);
            Logger.debug("zzj", "newModule=" + newModule);
            modularStyle = getIntent().getStringExtra("modularStyle");
            modularTitle = getIntent().getStringExtra("modularTitle");
            modularIcon = getIntent().getStringExtra("modularIcon");
        }

        // Registers after initRecyclerView. A waiting sticky event is delivered on registration,
        // and onEvent needs the adapter and the list to exist by then.
        EventBus.getDefault().register(this);
        // Only an existing module is loaded by modularId; a new module starts with an empty list.
        if (!newModule) {
            ((CouponModularPresenter) getPresenter()).loadModular(modularId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    private void initToolbar() {
        setupToolbar(mToolbar, "优惠礼券");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
        // The navigation arrow goes through confirmExit instead of closing right away.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    private void initRecyclerView() {
        coupons = new ArrayList<>();
        couponAdapter = new EditCouponAdapter(R.layout.item_edit_coupon, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(couponAdapter);

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponItemBean couponItemBean = couponAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("CouponType", NumberUtil.toInt(couponItemBean.getCouponType()));
                intent.putExtra("recordId", couponItemBean.getRecordId());
                intent.putExtra("couponCode", couponItemBean.getCouponCode());
                intent.putExtra("useCouponTerminal", couponItemBean.getUseCouponTerminal());
                intent.putExtra("customerId", "");
                intent.putExtra("VOUCHER_LIST_TYPE", 1);
                intent.setClass(EditCouponActivity.this, VoucherDetailNewActivity.class);
                openActivity(intent, false);
            }
        });

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.top_tv:
                        // Moving a row to index 0 shifts every row above it, so the whole list is
                        // redrawn and scrolled to the top.
                        couponAdapter.moveItem(position, 0);
                        couponAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(0);
                        break;
                    case R.id.up_tv:
                        // A one-step move swaps two neighbouring rows, so only those two are
                        // redrawn. From position 1 the row lands at index 0, which is scrolled
                        // into view.
                        couponAdapter.moveItem(position, position - 1);
                        couponAdapter.notifyItemChanged(position);
                        couponAdapter.notifyItemChanged(position - 1);

                        if (position == 1) {
                            mRecyclerView.scrollToPosition(0);
                        }
                        break;
                    case R.id.delete_tv:
                        couponAdapter.remove(position);
                        break;
                }
            }
        });

        couponAdapter.enableItemDrag(mRecyclerView, new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                // Redraws every row once the drop is done.
                couponAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Appends the chooser's coupons to the current ones: A, B plus a selection of C gives A, B, C.
     * The event is removed afterwards so a later registration does not receive the same selection
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CouponSelectEvent couponSelectEvent) {
        if (couponSelectEvent!=null&&couponAdapter!=null){
            pendingCoupons = couponSelectEvent.getCoupons();
            if (coupons!=null){
                coupons.addAll(pendingCoupons);
                couponAdapter.setNewData(coupons);
            }
        }

        EventBus.getDefault().removeStickyEvent(couponSelectEvent);
    }

    @OnClick({R.id.choice_coupon, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_coupon:
                // The chooser sends these ids with each page request.
                selectedCouponIds = getCouponIds();
                startActivity(new Intent(this, ChoiceCouponActivity.class).putExtra("jsonCouponIds", selectedCouponIds));
                break;
            case R.id.toolbar_right_tv:
                // An empty list stops here with a toast and no request.
                if (couponAdapter.getData().size() == 0) {
                    showToast("请先添加券");
                    return;
                }

                // The JSON is rebuilt from the current list each time so it includes the latest
                // changes.
                jsonCouponIds = buildCouponJson();
                Logger.debug("zzj", "添加或者编辑券Id:" + jsonCouponIds);
                // Both calls pass "1", the title and the icon. addModular takes modularId last,
                // while modifyModular takes it first.
                if (newModule) {
                    ((CouponModularPresenter) getPresenter()).addModular(jsonCouponIds, "1", modularTitle, modularIcon, modularId);
                } else {
                    ((CouponModularPresenter) getPresenter()).modifyModular(modularId, jsonCouponIds, "1", modularTitle, modularIcon);
                }
                break;
        }
    }

    /**
     * With rows present, a dialog that cannot be cancelled asks first, and only its positive
     * button closes the screen. An empty list closes at once.
     */
    private void confirmExit() {
        if (couponAdapter.getData().size() > 0) {
            DialogHelper.getInstance().createBuilder(context).cancelable(false).content("确认退出此次编辑？")
                    .negativeText("取消").positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    closeActivity();
                }
            }).show();
        } else {
            closeActivity();
        }
    }

    /**
     * Joins the record ids with commas in list order; ids "11" and "12" give "11,12".
     */
    public String getCouponIds() {
        List<String> couponIds = new ArrayList<>();
        for (CouponItemBean couponItemBean : coupons) {
            couponIds.add(couponItemBean.getRecordId());
        }

        return (StringUtils2.join(couponIds, ","));
    }

    /**
     * Wraps each record id in an object under "CouponInfo". Ids "11" and "12" give
     * {"CouponInfo":[{"couponId":"11"},{"couponId":"12"}]}. On JSONException it returns the
     * initial empty token.
     */
    public String buildCouponJson() {
        String token = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (CouponItemBean couponItemBean : coupons) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("couponId", couponItemBean.getRecordId());
                jsonArray.put(jsonObject);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("CouponInfo", jsonArray);
            token = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return token;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through confirmExit and consumed, so it never closes the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @NonNull
    public CouponModularPresenter createPresenter() {
        return new CouponModularPresenter(this);
    }

    /**
     * Posts decorate type 4 with the saved module to whichever subscribers are registered, then
     * closes. The post is not sticky.
     */
    @Override
    public void onAddSuccess(CouponModularBean couponModularBean) {
        StoreDecorateState storeDecorateState = new StoreDecorateState();
        storeDecorateState.setDecorateType(4);
        storeDecorateState.setCouponModular(couponModularBean);
        EventBus.getDefault().post(storeDecorateState);
        finish();
    }

    @Override
    public void onAddFail() {
        Logger.debug("zzj", "addCouponDataFail()");
    }

    /**
     * Same hand-off as onAddSuccess, for an edited module.
     */
    @Override
    public void onModifySuccess(CouponModularBean couponModularBean) {
        StoreDecorateState storeDecorateState = new StoreDecorateState();
        storeDecorateState.setDecorateType(4);
        storeDecorateState.setCouponModular(couponModularBean);
        EventBus.getDefault().post(storeDecorateState);
        finish();
    }

    @Override
    public void onModifyFail() {
        Logger.debug("zzj", "modifyCouponDataFail()");
    }

    @Override
    public void onModularLoaded(CouponModularBean couponModularBean) {
        // The loaded module's coupons are appended after any coupons already in the list.
        pendingCoupons = couponModularBean.modularDataList;
        if (coupons!=null){
            coupons.addAll(pendingCoupons);
            couponAdapter.setNewData(coupons);
        }
    }

    @Override
    public void onLoadFail() {

    }
}
