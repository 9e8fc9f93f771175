/*
 * Getter-only: picture url and title as text, promotionPrice as double, and three int counts. The
 * counts read 0 when absent, so an item with no data cannot be told apart from one with zero
 * orders, visitors or favours.
 */
package app.valrelin.model.javabean.analysis;

/**
 * 商品数据：一件商品在所选时段的销量、浏览量和收藏量
 */
public class ProducAnalyisBean {

    private String picUrl;
    private String title;
    private double promotionPrice;
    private int totalOrderCount;
    private int totalVisitorCount;
    private int totalFavorCount;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public int getTotalVisitorCount() {
        return totalVisitorCount;
    }

    public int getTotalFavorCount() {
        return totalFavorCount;
    }
}
