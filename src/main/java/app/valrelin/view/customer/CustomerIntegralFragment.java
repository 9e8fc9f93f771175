/*
 * Shows a paged list of point records for one customer. initView reads the customer id and list
 * type from the fragment arguments and then starts the first request. Each response is parsed into
 * an IntegralBean. A non-empty available point value is broadcast, and the detail rows go to the
 * base list through onDataLoaded. getItemView draws each row and puts a sign in front of the
 * amount, chosen by integralListType.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings.UserSession;
import app.valrelin.model.javabean.customer.IntegralBean;

import com.u1city.androidframe.common.ViewFinder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.base.BaseListFragment;

/**
 * 会员积分列表
 */

public class CustomerIntegralFragment extends BaseListFragment<PullToRefreshListView> {

    /**
     * Sent as the customer id in every getIntegralList request; it stays 0 when no arguments
     * bundle is given.
     */
    private int customerId = 0;
    /**
     * Chooses the sign for each amount: 1 shows amounts as "+n" and 0 shows them as "-n". Only
     * these two values set the amount text in getItemView.
     */
    private int integralListType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_integral, false, true);
    }

    @Override
    public void initView() {
        super.initView();

       // Bundle.getInt returns 0 for a missing key, so an absent key gives the same 0 as no bundle
       // at all.
       Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getInt("customerId");
            integralListType = bundle.getInt("INTEGRAL_LIST_TYPE");
        }

        // Runs after the arguments are read, so the first request already carries the right
        // customer id and list type.
        loadIntegralList();
    }

    /**
     * Holds the append flag of the latest loadData call; the shared callback reads it back when
     * the response arrives and passes it to onDataLoaded.
     */
    private boolean refreshing;

    private void loadIntegralList() {
        loadData(true);
    }

    @Override
    protected void loadData(boolean append) {
        refreshing = append;
        // The page index and page size come from the base list fragment, so paging is driven
        // there.
        ApiClient.getInstance().getIntegralList(customerId, UserSession.getGuiderId(), integralListType, getPageIndex(), getPageSize(), requestCallback);
    }

    HttpCallback requestCallback = new HttpCallback(this) {
        @Override
        public void onSuccess(HttpResponse response) throws Exception {
            IntegralBean bean = new JsonParser<IntegralBean>().fromJson(response.getResult(), IntegralBean.class);
            // The broadcast value is cut to a whole number by the int cast. For example, a parsed
            // 12.8 is sent as "12".
            if (!StringUtils2.isEmpty(bean.getAvailablePoint())) {
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_CUSTOMER_INTEGRAL");
                intent.putExtra("availablePoint", "" + (int)NumberUtil.parseNumber(bean.getAvailablePoint()));
                getActivity().sendBroadcast(intent);
            }
            // The base class receives the rows, the server's total count and the append flag saved
            // before the request.
            onDataLoaded(bean.getPointDetailList(), response.getTotal(), refreshing);
        }

        @Override
        public void onError(int statusCode) {
            ToastUtils.showRequestError(getActivity());
        }
    };

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // A row view is inflated only when none is recycled; a recycled row keeps its old texts
        // until they are set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_integral, null);
        }

        // The list position indexes the adapter's data list, whose items are the Integral rows
        // handed over in onDataLoaded.
        IntegralBean.Integral integral = (IntegralBean.Integral) dataAdapter.getDataList().get(position);

        TextView titleTv = (TextView) ViewFinder.get(convertView, R.id.title);
        TextView timeTv = (TextView) ViewFinder.get(convertView, R.id.time);
        TextView integralNumTv = (TextView) ViewFinder.get(convertView, R.id.integral_num);

        // Empty fields are set to "" so a recycled row does not keep the previous record's text.
        if (!StringUtils2.isEmpty(integral.getTitle())) {
            titleTv.setText(integral.getTitle());
        } else {
            titleTv.setText("");
        }
        if (!StringUtils2.isEmpty(integral.getCreated())) {
            timeTv.setText(integral.getCreated());
        } else {
            timeTv.setText("");
        }

        // Example: pointNum "20" is shown as "+20" when the type is 1 and as "-20" when the type
        // is 0.
        if (integralListType == 1) {
            if (!StringUtils2.isEmpty(integral.getPointNum())) {
                integralNumTv.setText("+" + integral.getPointNum());
            } else {
                integralNumTv.setText("");
            }
        } else if (integralListType == 0){
            if (!StringUtils2.isEmpty(integral.getPointNum())) {
                integralNumTv.setText("-" + integral.getPointNum());
            } else {
                integralNumTv.setText("");
            }
        }

        return convertView;
    }

    @Override
    public void onRefresh() {

    }
}
