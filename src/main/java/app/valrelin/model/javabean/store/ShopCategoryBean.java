package app.valrelin.model.javabean.store;

import java.io.Serializable;

/** A goods category handed to the search: category 0 is a top level, else a child of parentId. */
public class ShopCategoryBean implements Serializable {

    private int category;
    private String typeId;
    private int parentId;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
