/*
 * Pairs an int category id with a name string through plain accessors; an unset id reads as 0 and
 * an unset name as null.
 */
package app.valrelin.model.javabean.message;

/**
 * 自定义商品的类目
 */
public class CustomGoodsBean {
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
