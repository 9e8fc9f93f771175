package app.valrelin.view.order;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * An order's detail (AppConstants.DETAIL_ORDER_ID_KEY): its number, customer and status, read as a
 * normal order (way flag 1) through the online order detail request.
 */
public class OrderDetailActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_order_detail;
    }

    @Override
    public void initData() {
        super.initData();
        final String orderId = getIntent().getStringExtra(AppConstants.DETAIL_ORDER_ID_KEY);
        showLines(getString(R.string.order_number, orderId));
        if (AppSettings.currentGuider == null) {
            return;
        }
        ApiClient.getInstance().getOnlineCommissionDetail(AppSettings.currentGuider.getGuiderId(), 1, orderId, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                showLines(getString(R.string.order_number, orderId),
                        getString(R.string.order_customer, response.getString("customerName")),
                        getString(R.string.order_status, response.getString("incomeStatus")));
            }
        });
    }
}
