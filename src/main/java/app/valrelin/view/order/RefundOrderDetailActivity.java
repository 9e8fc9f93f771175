/*
 * Shows the refund number at once. When AppSettings holds a current guider, it requests the detail
 * with way flag 0 and lists the customer name and income status from the response. A failed
 * request leaves only the number, with HttpCallback's default failure handling.
 */
package app.valrelin.view.order;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * A refund's detail (AppConstants.MONEY_ID_KEY): its number, customer and status, read as an
 * after-sale order (way flag 0) through the online order detail request.
 */
public class RefundOrderDetailActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_refund_detail;
    }

    @Override
    public void initData() {
        super.initData();
        final String moneyId = getIntent().getStringExtra(AppConstants.MONEY_ID_KEY);
        showLines(getString(R.string.refund_number, moneyId));
        // With no current guider the request is skipped and only the refund number stays.
        if (AppSettings.currentGuider == null) {
            return;
        }
        // moneyId goes where OrderDetailActivity passes its order id. The guider id and the 0 flag
        // come first.
        ApiClient.getInstance().getOnlineCommissionDetail(AppSettings.currentGuider.getGuiderId(), 0, moneyId, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                // The refund number is passed again along with the two new lines so it stays first
                // in what is shown.
                showLines(getString(R.string.refund_number, moneyId),
                        getString(R.string.order_customer, response.getString("customerName")),
                        getString(R.string.order_status, response.getString("incomeStatus")));
            }
        });
    }
}
