/*
 * Wraps one list row and, for each kind of store module, builds a sub-holder over this row's
 * itemView the first time that module is bound, then passes it the module data. Later calls reuse
 * the cached sub-holder. The bind methods differ only in the module type carried by HomeDataBean.
 * The two init methods create their holders without binding any data.
 */
package app.valrelin.view.microshop.decorate.viewholder;

import android.content.Context;
import android.view.View;

import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignModularBean;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 模块共同的VIEW
 */

public class ModularViewHolder extends BaseViewHolder {
    /**
     * Each field stays null until its bind or init method first runs. All of them wrap the same
     * itemView, so they look up views within this one row.
     */
    private ShopSignViewHolder shopSignHolder;
    private CouponViewHolder couponHolder;
    private GoodsViewHolder goodsHolder;
    private GroupViewHolder groupHolder;
    private DownloadViewHolder downloadHolder;
    private BottomViewHolder extraHolder;

    public ModularViewHolder(View view) {
        super(view);
    }

    public void bindShopSign(Context context, HomeDataBean<ShopSignModularBean> homeDataBean) {
        if (shopSignHolder == null) {
            // Created only on the first bind. Binding the row again with new data goes straight to
            // bindData on this same holder, so its constructor work runs once per row.
            shopSignHolder = new ShopSignViewHolder(itemView);
        }
        shopSignHolder.bindData(homeDataBean);
    }

    public void bindCoupon(Context context, HomeDataBean<CouponModularBean> homeDataBean) {
        if (couponHolder == null) {
            couponHolder = new CouponViewHolder(itemView);
        }
        couponHolder.bindData(homeDataBean);
    }

    public void bindGoods(Context context, HomeDataBean<GoodsModularBean> homeDataBean) {
        if (goodsHolder == null) {
            goodsHolder = new GoodsViewHolder(itemView);
        }
        goodsHolder.bindData(homeDataBean);
    }

    public void bindGroup(Context context, HomeDataBean<GroupModularBean> homeDataBean) {
        if (groupHolder == null) {
            groupHolder = new GroupViewHolder(itemView);
        }
        groupHolder.bindData(homeDataBean);
    }

    /**
     * Creates the holder but binds nothing. Once the field is set, further calls do nothing.
     */
    public void initDownloadHolder() {
        if (downloadHolder == null) {
            downloadHolder = new DownloadViewHolder(itemView);
        }
    }

    public void initExtraHolder() {
        if (extraHolder == null) {
            extraHolder = new BottomViewHolder(itemView);
        }
    }
}
