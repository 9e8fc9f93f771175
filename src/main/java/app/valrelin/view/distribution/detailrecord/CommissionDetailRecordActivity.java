/*
 * Shows a commission record list with a total amount header and three drop-down filters (type,
 * source, month), acting as the view half of a presenter pair. initData runs toolbar setup, intent
 * reading, list building, view setup and the first load in that order, because the title, the
 * intro text and the pickers all depend on commissionType and on the prepared lists. Every filter
 * choice stores its value in a field, dismisses its popup and calls autoRefresh, whose listener
 * asks DetailRecordPresenter for page one with all current filters. The presenter answers through
 * showRecords, showRecordsError, showTypes or showError, and reaching the list end requests
 * further pages with the same filters.
 */
package app.valrelin.view.distribution.detailrecord;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseToolbarActivity2;
import app.valrelin.core.AppSettings;
import app.valrelin.view.achievement.CommonDialog;
import app.valrelin.view.achievement.DrawableCenterTextView;
import app.valrelin.view.commission.CommissionDetailActivity;
import app.valrelin.view.common.LoadMoreView;
import app.valrelin.view.customView.FilterPopupWindow;

import butterknife.Bind;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.picker.PickerView;
import com.u1city.androidframe.framework.mvp.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CommissionDetailRecordActivity extends BaseToolbarActivity2 implements DetailRecordContract
        .DetailRecordView {

    @LayoutRes
    private static final int ACTIVITY_LAYOUT = R.layout.activity_commission_detail_record;
    @LayoutRes
    private static final int ITEM_LAYOUT = R.layout.item_commission_detail_record;
    /**
     * Intent key read in readIntentExtras; its value, defaulting to 0, picks the title, the intro
     * text and the request's commissionType, and must be 0 or 1 because it indexes TAB_TITLES and
     * INTRO_TEXTS.
     */
    public static final String EXTRA_COMMISSION_TYPE = "commissionType";
    private static final String[] TAB_TITLES = {"明细记录", "待结算佣金"};
    private static final String[] INTRO_TEXTS = {"累计佣金", "待结算佣金"};
    /**
     * Month picker entries; the picker's selected index maps straight back into this list, and
     * padMonth turns one-digit entries into two digits only for the label.
     */
    private static final List<String> MONTH_NAMES = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"
            , "9", "10", "11", "12"));
    /**
     * Source filter labels; an entry's index is both its CommissionSourceTypeBean type value and
     * the sortFrom sent to the server, and index 0 is the default selection.
     */
    private static final List<String> SOURCE_NAMES = new ArrayList<>(Arrays.asList("全部来源", "线上订单", "门店消费"));
    /**
     * Window for throttleFirst on the filter tabs: only the first tap in each 500 ms window
     * passes, so a quick double tap cannot open the same popup twice.
     */
    private static final long THROTTLE_MILLIS = 500;
    /**
     * Tab ids for selectSortTab; each one is matched against one of the three filter views.
     */
    private static final int SORT_BY_TYPE = 0;
    private static final int SORT_BY_SOURCE = 1;
    private static final int SORT_BY_TIME = 2;
    /**
     * First year offered by the year picker; initSourceTypes lists every year from here up to the
     * current one.
     */
    private static final int START_YEAR = 2014;

    /**
     * Marker annotation placed on selectSortTab's parameter; it declares no constraints of its
     * own.
     */
    @interface SortTab {
    }

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.detail_record_commission_amount_tv)
    TextView mTvCommissionAmount;
    @Bind(R.id.detail_record_commission_intro_tv)
    TextView mTvCommissionIntro;
    @Bind(R.id.detail_record_filter_commission_type_tv)
    DrawableCenterTextView mTvSortByType;
    @Bind(R.id.detail_record_filter_commission_ori_tv)
    DrawableCenterTextView mTvSortByOri;
    @Bind(R.id.detail_record_filter_time_tv)
    DrawableCenterTextView mTvSortByTime;
    @Bind(R.id.detail_record_srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.detail_record_rv)
    RecyclerView mRvDetailRecord;

    /**
     * Read once from the intent; 0 shows the cumulative label with an explanation icon, any other
     * value shows the pending label.
     */
    private int commissionType;
    private InviteRecordAdapter recordAdapter;
    private CommissionTypeAdapter typeAdapter;
    private FilterPopupWindow typePopup;
    private FilterPopupWindow sourcePopup;
    private CommissionTypeAdapter sourceAdapter;
    private List<CommissionTypeBean.CommissionType> sourceTypes;
    private FilterPopupWindow timePopup;
    private PickerView yearPicker, monthPicker;
    private List<String> years;
    private CommonDialog explainDialog;
    /**
     * Current filter values sent with each record request; selectedTypeId stays null until a type
     * row is picked, and year and month stay empty until the time popup's confirm button is
     * pressed.
     */
    private String selectedTypeId, selectedYear = "", selectedMonth = "";
    /**
     * Index into SOURCE_NAMES, starting at 0, which matches the source adapter's default ticked
     * row.
     */
    private int selectedSourceIndex;

    @NonNull
    public DetailRecordPresenter buildPresenter() {
        return new DetailRecordPresenter(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData() {
        initToolbar();
        // Must run before initViews, since initTitle and initIntroView read commissionType.
        readIntentExtras();
        // Builds sourceTypes and years, which the source popup and the year picker take in
        // initFilterPopups.
        initSourceTypes();
        initViews();
        // Last, because autoRefresh relies on the refresh listener registered in initRecordList.
        initLoad();
    }

    public void initToolbar() {
        getImmersionHelper().setTitleBar(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return ACTIVITY_LAYOUT;
    }

    private void readIntentExtras() {
        commissionType = getIntent().getIntExtra(EXTRA_COMMISSION_TYPE, 0);
    }

    /**
     * Builds one source entry per SOURCE_NAMES label with its index as the type value, then the
     * year list from START_YEAR through the current year inclusive. Example: a current year two
     * past START_YEAR gives three entries; a clock year earlier than START_YEAR leaves the list
     * empty.
     */
    private void initSourceTypes() {
        sourceTypes = new ArrayList<>();
        for (int i = 0, size = SOURCE_NAMES.size(); i < size; i++) {
            CommissionSourceTypeBean sourceTypeBean = new CommissionSourceTypeBean();
            sourceTypeBean.setCommissionType(Integer.toString(i));
            sourceTypeBean.setCommissionTypeName(SOURCE_NAMES.get(i));
            sourceTypes.add(sourceTypeBean);
        }

        years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (START_YEAR <= currentYear) {
            for (int i = START_YEAR; i <= currentYear; i++) {
                years.add(Integer.toString(i));
            }
        }
    }

    private void initViews() {
        initTitle();
        initIntroView();
        initFilterPopups();
        initRecordList();
    }

    private void initTitle() {
        setupToolbar(mToolbar, TAB_TITLES[commissionType]);
    }

    private void initIntroView() {
        // Only the cumulative view (type 0) gets the question mark icon and a click that opens the
        // explanation dialog; the other branch clears the icon so the label is plain text.
        if (commissionType == 0) {
            mTvCommissionIntro.setText(INTRO_TEXTS[0]);
            mTvCommissionIntro.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.content.ContextCompat
                    .getDrawable(this, R.drawable.ic_question_mark), null);
            mTvCommissionIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExplainDialog();
                }
            });
        } else {
            mTvCommissionIntro.setText(INTRO_TEXTS[1]);
            mTvCommissionIntro.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Creates the dialog on first use only and reuses it afterwards; its OK button just dismisses
     * it.
     */
    private void showExplainDialog() {
        if (explainDialog == null) {
            explainDialog = new CommonDialog(this, 1);
            explainDialog.setOkText("我知道了");
            explainDialog.setTitle("该佣金为以下已结算佣金和待结算佣金的总和");
            explainDialog.setListener(new CommonDialog.OnOkClickListener() {
                @Override
                public void onOkClick(View view) {
                    explainDialog.dismiss();
                }
            });
        }
        explainDialog.show();
    }

    private void initFilterPopups() {
        initTypePopup();
        initSourcePopup();
        initTimePopup();
        bindFilterClicks();
    }

    /**
     * Inflates the type filter popup. Tapping the backdrop dismisses it; tapping a row stores the
     * row's type id, copies its name into the tab, moves the tick, closes the popup and triggers a
     * refresh. The rows stay empty until showTypes fills them from the server reply.
     */
    private void initTypePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_my_commission_type_filter, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePopup.dismissPopup();
            }
        });
        RecyclerView rvType = (RecyclerView) contentView.findViewById(R.id.item_commission_type_rv);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new CommissionTypeAdapter(R.layout.item_pop_my_commission_type);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedTypeId = typeAdapter.getData().get(position).getTypeId();
                mTvSortByType.setText(typeAdapter.getData().get(position).getTypeName());
                typeAdapter.setSelectedPosition(position);
                typePopup.dismissPopup();
                mRefreshLayout.autoRefresh();
            }
        });
        rvType.setAdapter(typeAdapter);

        // Full-size popup that is not focusable but closes on outside touches; every dismissal, by
        // selection or by backdrop, resets the tab's highlight through the dismiss listener.
        typePopup = new FilterPopupWindow.FilterPopupWindowBuilder(this).setContentView(contentView).setSize(-1, -1)
                .setFocusable(false).setOutsideTouchable(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterHighlight(mTvSortByType, false);
            }
        }).create();
    }

    /**
     * Same layout and behavior as the type popup, but its rows are the fixed sourceTypes list, so
     * it is filled before any network reply, and the stored value is the row index rather than an
     * id.
     */
    private void initSourcePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_my_commission_type_filter, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sourcePopup.dismissPopup();
            }
        });
        RecyclerView rvType = (RecyclerView) contentView.findViewById(R.id.item_commission_type_rv);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        sourceAdapter = new CommissionTypeAdapter(R.layout.item_pop_my_commission_type);
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedSourceIndex = position;
                // The label is taken from SOURCE_NAMES by position, which lines up because
                // sourceTypes was built in the same order.
                mTvSortByOri.setText(SOURCE_NAMES.get(position));
                sourceAdapter.setSelectedPosition(position);
                sourcePopup.dismissPopup();
                mRefreshLayout.autoRefresh();
            }
        });
        rvType.setAdapter(sourceAdapter);
        sourceAdapter.setNewData(sourceTypes);

        sourcePopup = new FilterPopupWindow.FilterPopupWindowBuilder(this).setContentView(contentView).setSize(-1, -1)
                .setFocusable(false).setOutsideTouchable(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterHighlight(mTvSortByOri, false);
            }
        }).create();
    }

    /**
     * Time filter popup with two pickers; nothing is applied until the confirm button, so
     * scrolling the pickers and then closing the popup leaves the previous year and month in
     * effect.
     */
    private void initTimePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_my_commission_time_filter, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePopup.dismissPopup();
            }
        });
        contentView.findViewById(R.id.my_commission_time_filter_confirm_tv).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker indexes map back into the same lists given to setData, years and
                // MONTH_NAMES. Example: year index 0 and month index 2 give START_YEAR and "3",
                // labelled as START_YEAR-03.
                selectedYear = years.get(yearPicker.getCurrentSelected());
                selectedMonth = MONTH_NAMES.get(monthPicker.getCurrentSelected());
                mTvSortByTime.setText(
                        String.format("%s-%s", selectedYear, padMonth(selectedMonth)));
                timePopup.dismissPopup();
                mRefreshLayout.autoRefresh();
            }
        });

        yearPicker = (PickerView) contentView.findViewById(R.id.my_commission_years_picker_view);
        monthPicker = (PickerView) contentView.findViewById(R.id.my_commission_month_picker_view);
        yearPicker.setData(years);
        monthPicker.setData(MONTH_NAMES);
        yearPicker.setSelectedTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color
                .color_detail_record_filter_txt_selected));
        monthPicker.setSelectedTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color
                .color_detail_record_filter_txt_selected));

        timePopup = new FilterPopupWindow.FilterPopupWindowBuilder(this).setContentView(contentView).setSize(-1, -1)
                .setFocusable(false).setOutsideTouchable(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterHighlight(mTvSortByTime, false);
            }
        }).create();
    }

    /**
     * Left-pads a single-digit month with a zero for display: "3" becomes "03", "12" stays "12".
     * Only the label is padded; the request still sends the unpadded month.
     */
    private String padMonth(@NonNull String month) {
        return month.length() == 1 ? "0" + month : month;
    }

    /**
     * Each tab gets its own throttled click stream, so the window applies per tab, and each
     * passing click opens the matching popup.
     */
    private void bindFilterClicks() {
        RxView.clicks(mTvSortByType).throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        selectSortTab(SORT_BY_TYPE);
                    }
                });
        RxView.clicks(mTvSortByOri).throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        selectSortTab(SORT_BY_SOURCE);
                    }
                });
        RxView.clicks(mTvSortByTime).throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        selectSortTab(SORT_BY_TIME);
                    }
                });
    }

    /**
     * Highlights the tapped tab, unhighlights the other two and drops down the popup anchored
     * under the tapped tab; that popup's dismiss listener later clears the highlight again.
     */
    private void selectSortTab(@SortTab int sortTab) {
        setFilterHighlight(mTvSortByType, sortTab == SORT_BY_TYPE);
        setFilterHighlight(mTvSortByOri, sortTab == SORT_BY_SOURCE);
        setFilterHighlight(mTvSortByTime, sortTab == SORT_BY_TIME);
        switch (sortTab) {
            case SORT_BY_TYPE:
                typePopup.showDropDown(mTvSortByType, 0, 0);
                break;
            case SORT_BY_SOURCE:
                sourcePopup.showDropDown(mTvSortByOri, 0, 0);
                break;
            case SORT_BY_TIME:
                timePopup.showDropDown(mTvSortByTime, 0, 0);
                break;
        }
    }

    /**
     * Selected state uses the highlight color and an up arrow, otherwise the dark text color and a
     * down arrow; a null view is ignored.
     */
    private void setFilterHighlight(DrawableCenterTextView filterTv, boolean highlight) {
        if (null != filterTv) {
            filterTv.setTextColor(android.support.v4.content.ContextCompat.getColor(this, highlight
                    ? R.color.color_detail_record_filter_txt_selected : R.color.dark_text_color));
            filterTv.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.content.ContextCompat.getDrawable(this,
                    highlight ? R.drawable.ic_drop_up_pink : R.drawable.my_shop_down), null);
        }
    }

    /**
     * Load more on the refresh layout is off because paging is driven by the adapter's load-more
     * callback; content interaction is disabled while a refresh runs.
     */
    private void initRecordList() {
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });

        mRvDetailRecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new InviteRecordAdapter(ITEM_LAYOUT);
        // Reaching the list end loads the next page without the loading indicator, reusing the
        // current filter fields.
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, mRvDetailRecord);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose commission type equals "99" do nothing on click; all others open the
                // order detail. getCommissionType must not return null here, since equals is
                // called on it.
                if (!((DetailRecordBean.CommissionItem) recordAdapter.getItem(position)).getCommissionType()
                        .equals("99")) {
                    openDetail(position);
                }
            }
        });
        recordAdapter.setLoadMoreView(new LoadMoreView());
        recordAdapter.setEmptyView(createEmptyView());
        // The empty view is held back until the first response or error calls isUseEmpty(true), so
        // it does not show before data arrives.
        recordAdapter.isUseEmpty(false);
        mRvDetailRecord.setAdapter(recordAdapter);
    }

    /**
     * Passes the row's identifiers to the detail screen; online_or_offline is true only when the
     * commission source converts to 1.
     */
    private void openDetail(int position) {
        DetailRecordBean.CommissionItem commissionListBean = (DetailRecordBean.CommissionItem) recordAdapter.getData()
                .get(position);
        Intent intent = new Intent(this, CommissionDetailActivity.class);
        intent.putExtra("online_or_offline", 1 == NumberUtil.toInt(commissionListBean.getCommissionSource())); //线上 or 线下
        intent.putExtra("order_id", commissionListBean.getOrderId());//订单号,orderId
        intent.putExtra("return_good_id", commissionListBean.getGoodsId());
        intent.putExtra("refund_id", commissionListBean.getMoneyId());//退款单
        startActivity(intent);
    }

    private View createEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_commission_empty, null);
        ((TextView) view.findViewById(R.id.emptyView)).setText("暂无佣金记录");
        return view;
    }

    /**
     * Sends every current filter field to the presenter; the flag becomes the presenter's
     * isRefresh, which resets paging and later makes showRecords replace rather than append.
     */
    private void loadRecords(boolean showLoading) {
        ((DetailRecordPresenter) getPresenter()).loadDetailRecords(showLoading, commissionType, selectedTypeId,
                selectedSourceIndex, selectedYear, selectedMonth);
    }

    /**
     * autoRefresh requests the first page through the refresh listener, while the type list is
     * requested separately with the current guider's id and the commission type, both as strings.
     */
    private void initLoad() {
        mRefreshLayout.autoRefresh();
        ((DetailRecordPresenter) getPresenter()).loadCommissionTypes(Integer.toString(AppSettings.currentGuider
                .getGuiderId()), "" + commissionType);
    }

    @Override
    public void showRecords(boolean isRefresh, DetailRecordBean detailRecordBean) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        recordAdapter.isUseEmpty(true);

        if (null != detailRecordBean) {
            showTotalCommission(detailRecordBean.getTotalCommission());
            List<DetailRecordBean.CommissionItem> commissionList = detailRecordBean.getCommissionList();
            if (commissionList != null) {
                if (isRefresh) {
                    recordAdapter.setNewData(commissionList);
                } else {
                    recordAdapter.addData(commissionList);
                }

                if (ListUtils.isEmpty(commissionList)) {
                    recordAdapter.loadMoreEnd();
                } else {
                    updateLoadMore(isRefresh, recordAdapter, Integer.valueOf(detailRecordBean.getTotal())
                            .intValue(), ((DetailRecordPresenter) getPresenter()).getPageSize());
                }
            }

        } else {
            recordAdapter.setNewData(Collections.EMPTY_LIST);
        }
    }

    /**
     * Renders the total as a currency sign at size 35 followed by the amount at size 45; a null
     * amount shows the sign alone.
     */
    private void showTotalCommission(String totalCommissionWithUnit) {
        String commissionAmount = totalCommissionWithUnit == null ? "" : totalCommissionWithUnit;
        SpannableStringBuilder spannableBuilder = new SpanUtils()
                .append("¥")
                .setFontSize(35, true)
                .append(commissionAmount)
                .setFontSize(45, true)
                .create();
        mTvCommissionAmount.setText(spannableBuilder);
    }

    @Override
    public void showRecordsError() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        recordAdapter.isUseEmpty(true);
        recordAdapter.loadMoreFail();
    }

    @Override
    public void showTypes(List<CommissionTypeBean.CommissionType> types) {
        List<CommissionTypeBean.CommissionType> typeList = new ArrayList<>();
        typeList.add(new AllTypeCommissionType());
        if (types != null) {
            typeList.addAll(types);
        }
        typeAdapter.setNewData(typeList);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }
}
