/*
 * Binds a coupon module row. It clears the title, lists each coupon's name on its own line, and
 * hides the move-up button when the module sits directly under the shop sign.
 */
package app.valrelin.view.microshop.decorate.viewholder;

import android.view.View;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.CouponItemBean;
import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 优惠券模块：各券名；紧接店签的模块不能上移
 */
class CouponViewHolder extends BaseViewHolder {

    CouponViewHolder(View view) {
        super(view);
    }

    void bindData(HomeDataBean<CouponModularBean> homeDataBean) {
        StringBuilder names = new StringBuilder();
        if (homeDataBean.getData().getModularDataList() != null) {
            for (CouponItemBean item : homeDataBean.getData().getModularDataList()) {
                // A newline goes before every name except the first. Coupons A, B and C give
                // "A\nB\nC" with no trailing break, and a null list leaves the content empty.
                names.append(names.length() > 0 ? "\n" : "").append(item.getCouponName());
            }
        }
        // The title is set to empty on purpose so a recycled row does not keep another module's
        // title. setGone shows tv_up when its flag is true, so the button is hidden when
        // isUnderShopSign() is true.
        setText(R.id.tv_modular_title, "").setText(R.id.tv_modular_content, names)
                .setGone(R.id.tv_up, !homeDataBean.isUnderShopSign());
    }
}
