/*
 * Describes one home page module. It holds the module's id, title, style and type codes, a
 * show-more flag and an item count. It also holds an ad picture with its height, link type and
 * link target, and the goods as ModularData entries. The outer class has getters only and never
 * assigns its fields, while ModularData is fully mutable. Int codes default to 0, and strings and
 * the list to null, when not filled.
 */
package app.valrelin.model.javabean.customized;

import java.text.DecimalFormat;
import java.util.List;

public class HomeGoodsModulesBean {
    private String modularId;
    private String modularTitle;
    private int modularStyle;
    private int modularType;
    private int isShowMore;
    /**
     * itemTotal is its own value and is not derived from the size of modularDataList.
     */
    private int itemTotal;
    private int advertisementHeight;
    private String advertisementPicUrl;
    private int advertisementType;
    private String linkId;
    private String linkValue;
    private List<ModularData> modularDataList;

    public String getModularId() {
        return modularId;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public int getModularStyle() {
        return modularStyle;
    }

    public int getModularType() {
        return modularType;
    }

    public int getIsShowMore() {
        return isShowMore;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public int getAdvertisementHeight() {
        return advertisementHeight;
    }

    public String getAdvertisementPicUrl() {
        return advertisementPicUrl;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public List<ModularData> getModularDataList() {
        return modularDataList;
    }


    /**
     * One goods item in a module. It is also the element type of GoodsBeanResponse's list.
     */
    public static class ModularData {

        private String localItemId;
        private String title;
        private String picUrl;
        /**
         * The price is a double, so it is turned into display text through getStringMemberPrice
         * rather than shown raw.
         */
        private double memberPrice;
        /**
         * The discount and the labels are display strings kept as given; nothing here computes
         * them.
         */
        private String discount;
        private String reducePriceLabel;
        /**
         * Int flags such as isPreSale, itemTradeType and itemStatus read 0 until set.
         */
        private int isPreSale;
        private int itemTradeType;
        private int itemStatus;
        private String commissionLabel;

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

        public double getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(double memberPrice) {
            this.memberPrice = memberPrice;
        }

        /** 会员价，两位小数，例如 12.5 为 "12.50" */
        public String getStringMemberPrice() {
            // Builds a new DecimalFormat on each call. The pattern keeps at least one integer
            // digit and rounds half-even, so 0.5 gives "0.50" and 3.125 gives "3.12". The decimal
            // separator follows the default locale.
            return new DecimalFormat("0.00").format(memberPrice);
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getReducePriceLabel() {
            return reducePriceLabel;
        }

        public void setReducePriceLabel(String reducePriceLabel) {
            this.reducePriceLabel = reducePriceLabel;
        }

        public int getIsPreSale() {
            return isPreSale;
        }

        public void setIsPreSale(int isPreSale) {
            this.isPreSale = isPreSale;
        }

        public int getItemTradeType() {
            return itemTradeType;
        }

        public void setItemTradeType(int itemTradeType) {
            this.itemTradeType = itemTradeType;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public void setItemStatus(int itemStatus) {
            this.itemStatus = itemStatus;
        }

        public String getCommissionLabel() {
            return commissionLabel;
        }

        public void setCommissionLabel(String commissionLabel) {
            this.commissionLabel = commissionLabel;
        }
    }
}
