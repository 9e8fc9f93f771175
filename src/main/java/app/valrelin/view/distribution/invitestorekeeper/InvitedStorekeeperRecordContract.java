/*
 * Declares the view callbacks that the invitation-record presenter calls: one with parsed results
 * and one on failure.
 */
package app.valrelin.view.distribution.invitestorekeeper;

import app.valrelin.model.javabean.distribution.InvitedStorekeeperRecordBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

public class InvitedStorekeeperRecordContract {

    interface View extends MvpView {

        void showRecords(boolean clearOld, InvitedStorekeeperRecordBean data);
        void onRequestFailed();

    }
}
