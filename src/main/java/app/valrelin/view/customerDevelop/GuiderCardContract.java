/*
 * Declares the callbacks the guider card presenter drives on its view: one for a loaded response
 * and one for an error message.
 */
package app.valrelin.view.customerDevelop;

import app.valrelin.model.response.ResponseWrapper;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public interface GuiderCardContract {

    interface GuiderCardView extends BaseView {

        void showGuiderCard(ResponseWrapper responseWrapper);

        void showError(String message);

    }
}
