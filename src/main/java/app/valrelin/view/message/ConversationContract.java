package app.valrelin.view.message;

import app.valrelin.model.javabean.customer.CustomerBean;

import com.u1city.androidframe.framework.mvp.base.MvpView;

import java.util.List;

/**
 * The conversation list: ConversationListPresenter hands it one row per conversation, or tells it
 * the list could not be loaded.
 */
public interface ConversationContract {

    interface ConversationView extends MvpView {

        void showConversations(List<CustomerBean> customers);

        void showLoadError();
    }
}
