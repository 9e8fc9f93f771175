/*
 * Shows the current guider's online achievement orders for one month as a paged pull-to-refresh
 * list, with a summary line in a list header. initView sets the month to the current one, wires
 * the PerformanceDetailAdapter and inflates the header. Each loadData call sends the guider id,
 * month, year, page size and page index to ApiClient. The callback then sets the summary, parses
 * the order list, and hands it first to the adapter and then to the base list's onDataLoaded.
 */
package app.valrelin.view.achievement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.commission.PerformanceDetailAdapter;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseListFragment;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.u1city.module.widget.PinnedHeaderListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AchievementListFragment extends BaseListFragment<PullToRefreshPinnedHeaderListView> {

    /**
     * Read on every loadData call, so changing year or month and then calling reload fetches a
     * different month.
     */
    public String year;

    public int month;

    private PinnedHeaderListView listView;

    private final int startPage = 1;

    private TextView totalView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
    }

    public static AchievementListFragment newInstance() {
        return new AchievementListFragment();
    }

    @Override
    public void initView() {
        super.initView();
        Calendar calendar = Calendar.getInstance();
        // 默认加载月业绩
        month = calendar.get(Calendar.MONTH) + 1;
        // Kept as text because loadData passes it to the request unchanged.
        year = calendar.get(Calendar.YEAR) + "";

        ImageView emptyView = (ImageView) findViewById(R.id.image_nogoods);
        emptyView.setImageResource(R.drawable.empty_image_performance);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无业绩数据");

        // This header holds tv_total, the summary line that onSuccess shows or hides.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);

        listView = (PinnedHeaderListView) refreshView.getRefreshableView();
        adapter = new PerformanceDetailAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.addHeaderView(head);
        listView.setInBaseAbsActivity(true);
        listView.setIgnoreCount(2);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Ten rows per page, sent with getPageIndex on every request.
        setPageSize(10);
        totalView = (TextView) head.findViewById(R.id.tv_total);
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Passes true to refreshData, the same clearing flag that onSuccess forwards to the adapter
     * and to onDataLoaded.
     */
    public void reload() {
        refreshData(true);
    }

    @Override
    protected void loadData(final boolean isCleanOldData) {

        ApiClient.getInstance().getOnlineAchievementList(AppSettings.currentGuider.getGuiderId(), month, year, 1, getPageSize(),
                getPageIndex(),
                new HttpCallback(this) {

                    @Override
                    public void onSuccess(HttpResponse response) {
                        List<OrderBean> arrayList = new ArrayList<OrderBean>();

                        try {
                            // A total of zero hides the summary, so an empty month shows no "0
                            // records" line.
                            if (response.getTotal() != 0) {
                                // "0.00" always keeps two decimals: an amount of "1234.5" becomes
                                // "1234.50", and "12" becomes "12.00".
                                DecimalFormat df = new DecimalFormat("0.00");
                                String totalOnlineAmount = response.getString("totalOnlineAmount");

                                totalView.setText(String.format("本月有%d笔业绩记录，总共获得业绩 ¥%s",response.getTotal(), df.format(NumberUtil.toDouble(totalOnlineAmount))));
                                totalView.setVisibility(View.VISIBLE);
                            } else {
                                totalView.setVisibility(View.GONE);
                            }

                            JsonParser jsonParser = new JsonParser<OrderBean>();

                            // When the response has no data, the empty list still goes to the
                            // adapter and to onDataLoaded, so clearing and paging behave the same
                            // as with rows.
                            if (!StringUtils2.isEmpty(response.getData())) {
                                arrayList = jsonParser.fromJsonList(response.getString("orderList"), OrderBean.class);
                            }
                            ((PerformanceDetailAdapter) adapter).updateOrders(isCleanOldData, arrayList);
                            AchievementListFragment.this.onDataLoaded(arrayList, response.getTotal(), isCleanOldData);
                            stopLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(1);
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Only the pull-to-refresh spinner is stopped; no message is shown for a
                        // failed request.
                        refreshView.onRefreshComplete();
                    }
                });

    }

    @Deprecated
    @Override
    public void onRefresh() {

    }

}
