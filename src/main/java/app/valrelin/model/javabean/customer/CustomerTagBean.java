package app.valrelin.model.javabean.customer;

/**
 * A tag of a customer, as the customer lists show it.
 */
public class CustomerTagBean {

    private String shopTagId;
    private String tagName;

    public String getShopTagId() {
        return shopTagId;
    }

    public String getTagName() {
        return tagName;
    }
}
