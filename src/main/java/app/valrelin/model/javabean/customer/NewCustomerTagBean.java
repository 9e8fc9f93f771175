package app.valrelin.model.javabean.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's tags for one customer: those the customer has and those not chosen yet.
 */
public class NewCustomerTagBean {

    private List<Tag> hasTagList = new ArrayList<>();
    private List<Tag> noHasTagList = new ArrayList<>();

    public List<Tag> getHasTagList() {
        return hasTagList;
    }

    public List<Tag> getNoHasTagList() {
        return noHasTagList;
    }

    /** A tag; tagType 1 is the shop's own (it can't be removed), others were added by the guide. */
    public class Tag {
        private String shopTagId;
        private String tagName;
        private String tagType;

        public String getShopTagId() {
            return shopTagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagType() {
            return tagType;
        }
    }
}
