/*
 * Declares the callbacks ConversationPresenter uses to hand presence status, customer details and
 * a fetched IM token back to the chat screen.
 */
package app.valrelin.sdk.rongyun.activity;

import app.valrelin.model.javabean.customer.CustomerInfoBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

public interface ConversationContract {

    interface ConversationView extends MvpView {

        void showPresenceStatus(String presenceStatus);

        void showCustomerInfo(CustomerInfoBean customerInfo);

        void showGuiderToken(String token);
    }

}
