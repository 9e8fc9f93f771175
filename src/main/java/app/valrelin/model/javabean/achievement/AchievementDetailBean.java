package app.valrelin.model.javabean.achievement;

import app.valrelin.model.javabean.order.OrderGoodsBean;

import java.util.List;

public class AchievementDetailBean {

    private String recordId;
    private List<OrderGoodsBean> itemList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<OrderGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGoodsBean> itemList) {
        this.itemList = itemList;
    }
}
