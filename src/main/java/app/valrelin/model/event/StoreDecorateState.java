/*
 * Gathers what a store-decoration step works on: an int decorate type, a fromHome flag, and one
 * bean for each module kind (shop sign, goods, group and coupon). Every field is a plain get/set
 * pair with no checks, so nothing here ties decorateType to which module bean is filled. Unset
 * beans are null and the flag is false.
 */
package app.valrelin.model.event;

import app.valrelin.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.ShopSignItemBean;

public class StoreDecorateState {

    /**
     * No range is checked; any int is stored as given.
     */
    private int decorateType;
    private boolean fromHome;
    private ShopSignItemBean shopSign;
    private GoodsModularBean goodsModular;
    private GroupModularBean groupModular;
    private CouponModularBean couponModular;

    public int getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public ShopSignItemBean getShopSign() {
        return shopSign;
    }

    public void setShopSign(ShopSignItemBean shopSign) {
        this.shopSign = shopSign;
    }

    public GoodsModularBean getGoodsModular() {
        return goodsModular;
    }

    public void setGoodsModular(GoodsModularBean goodsModular) {
        this.goodsModular = goodsModular;
    }

    public GroupModularBean getGroupModular() {
        return groupModular;
    }

    public void setGroupModular(GroupModularBean groupModular) {
        this.groupModular = groupModular;
    }

    public CouponModularBean getCouponModular() {
        return couponModular;
    }

    public void setCouponModular(CouponModularBean couponModular) {
        this.couponModular = couponModular;
    }
}
