/*
 * Declares an empty public class with no fields or methods.
 */
package app.valrelin.view.customer;

public class EmptyCustomerStub {
}
