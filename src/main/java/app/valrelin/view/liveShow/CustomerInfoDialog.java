/*
 * Builds a viewer card in code: a name line over a kick-out button. The name comes straight from
 * the caller for a visitor, or from a customer-info request for a customer. When the kick-out
 * button is tapped, the card closes and posts the plain string "KickOutSuccess" on the default
 * EventBus for any subscriber to act on.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The card of a viewer of the live show: the customer's or visitor's name, and a button that puts
 * the viewer out of the room ("KickOutSuccess" is posted).
 */
public class CustomerInfoDialog extends Dialog {
    private final TextView nameTv;

    public CustomerInfoDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        nameTv = new TextView(activity);
        root.addView(nameTv);
        Button kick = new Button(activity);
        kick.setId(R.id.kick_out_btn);
        kick.setText(R.string.live_kick_out);
        kick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The event is a bare string with no customer or live id, so a subscriber cannot
                // tell from the event which viewer was meant.
                EventBus.getDefault().post("KickOutSuccess");
            }
        });
        root.addView(kick);
        setContentView(root);
    }

    public void showCustomer(String customerId, String liveId) {
        // Clears the last viewer's name first, because the dialog is reused and the new name
        // arrives later, or never if the id is null.
        nameTv.setText("");
        if (customerId != null) {
            // Uses the signed-in guider from AppSettings.currentGuider, so a guider must be signed
            // in before this runs.
            ApiClient.getInstance().getCustomerInfo(AppSettings.currentGuider.getGuiderId(), customerId, new HttpCallback(getContext(), true, false) {
                @Override
                public void onSuccess(HttpResponse response) throws Exception {
                    nameTv.setText(new JSONObject(response.getData()).optString("customerName"));
                }
            });
        }
        // Shows the card at once, without waiting for the request; the name appears when the
        // response is parsed.
        show();
    }

    public void showVisitor(String nick, String avatar) {
        nameTv.setText(nick);
        show();
    }
}
