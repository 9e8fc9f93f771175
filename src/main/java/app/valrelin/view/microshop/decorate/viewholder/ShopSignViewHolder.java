/*
 * Binds the shop sign row with the shop's name and notice, taken from the first entry of the sign
 * module.
 */
package app.valrelin.view.microshop.decorate.viewholder;

import android.view.View;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.util.ListUtils;

/**
 * 店签：店铺名与公告
 */
class ShopSignViewHolder extends BaseViewHolder {

    ShopSignViewHolder(View view) {
        super(view);
    }

    void bindData(HomeDataBean<ShopSignModularBean> homeDataBean) {
        ShopSignModularBean modular = homeDataBean.getData();
        // A null module or an empty list falls back to a new ShopSignItemBean, so the row shows
        // whatever that fresh bean returns instead of throwing. Otherwise only the first entry is
        // used.
        ShopSignItemBean sign = modular == null || ListUtils.isEmpty(modular.getModularDataList()) ? new ShopSignItemBean() : modular.getModularDataList().get(0);
        setText(R.id.tv_shop_name, sign.getShopName()).setText(R.id.tv_shop_notice, sign.getShopNotice());
    }
}
