/*
 * Implements the empty model role; it has no state or behavior.
 */
package app.valrelin.presenter.achievement;

public class PlaceholderModelImpl implements PlaceholderContract.Model {
}
