package app.valrelin.presenter.base;

import com.u1city.module.base.BaseActivity;

/**
 * The base of a screen's contract: its presenter and its view.
 */
public interface BaseContract {

    interface BasePresenter {
        void cancel();

        void onDestroy();
    }

    interface BaseView<P> {
        void setPresenter(P presenter);

        BaseActivity getViewContext();

        void showToast(String message);
    }
}
