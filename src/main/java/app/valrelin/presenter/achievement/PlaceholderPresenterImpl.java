/*
 * Stores the given view and pairs it with a new PlaceholderModelImpl; it has no methods beyond its
 * constructor.
 */
package app.valrelin.presenter.achievement;

public class PlaceholderPresenterImpl implements PlaceholderContract.Presenter {

    private PlaceholderContract.View    view;
    private PlaceholderContract.Model   model;

    public PlaceholderPresenterImpl(PlaceholderContract.View view) {
        super();
        this.view = view;
        this.model = new PlaceholderModelImpl();
    }
}
