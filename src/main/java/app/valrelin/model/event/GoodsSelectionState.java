/*
 * Turns shop goods records into GoodsItemBean objects, either a whole list through loadGoods or
 * one chosen item through selectGoods, both through copyGoodsFields; the allSelected flag is set
 * separately from either.
 */
package app.valrelin.model.event;

import app.valrelin.model.javabean.store.MyShopBean;
import app.valrelin.model.javabean.storeDecorate.GoodsItemBean;

import java.util.ArrayList;

public class GoodsSelectionState {

    private boolean allSelected;
    private ArrayList<GoodsItemBean> goodsItems;
    private GoodsItemBean selectedGoods;

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public ArrayList<GoodsItemBean> getGoodsItems() {
        return goodsItems;
    }

    public void loadGoods(ArrayList<MyShopBean.ShopGoodsBean> list) {
        // Each call replaces the list and drops items from earlier loads; a null argument throws
        // NullPointerException in the loop.
        goodsItems = new ArrayList<>();

        for (MyShopBean.ShopGoodsBean item : list) {
            GoodsItemBean bean = new GoodsItemBean();
            copyGoodsFields(item, bean);
            goodsItems.add(bean);
        }
    }

    public GoodsItemBean getSelectedGoods() {
        return selectedGoods;
    }

    public void selectGoods(MyShopBean.ShopGoodsBean item) {
        // A fresh bean is built on every call, so a bean returned earlier by getSelectedGoods
        // keeps its old values.
        selectedGoods = new GoodsItemBean();
        copyGoodsFields(item, selectedGoods);
    }

    private void copyGoodsFields(MyShopBean.ShopGoodsBean src, GoodsItemBean dst) {
        dst.setPicUrl(src.getPicUrl());
        dst.setLocalItemId(src.getLocalItemId());
        dst.setTitle(src.getTitle());
        // Appending "" turns each value into its String.valueOf text, so a null object reference
        // becomes "null"; the promotion price is stored as memberPrice.
        dst.setPrice(src.getPrice() + "");
        dst.setMemberPrice(src.getPromotionPrice() + "");
        dst.setServerCommission(src.getServerCommission() + "");
        dst.setSpreadCommission(src.getSpreadCommission() + "");
    }
}
