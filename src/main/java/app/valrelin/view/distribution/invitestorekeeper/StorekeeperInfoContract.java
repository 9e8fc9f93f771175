/*
 * Declares the single callback through which the storekeeper info presenter delivers a loaded
 * profile.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import app.valrelin.model.javabean.guider.MyInfoBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

public class StorekeeperInfoContract {

    interface View extends MvpView {
        void showGuiderInfo(MyInfoBean bean);

    }
}
