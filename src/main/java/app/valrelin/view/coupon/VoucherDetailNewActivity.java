package app.valrelin.view.coupon;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * A coupon's detail (AppConstants.RECORD_ID_KEY, optional "couponCode"): its name, value and where
 * it can be used, read through the coupon-by-id request.
 */
public class VoucherDetailNewActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_voucher_detail;
    }

    @Override
    public void initData() {
        super.initData();
        String recordId = getIntent().getStringExtra(AppConstants.RECORD_ID_KEY);
        String couponCode = getIntent().getStringExtra("couponCode");
        ApiClient.getInstance().getCouponById(NumberUtil.toInt(recordId), couponCode == null ? "" : couponCode, new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                showCoupon(response.getString("couponName"), response.getString("couponValue"),
                        response.getString("useRangeTips"));
            }
        });
    }

    private void showCoupon(String name, String value, String useRangeTips) {
        showLines(name, getString(R.string.voucher_value, value), useRangeTips);
    }
}
