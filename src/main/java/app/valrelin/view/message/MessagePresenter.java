/*
 * Drives the message screen by sending requests for the current guider and pushing parsed results
 * to the attached MessageView. Remind lists are paged: loadMessages resets paging on refresh and
 * advances the page only after a successful result. loadCustomer and confirmRemind are independent
 * one-shot requests whose callbacks build beans or forward the server message to the view. Every
 * request reads the guider id from AppSettings.currentGuider, so that must be set first.
 */
package app.valrelin.view.message;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.message.GuiderMessageRemindBean;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.MessageView> {

    public MessagePresenter(Context context) {
        super(context);
    }

    /**
     * The presenter keeps no fields, so there is nothing to release.
     */
    @Override
    public void release() {

    }

    public void loadMessages(final boolean refresh) {
        if (refresh) {
            // Paging restarts only on refresh; otherwise the request continues from the page left
            // by the last successful load.
            resetPage();
        }

        ApiClient.getInstance().getMessageRemindList(AppSettings.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), new HttpCallback(context, true, true) {
            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {

                // The reminds are read from the msgList field of the response as a JSON array.
                List<GuiderMessageRemindBean> list = JsonParser.getInstance().fromJsonList(httpResponse.getString("msgList"), GuiderMessageRemindBean.class);

                getView().showMessages(list, httpResponse.getTotal(), refresh);
                // The page moves forward only after the view has the data; on error or failure it
                // stays put, so the next call asks for the same page again.
                nextPage();
            }

            @Override
            public void onError(int statusCode) {
                // A transport error carries no message, so the view gets an empty string.
                getView().onRequestError("");
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // The base handling runs first, then the server's error text goes to the view.
                super.onFailure(httpResponse);

                getView().onRequestError(httpResponse.getErrorMessage());
            }
        });
    }

    public void loadCustomer(String customerId) {

        // Any id that does not parse as an int is blanked so that no request is sent, including
        // null, non-digits, or a value beyond int range such as "9999999999".
        try {
            Integer.parseInt(customerId);
        } catch (Exception e) {
            customerId = "";
        }

        // Only a nonblank id other than "0" is looked up. For example, "123" issues a request,
        // while "abc" (blanked) and "0" do nothing and leave the view untouched.
        if (!StringUtils2.isEmpty(customerId) && !"0".equals(customerId)) {

            // The anonymous callback needs an effectively final copy because customerId may be
            // reassigned above.
            final String finalCustomerId = customerId;

            ApiClient.getInstance().getCustomerInfo(AppSettings.currentGuider.getGuiderId(), customerId, new HttpCallback(context, false, false) {
                @Override
                public void onResult(HttpResponse httpResponse) throws Exception {

                    String portrait = httpResponse.getString("picUrl");
                    String nickName = httpResponse.getString("nickName");
                    String mobile = httpResponse.getString("mobile");
                    double distance = httpResponse.getDouble("distance");
                    int isBelongGuiderCustomer = httpResponse.getInt("isBelongGuiderCustomer");
                    String lightUrl = httpResponse.getString("svipLabel");

                    // The bean keeps the requested id rather than any id from the response.
                    CustomerBean customer = new CustomerBean();
                    customer.setCustomerId(finalCustomerId);
                    customer.setPortrait(portrait);
                    customer.setNickName(nickName);
                    customer.setDistance(distance);
                    customer.setMobile(mobile);
                    customer.setIsBelongGuiderCustomer(isBelongGuiderCustomer);
                    customer.setSvipLabel(lightUrl);

                    getView().showCustomer(customer);

                }

                @Override
                public void onError(int statusCode) {

                    // On a request error the view still gets a customer: the same id, the nickname
                    // "游客" and isBelongGuiderCustomer 0, with no portrait, mobile or distance.
                    CustomerBean customer = new CustomerBean();
                    customer.setCustomerId(finalCustomerId);
                    customer.setNickName("游客");
                    customer.setIsBelongGuiderCustomer(0);
                    getView().showDefaultCustomer(customer);

                }
            });

        }
    }

    /**
     * 确认消息提醒
     *
     * @param remind
     */
    public void confirmRemind(final GuiderMessageRemindBean remind, final int position) {
        // A null remind sends "0" as the record id. Otherwise recordId passes through
        // NumberUtil.parseNumber and is sent as text, as is the guider id.
        ApiClient.getInstance().confirmRemind(AppSettings.currentGuider.getGuiderId() + "", remind == null ? "0" : NumberUtil.parseNumber(remind.getRecordId()) + "", new HttpCallback(context) {

            @Override
            public void onResult(HttpResponse httpResponse) throws Exception {
                // The original bean and position go back with the root-level Message text, so the
                // view knows which item was confirmed.
                getView().showRemind(remind, position, httpResponse.getRootString("Message"));
            }

            @Override
            public void onError(int statusCode) {

            }
        });
    }


}
