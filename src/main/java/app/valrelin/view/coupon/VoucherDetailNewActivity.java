/*
 * Reads the record id and coupon code from the starting intent and asks a CouponPresenter to look
 * the coupon up. Whatever comes back is rendered through the CouponContract.View callbacks: three
 * lines for a coupon, or a toast for an error.
 */
package app.valrelin.view.coupon;

import app.valrelin.R;
import app.valrelin.model.javabean.coupon.CouponDetailBean;
import app.valrelin.presenter.coupon.CouponContract;
import app.valrelin.presenter.coupon.CouponPresenter;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.base.BaseActivity;

/**
 * A coupon's detail (AppConstants.RECORD_ID_KEY, optional "couponCode"): its name, value and where
 * it can be used, read through the coupon presenter's by-id lookup.
 */
public class VoucherDetailNewActivity extends SimpleTitleActivity implements CouponContract.View {

    @Override
    protected int getTitleResId() {
        return R.string.title_voucher_detail;
    }

    @Override
    public void initData() {
        super.initData();
        String recordId = getIntent().getStringExtra(AppConstants.RECORD_ID_KEY);
        String couponCode = getIntent().getStringExtra("couponCode");
        // The record id arrives as a string and is converted with NumberUtil.toInt; a missing
        // coupon code is sent as an empty string instead of null.
        new CouponPresenter(this).requestCouponById(NumberUtil.toInt(recordId), couponCode == null ? "" : couponCode);
    }

    @Override
    public void showCoupon(CouponDetailBean coupon) {
        // The lines are the name, the value formatted through R.string.voucher_value, and the
        // use-range tips, in that order.
        showLines(coupon.getCouponName(), getString(R.string.voucher_value, coupon.getCouponValue()), coupon.getUseRangeTips());
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public BaseActivity getLifecycleProvider() {
        return this;
    }
}
