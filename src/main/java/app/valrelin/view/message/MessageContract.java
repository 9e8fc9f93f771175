/*
 * Defines the view side of the message screen: callbacks through which MessagePresenter hands back
 * a page of reminds, customer details or a fallback customer, and a confirmed remind.
 */
package app.valrelin.view.message;

import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import java.util.List;

public interface MessageContract {

    interface MessageView extends BaseView {

        /**
         * totalNum comes from the response total, and refresh echoes the flag passed to
         * loadMessages.
         */
        void showMessages(List<GuiderMessageRemindBean> list, int totalNum, boolean refresh);

        void showCustomer(CustomerBean customerBean);

        void showRemind(GuiderMessageRemindBean bean, int position, String content);

        void showDefaultCustomer(CustomerBean customerBean);
    }
}
