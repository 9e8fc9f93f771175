/*
 * Shows a paged, pull-to-refresh list of order commission records for the current guider, which
 * can be narrowed to one month chosen in a month picker. initView reads the "commissionType" and
 * "type" extras, builds the adapter and list header, and starts a location request. loadData sends
 * the guider id, the selected month and year, the page index and size, listType and commissionType
 * to ApiClient. requestCallback then fills the adapter, the total-commission header and the
 * empty-state text. The picker callback, loadData and requestCallback all share selectedMonth,
 * selectedYear and isDefaultPeriod. isDefaultPeriod turns false at the first pick and is never set
 * back to true in this class.
 */
package app.valrelin.view.commission;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.achievement.CommonDialog;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.androidframe.customView.picker.MonthPicker;
import com.u1city.module.base.BaseListActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.u1city.module.widget.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import moncity.amapcenter.AmapLocator;
import moncity.amapcenter.LocationInfo;
import moncity.amapcenter.listener.LocationListener;

/**
 * 订单佣金记录
 */
public class OrderCommissionRecordActivity extends BaseListActivity<PullToRefreshPinnedHeaderListView> implements View.OnClickListener {

    /**
     * Month and year sent with every request. Nothing changes them before the first pick, so early
     * loads go out with 0 and "0".
     */
    public int selectedMonth = 0;
    public String selectedYear = "0";
    /**
     * Written by the location listener each time a fix arrives, so they stay 0.0 until the first
     * fix. In this class they are only logged in loadData.
     */
    public double customerLng = 0.00;
    public double customerLat = 0.00;
    private PinnedHeaderListView listView;
    private LoadingDialog loadingDialog;
    private TextView titleView;
    private TextView filterButton;
    private TextView emptyTextView;
    private TextView totalCommissionView;
    private TextView withdrawRuleView;
    private MonthPicker monthPicker;
    private LinearLayout headLayout;
    /**
     * Comes from the "type" extra. It picks the initial title and is passed straight through to
     * the request.
     */
    private int listType = 0;
    /**
     * True until a month is picked. It chooses between the generic empty text and the
     * month-specific one in requestCallback.
     */
    private boolean isDefaultPeriod = true;
    /**
     * currentYear is formatted once, when the activity is built. The year prefix is left out of
     * labels whenever the selected year matches it.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private String currentYear = yearFormat.format(new Date());
    /**
     * Comes from the "commissionType" extra; 0 means detail records and 1 means pending-settlement
     * commission. Any other value leaves the header texts as the layout defines them.
     */
    private int commissionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.fragment_cust_expenditure, R.layout.title_default2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking. It is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingDialog = new LoadingDialog(this);
        // Both extras must be read before initHeaderView runs, because it branches on
        // commissionType. It also overwrites the title set just below when commissionType is 0 or
        // 1.
        commissionType = getIntent().getIntExtra("commissionType", 0);
        listType = getIntent().getIntExtra("type", 0);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (listType == 1) {
            titleView.setText("明细记录");
        } else {
            titleView.setText("淘宝订单佣金");
        }
        titleView.setTextSize(20);
        ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back);
        backButton.setOnClickListener(this);
        filterButton = (TextView) findViewById(R.id.tv_add);
        filterButton.setText("筛选");
        filterButton.setOnClickListener(this);
        filterButton.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_performance);
        emptyTextView = (TextView) findViewById(R.id.textNoneData);
        emptyTextView.setText("暂无佣金记录");

        // 列表
        listView = (PinnedHeaderListView) super.listView.getRefreshableView();
        adapter = new PerformanceDetailAdapter(this);
        ((PerformanceDetailAdapter) adapter).setDetailType(2);
        listView.setAdapter(adapter);
        listView.setInBaseAbsActivity(true);
        // A ColorDrawable of color 0 is fully transparent, so tapping a row shows no selector
        // highlight.
        listView.setSelector(new ColorDrawable(0));
        setFooterVisibility(View.GONE);

        // Location arrives asynchronously, so loadData can run before any fix and log the initial
        // 0.0 values.
        requestLocation();
        initHeaderView();
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head, null);
        ((PinnedHeaderListView) super.listView.getRefreshableView()).addHeaderView(view);
        headLayout = (LinearLayout) view.findViewById(R.id.commission_detail_head_ll);
        // List header views need AbsListView.LayoutParams. The fixed 135dp height is converted to
        // pixels for the device density.
        headLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 135)));
        totalCommissionView = (TextView) view.findViewById(R.id.total_commission_tv);
        withdrawRuleView = (TextView) view.findViewById(R.id.can_withdraw_commission_rule);
        withdrawRuleView.setOnClickListener(this);
        headLayout.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        // setCompoundDrawables draws nothing until the drawable has bounds, so the bounds are set
        // to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Type 0 keeps the filter button and shows the question-mark icon that opens the rule
        // dialog. Type 1 hides the filter, replaces the header label and removes the icon.
        if (commissionType == 0) { //明细记录
            titleView.setText("明细记录");
            filterButton.setVisibility(View.VISIBLE);
            withdrawRuleView.setCompoundDrawables(null, null, drawable, null);
        } else if (commissionType == 1) { //待结算佣金
            titleView.setText("待结算佣金");
            filterButton.setVisibility(View.GONE);
            withdrawRuleView.setText("待结算佣金");
            withdrawRuleView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void initCurrentDate() {
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12; for example, internal value 2
        // becomes month 3.
        selectedMonth = date.get(Calendar.MONTH) + 1;
        selectedYear = date.get(Calendar.YEAR) + "";
    }

    private void requestLocation() {
        // Uses the application context. The listener keeps overwriting both coordinates on every
        // update rather than stopping after the first one.
        AmapLocator.getInstance().startLocation(App.getInstance(), new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {
                customerLat = locationInfo.getLatitude();
                customerLng = locationInfo.getLongitude();
            }
        });
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        loadingDialog.dismissLoading();
        Logger.debug("location", "customerLat:" + customerLat + " -- customerLng:" + customerLng);
        // Needs AppSettings.currentGuider to be non-null. The response is delivered to
        // requestCallback; page index and size come from the base list class.
        ApiClient.getInstance().getOrderCommissionList(AppSettings.currentGuider.getGuiderId(), selectedMonth, selectedYear, getPageIndex(), getPageSize(), listType, commissionType, requestCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back: // 返回
                goBack();
                break;
            case R.id.can_withdraw_commission_rule: //可提现佣金
                // The explanation dialog is only shown for detail records. For pending-settlement
                // commission, tapping the label does nothing.
                if (commissionType == 0) {
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
                break;
            case R.id.tv_add:
                // The picker opens on today's period, and the previous period is restored
                // afterwards, so only a pick changes it. The picker is built only once, so its
                // initial month is the current month at the first open.
                int previousMonth = selectedMonth;
                String previousYear = selectedYear;
                initCurrentDate();
                showMonthPicker();
                selectedMonth = previousMonth;
                selectedYear = previousYear;
                break;
        }
    }

    private void showRuleDialog(String ruleMsg) {
        final CommonDialog dialog = new CommonDialog(this, 1);
        dialog.setOkText("我知道了");
        dialog.setTitle(ruleMsg);
        dialog.show();
        // The listener is attached after show(); the OK button only dismisses the dialog.
        dialog.setListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onOkClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showMonthPicker() {
        // The picker and its listener are created once. The picker's starting month is whatever
        // selectedMonth held on the first open.
        if (monthPicker == null) {
            monthPicker = new MonthPicker(this, selectedMonth);
            monthPicker.setOnPickListener(new MonthPicker.OnPickListener() {
                @Override
                public void onPick(String calendar, String yearMonth) {
                    // Takes the month from the leading digits of yearMonth. A 2-character value
                    // uses its first character and a 3-character value its first two, so a
                    // 3-character value starting "11" gives month 11. Any other length returns
                    // early and leaves everything unchanged.
                    if (yearMonth.length() == 2) { //月份：个位
                        selectedMonth = NumberUtil.toInt(yearMonth.substring(0, 1));
                    } else if (yearMonth.length() == 3) { //月份：十位
                        selectedMonth = NumberUtil.toInt(yearMonth.substring(0, 2));
                    } else {
                        return;
                    }
                    isDefaultPeriod = false;
                    // The year is the first four characters of the calendar string. It must be
                    // assigned before refreshData so the reload and the label both use the new
                    // period.
                    selectedYear = calendar.substring(0, 4);
                    refreshData();
                    // The prefix is empty when the picked year is the current year, and otherwise
                    // the year followed by the year suffix. The month is always appended.
                    String yearDesc = currentYear.equals(selectedYear) ? "" : selectedYear + "年";
                    if (commissionType == 0) {  //明细记录
                        withdrawRuleView.setText(yearDesc + selectedMonth + "月份佣金");
                    } else if (commissionType == 1) { //待结算佣金
                        withdrawRuleView.setText(yearDesc + selectedMonth + "月份待结算佣金");
                    }
                    // The loading dialog is dismissed again in onSuccess or onFailure.
                    loadingDialog.show();
                }
            });
        }
        monthPicker.showPicker();
    }

    HttpCallback requestCallback = new HttpCallback(this) {

        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            // The list is hidden whenever the server reports a total of 0 or less.
            if (response.getTotal() > 0) {
                OrderCommissionRecordActivity.super.listView.setVisibility(View.VISIBLE);
            } else {
                OrderCommissionRecordActivity.super.listView.setVisibility(View.GONE);
            }
            String selectDesc = currentYear.equals(selectedYear) ? "" : selectedYear + "年";
            if (commissionType == 0) {
                // Uses the generic text until a month has been picked. After that, the message
                // names the picked month, plus the year when it differs from currentYear.
                emptyTextView.setText(isDefaultPeriod ? "暂无佣金记录" : selectDesc + selectedMonth + "月份无佣金记录");
            } else if (commissionType == 1) { //待结算佣金
                emptyTextView.setText(isDefaultPeriod ? "暂无待结算佣金记录" : selectDesc + selectedMonth + "月份无待结算佣金记录");
            }

            // Starts as an empty list, so an empty result still reaches the adapter and the paging
            // logic with zero rows.
            List<OrderBean> orderInfoList = new ArrayList<>();
            try {
                JsonParser jsonParser = new JsonParser<>();
                // orderList is only parsed when the raw result is non-empty. totalCommission is
                // read either way.
                if (!StringUtils2.isEmpty(response.getResult())) {
                    orderInfoList = jsonParser.parseList(response.getString("orderList"), OrderBean.class);
                }
                String totalCommission = response.getString("totalCommission");
                StringUtils2.setText(totalCommissionView, totalCommission);
                ((PerformanceDetailAdapter) adapter).updateOrders(isRefresh(), orderInfoList);
                onDataLoaded(orderInfoList, response.getTotal(), isRefresh());
                loadingDialog.dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or display exception goes to onFailure(1), which closes the loading
                // dialog and ends the refresh animation.
                onFailure(1);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            loadingDialog.dismissLoading();
            onRefreshComplete();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel the requests it holds for this activity once the activity is
        // destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }
}
