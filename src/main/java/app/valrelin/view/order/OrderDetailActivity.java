/*
 * Shows the order number at once. When AppSettings holds a current guider, it fetches the detail
 * and lists the customer name and income status. If the parsed order's pay status is 1, the title
 * bar's right button becomes an entry that opens PayActivity with the order.
 */
package app.valrelin.view.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;
import app.valrelin.view.pay.PayActivity;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

/**
 * An order's detail (AppConstants.DETAIL_ORDER_ID_KEY): its number, customer and status, read as a
 * normal order (way flag 1) through the online order detail request. An unpaid order's title bar
 * button opens its pay screen.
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
        // Without a current guider there is no guider id for the request, so only the order number
        // is shown.
        if (AppSettings.currentGuider == null) {
            return;
        }
        ApiClient.getInstance().getOnlineCommissionDetail(AppSettings.currentGuider.getGuiderId(), 1, orderId, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                showLines(getString(R.string.order_number, orderId),
                        getString(R.string.order_customer, response.getString("customerName")),
                        getString(R.string.order_status, response.getString("incomeStatus")));
                // The customer and status come from response string fields, while the pay status
                // comes from the data parsed as an OrderBean. If parsing throws, the lines are
                // already shown but no pay entry is set up.
                final OrderBean order = new JsonParser<OrderBean>().fromJson(response.getData(), OrderBean.class);
                if (order.getPayStatus() == 1) { // unpaid: the entry to its pay screen
                    initTitle(true);
                    TextView pay = (TextView) findViewById(R.id.tv_rightBtn);
                    pay.setText(R.string.pay_entry);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole OrderBean goes into the "orderMode" extra, which putExtra
                            // accepts only if OrderBean is Serializable or Parcelable.
                            startActivity(new Intent(OrderDetailActivity.this, PayActivity.class).putExtra("orderMode", order));
                        }
                    });
                }
            }
        });
    }
}
