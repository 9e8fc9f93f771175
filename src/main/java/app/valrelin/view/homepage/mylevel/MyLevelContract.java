/*
 * Declares the two callbacks the level presenter uses to deliver results.
 */
package app.valrelin.view.homepage.mylevel;

public interface MyLevelContract {
    interface MyLevelView extends com.u1city.androidframe.framework.mvp.base.MvpView {
        void showHomeData(GuiderPrivilegeHomeBean homeBean);

        void showError(String msg);
    }
}
