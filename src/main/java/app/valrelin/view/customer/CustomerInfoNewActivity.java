/*
 * Shows a customer's name and mobile and routes taps on six buttons to the customer's other
 * screens. The name from the intent is shown at once with an empty mobile. Both fields are then
 * replaced from the customer info response, which is also kept in info for the upgrade screen. The
 * tags and remarks screens and the chat need only the customer id; the upgrade screen also needs
 * the loaded response.
 */
package app.valrelin.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.sdk.rongyun.RongCloudManager;
import app.valrelin.util.AppConstants;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

/**
 * A customer's information (AppConstants.CUSTOMER_ID_KEY, "nickName"): the name and mobile, read
 * through the customer info request, with an entry to each of the customer's screens: tags, remarks,
 * earned and spent points (shown below), upgrade and chat.
 */
public class CustomerInfoNewActivity extends SimpleTitleActivity implements View.OnClickListener {
    /**
     * Read from the intent with 0 as the fallback and passed to every screen this one opens.
     */
    private int customerId;
    /**
     * Stays null until the info request succeeds; the upgrade button does nothing while it is
     * null.
     */
    private HttpResponse info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_customer_info, R.layout.title_default);
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_customer_info;
    }

    @Override
    public void initData() {
        super.initData();
        String nickName = getIntent().getStringExtra("nickName");
        customerId = getIntent().getIntExtra(AppConstants.CUSTOMER_ID_KEY, 0);
        showCustomer(nickName, "");
        // Listeners are attached before the guider check so that the buttons respond even when no
        // request is made.
        for (int id : new int[]{R.id.customer_tags_btn, R.id.customer_remarks_btn, R.id.customer_points_btn,
                R.id.customer_spent_points_btn, R.id.customer_upgrade_btn, R.id.customer_chat_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // Without a current guider the request is skipped, info stays null and only the name from
        // the intent is shown.
        if (AppSettings.currentGuider == null) {
            return;
        }
        ApiClient.getInstance().getCustomerInfo(AppSettings.currentGuider.getGuiderId(), String.valueOf(customerId), new HttpCallback(this) {
            @Override
            public void onSuccess(HttpResponse response) throws Exception {
                info = response;
                showCustomer(response.getString("nickName"), response.getString("mobile"));
            }
        });
    }

    private void showCustomer(String nickName, String mobile) {
        showLines(getString(R.string.customer_name, nickName == null ? "" : nickName),
                getString(R.string.customer_mobile, mobile));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_tags_btn:
                startActivity(new Intent(this, CustomerTagActivity.class).putExtra("customerId", customerId));
                break;
            case R.id.customer_remarks_btn:
                startActivity(new Intent(this, RemarkMessageActivity.class).putExtra("customerId", customerId));
                break;
            case R.id.customer_points_btn:
            case R.id.customer_spent_points_btn:
                CustomerIntegralFragment points = new CustomerIntegralFragment();
                Bundle args = new Bundle();
                args.putInt("customerId", customerId);
                // Both point buttons show the same fragment. The list type is 1 for
                // customer_points_btn and 0 for customer_spent_points_btn, and replace swaps out
                // whichever list was showing in the container.
                args.putInt("INTEGRAL_LIST_TYPE", v.getId() == R.id.customer_points_btn ? 1 : 0);
                points.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.customer_points_container, points).commit();
                break;
            case R.id.customer_upgrade_btn:
                if (info != null) {
                    startActivity(new Intent(this, CustomerUpgradeActivity.class)
                            .putExtra("nickName", text("nickName"))
                            .putExtra("customerId", customerId).putExtra("currentLevel", number("level"))
                            .putExtra("maxLevel", number("maxLevel")).putExtra("mobile", text("mobile"))
                            .putExtra("customerName", text("customerName")));
                }
                break;
            case R.id.customer_chat_btn:
                // For customer 42 the chat target is ldy_42.
                RongCloudManager.getInstance().openChat(this, "ldy_" + customerId);
                break;
        }
    }

    /**
     * Any exception while reading the key, such as a missing field, yields an empty string so that
     * the upgrade intent can still be built.
     */
    private String text(String key) {
        try {
            return info.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    private int number(String key) {
        return NumberUtil.toInt(text(key));
    }
}
