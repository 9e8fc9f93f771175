// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.ShareContent): what is
// shared: title, summary, text, image and link; for the poster also the item, the pictures, the
// QR link, the time and the drawn picture.
package moncity.umengcenter.share;

import android.graphics.Bitmap;

import java.util.List;

import moncity.umengcenter.share.bean.ShareImageBody;
import moncity.umengcenter.share.content.ImageTextContent;

public class ShareContent {
    private String title;
    private String summary;
    private String content;
    private String imageUrl;
    private String targetUrl;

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

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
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
    private List<Object> itemList;
    private String qrcodeUrl;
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

    /** The micro-shop poster's items: the notice first, then picture URLs. */
    public List<Object> getItemList() {
        return itemList;
    }

    public void setItemList(List<Object> itemList) {
        this.itemList = itemList;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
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
}
