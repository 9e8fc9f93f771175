/*
 * Holds a live show's audience count, order count and order amount, all as strings with getters
 * only.
 */
package app.valrelin.model.javabean.liveShow;

public class LiveShowStatisticBean {
    private String audienceNum;
    private String orderNum;
    private String orderAmount;

    public String getAudienceNum() {
        return audienceNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderAmount() {
        return orderAmount;
    }
}
