/*
 * Requests a customer list presenter serves: customers by type and keyword, the customer types,
 * and invited customers, each sized by itemNum.
 */
package app.valrelin.contract.customer.list;

/**
 * 顾客列表的presenter
 */
public interface CustomerPresenterContract {

    void loadCustomers(int type, String keyword, int itemNum, int pageNo, boolean isRefresh);

    void loadCustomerTypes(int itemNum);

    void loadInvitationCustomers(int itemNum, boolean isRefresh);
}
