// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.message.CustomizeGoodsMsg): a goods message body (type "UC:ItemMessage"), sent as JSON.
package com.u1city.rongcloud.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Only fields and accessors here: a RongCloud MessageContent subclass turns its fields into bytes
 * in encode() and rebuilds them from those bytes, but this stub does neither.
 */
@MessageTag("UC:ItemMessage")
public class CustomizeGoodsMsg extends MessageContent {
    private String storeId;
    private String guiderId;
    private String itemId;
    private String title;
    private String picUrl;
    private String price;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(String guiderId) {
        this.guiderId = guiderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
