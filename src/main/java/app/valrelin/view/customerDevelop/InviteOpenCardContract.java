/*
 * Declares the list view's callbacks: one for a page of records with a flag saying whether the
 * load was a refresh, and one for a load error.
 */
package app.valrelin.view.customerDevelop;

import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public interface InviteOpenCardContract {

    interface InviteOpenCardView extends BaseView {

        void showInviteResult(boolean isRefresh, InviteOpenCardBean openCardBean);

        void showLoadError();

    }
}
