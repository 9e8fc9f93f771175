// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareContent): what is
// shared: title, summary, text, image and link; for a shop also its share data, extra texts and
// pictures (in order) and the poster's address (read by the poster as its QR code); for the poster
// also the item, the time and the drawn picture.
package moncity.umengcenter.share;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.bean.ShareImageBody;
import moncity.umengcenter.share.content.ImageTextContent;
import moncity.umengcenter.share.model.ShopShareObject;

public class ShareContent {
    private String title;
    private String summary;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private String imagePath;
    private ShopShareObject shopShareObject;
    private List<Object> itemList = new ArrayList<>();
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

    public void setText(String text) {
        setContent(text);
    }

    public String getUrl() {
        return targetUrl;
    }

    public void setUrl(String url) {
        setTargetUrl(url);
    }

    private String goodsId;
    private ShareImageBody imageBody;
    private String time;
    private Bitmap bitmap;

    public String getGoodsId() {
        return goodsId;
    }

    public void setItemId(String itemId) {
        this.goodsId = itemId;
    }

    public ShareImageBody getImageBody() {
        return imageBody;
    }

    public void setImageBody(ShareImageBody imageBody) {
        this.imageBody = imageBody;
    }

    public void setImageTextContent(ImageTextContent content) {
        setImageBody(content);
    }

    /** The extra texts and pictures, in the order they were added (the micro-shop poster's items). */
    public List<Object> getItemList() {
        return itemList;
    }

    public void addExtra(Object extra) {
        itemList.add(extra);
    }

    public void setItemList(List<Object> itemList) {
        this.itemList = itemList;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    /** The poster's address (the poster shows its QR code). */
    public void setPosterUrl(String posterUrl) {
        this.qrcodeUrl = posterUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    // customhome: a web page's share: the page (its link), the commission and several pictures
    private String commission;
    private moncity.umengcenter.share.content.MultiImageContent multiImageContent;

    public void setWebUrl(String webUrl) {
        setTargetUrl(webUrl);
    }

    public String getWebUrl() {
        return targetUrl;
    }

    public void setLink(String link) {
        setTargetUrl(link);
    }

    public String getLinkUrl() {
        return targetUrl;
    }

    public String getText() {
        return content;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setMultiImageContent(moncity.umengcenter.share.content.MultiImageContent multiImageContent) {
        this.multiImageContent = multiImageContent;
    }
}
