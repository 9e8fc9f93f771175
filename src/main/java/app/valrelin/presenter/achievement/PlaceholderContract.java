/*
 * Declares a view that shows errors and exposes its activity, plus model and presenter roles with
 * no methods.
 */
package app.valrelin.presenter.achievement;

import com.u1city.module.base.BaseActivity;

public interface PlaceholderContract {

    interface View {
        void showError(String msg);

        BaseActivity getLifecycleProvider();
    }

    interface Model {
    }

    interface Presenter {
    }
}
