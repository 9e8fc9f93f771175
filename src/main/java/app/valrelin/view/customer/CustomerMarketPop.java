/*
 * Offers two marketing actions in a focusable, full-width popup with a transparent background. Any
 * tap closes the popup first. The new-group choice opens CustomersAddActivity, and every other tap
 * starts a paged fetch of the guide's customers that ends by opening GroupMessageSendingActivity
 * with the total and the joined customer ids. AppSettings.currentGuider has to be set before a
 * group send, since the fetch reads it directly.
 */
package app.valrelin.view.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.response.CustomerListResponse;
import app.valrelin.view.customerGroup.CustomersAddActivity;
import app.valrelin.view.send.GroupMessageSendingActivity;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.util.List;

/**
 * The customers tab's marketing menu: a group send to all the guide's serving customers (the hub
 * gets their number and ids as toUsers), or a new customer group.
 */
public class CustomerMarketPop extends PopupWindow implements View.OnClickListener {
    private final Activity activity;

    public CustomerMarketPop(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_customer_market, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0));
        getContentView().findViewById(R.id.market_group_send_tv).setOnClickListener(this);
        getContentView().findViewById(R.id.market_new_group_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.market_new_group_tv) {
            activity.startActivity(new Intent(activity, CustomersAddActivity.class));
            return;
        }
        loadCustomers(1, new StringBuilder());
    }

    /**
     * Requests pages of 1000 and keeps appending to the same builder. A full page means there may
     * be more, so the next page is fetched, and the first page shorter than 1000 ends the chain.
     * Example: 2300 customers come as pages of 1000, 1000 and 300, and the third response opens
     * the send screen with 2300 ids.
     */
    private void loadCustomers(final int pageIndex, final StringBuilder toUsers) {
        ApiClient.getInstance().getServiceCustomerList(AppSettings.currentGuider.getGuiderId(), 0, "", 0, pageIndex, 1000,
                new HttpCallback(activity) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        CustomerListResponse customers = new CustomerListResponse(response);
                        List<CustomerBean> page = customers.getList();
                        for (CustomerBean customer : page) {
                            // A comma goes in only once the builder holds an id, giving lists like
                            // 11,12,13 with no leading comma.
                            toUsers.append(toUsers.length() > 0 ? "," : "").append(customer.getCustomerId());
                        }
                        if (page.size() == 1000) {
                            loadCustomers(pageIndex + 1, toUsers);
                            return;
                        }
                        activity.startActivity(new Intent(activity, GroupMessageSendingActivity.class)
                                .putExtra("customerNum", customers.getTotal()).putExtra("toUsers", toUsers.toString()));
                    }
                });
    }
}
