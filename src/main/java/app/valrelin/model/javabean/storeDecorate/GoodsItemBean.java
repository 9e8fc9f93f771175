package app.valrelin.model.javabean.storeDecorate;

/**
 * 商品模块里的商品；价格与佣金按接口以文本保存，佣金取出时转为数值（非数字为 0）
 */
public class GoodsItemBean {

    private String localItemId;
    private String title;
    private String picUrl;
    private String price;
    private String memberPrice;
    private String serverCommission;
    private String spreadCommission;
    /**
     * itemStatus is a raw int; this class gives its values no meaning.
     */
    private int itemStatus;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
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

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    /**
     * Parses on every call. For example, "12.5" gives 12.5, while null, "" or "abc" all give 0, so
     * a missing commission cannot be told apart from a real zero.
     */
    public double getServerCommission() {
        return toDouble(serverCommission);
    }

    public void setServerCommission(String serverCommission) {
        this.serverCommission = serverCommission;
    }

    public double getSpreadCommission() {
        return toDouble(spreadCommission);
    }

    public void setSpreadCommission(String spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    /**
     * Null is tested first because Double.parseDouble throws NullPointerException on null, which
     * the NumberFormatException catch below would not handle; an empty or non-numeric string is
     * caught and gives 0.
     */
    private static double toDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
