package app.valrelin.presenter.achievement;

/**
 * Stores its view and a PlaceholderModelImpl but exposes no operations.
 */
public class PlaceholderPresenterImpl implements PlaceholderContract.Presenter {

    private PlaceholderContract.View2    view;
    private PlaceholderContract.Model   model;

    public PlaceholderPresenterImpl(PlaceholderContract.View2 view) {
        super();
        this.view = view;
        this.model = new PlaceholderModelImpl();
    }
}
