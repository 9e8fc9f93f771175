// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareContent): what is
// shared: title, summary, text, image and link; for a shop also its share data, extra texts and
// pictures (in order) and the poster's address (read by the poster as its QR code).
package moncity.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.model.ShopShareObject;

public class ShareContent {
    private String title;
    private String summary;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private String text;
    private String imagePath;
    private ShopShareObject shopShareObject;
    private final List<Object> itemList = new ArrayList<>();
    private String qrcodeUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** A local image file to share. */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    // guidertalking: a share meant for customers only
    private boolean customerOnly;

    public boolean isCustomerOnly() {
        return customerOnly;
    }

    public void setCustomerOnly(boolean customerOnly) {
        this.customerOnly = customerOnly;
    }

    public ShopShareObject getShopShareObject() {
        return shopShareObject;
    }

    public void setShopShareObject(ShopShareObject shopShareObject) {
        this.shopShareObject = shopShareObject;
    }

    /** The extra texts and pictures, in the order they were added. */
    public List<Object> getItemList() {
        return itemList;
    }

    public void addExtra(Object extra) {
        itemList.add(extra);
    }

    /** The poster's address (the poster shows its QR code). */
    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.qrcodeUrl = posterUrl;
    }
}
