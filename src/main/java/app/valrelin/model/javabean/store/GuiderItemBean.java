/*
 * Carries one goods item for the guide's poster: title, picture URL, list and member prices, a
 * promotion flag, a level name and the URL of a detail poster image. Every value is only stored as
 * set; nothing is derived here.
 */
package app.valrelin.model.javabean.store;

/** A goods item as the guide sells it (the goods poster). */
public class GuiderItemBean {

    private String title;
    private String picUrl;
    /**
     * price and memberPrice are primitive doubles, so a price that was never set reads as 0.0
     * rather than null.
     */
    private double price;
    private double memberPrice;
    /**
     * isPromotion is an int, not a boolean, and this class gives its values no meaning and makes
     * no check on them.
     */
    private int isPromotion;
    private String levelName;
    private String itemDetailPosterUrl;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getItemDetailPosterUrl() {
        return itemDetailPosterUrl;
    }

    public void setItemDetailPosterUrl(String itemDetailPosterUrl) {
        this.itemDetailPosterUrl = itemDetailPosterUrl;
    }
}
