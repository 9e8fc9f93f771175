/*
 * Every field except isSelect has only a getter, so once the object is filled, the selection
 * marker is the one value callers can change through the API.
 */
package app.valrelin.model.javabean;

import java.io.Serializable;

/**
 * A goods row that can be picked for a post.
 */
public class ProductInfoBean implements Serializable {
    private String localItemId;
    private int itemType;
    private String title;
    private String picUrl;
    private double price;
    /**
     * The selection is a String rather than a boolean, so it is null until set and holds whatever
     * text callers store.
     */
    private String isSelect;

    public String getLocalItemId() {
        return localItemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
