package app.valrelin.view.customer;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * A customer's information (AppConstants.CUSTOMER_ID_KEY, "nickName"): the name and mobile, read
 * through the customer info request.
 */
public class CustomerInfoNewActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_customer_info;
    }

    @Override
    public void initData() {
        super.initData();
        String nickName = getIntent().getStringExtra("nickName");
        int customerId = getIntent().getIntExtra(AppConstants.CUSTOMER_ID_KEY, 0);
        showCustomer(nickName, "");
        if (AppSettings.currentGuider == null) {
            return;
        }
        ApiClient.getInstance().getCustomerInfo(AppSettings.currentGuider.getGuiderId(), String.valueOf(customerId), new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                showCustomer(response.getString("nickName"), response.getString("mobile"));
            }
        });
    }

    private void showCustomer(String nickName, String mobile) {
        showLines(getString(R.string.customer_name, nickName == null ? "" : nickName),
                getString(R.string.customer_mobile, mobile));
    }
}
