/*
 * Callback for a customer action given as an int type, with a second form that also carries an int
 * value.
 */
package app.valrelin.presenter.customer;

public interface CustomerActionListener {
	/**
	 * 客户操作
	 */
	void onCustomerAction(int type);

	void onCustomerActionPair(int type, int value);
}
