/*
 * Holds a list of GoodsBean by reference: the setter stores the caller's list itself, and the
 * getter returns null until a list is set.
 */
package app.valrelin.model.event;

import app.valrelin.model.javabean.store.GoodsBean;

import java.util.ArrayList;

public class GoodsListHolder {

    private ArrayList<GoodsBean> goodsList;

    public ArrayList<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
