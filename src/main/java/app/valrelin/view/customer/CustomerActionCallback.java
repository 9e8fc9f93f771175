package app.valrelin.view.customer;

/**
 * Three customer actions, each handed the customer id as a string.
 */
public interface CustomerActionCallback {
    /**
     * 操作1
     * @param customerId
     */
    void handleFirst(String customerId);

    /**
     * 操作2
     * @param customerId
     */
    void handleSecond(String customerId);

    /**
     * 操作3
     * @param customerId
     */
    void handleThird(String customerId);
}
