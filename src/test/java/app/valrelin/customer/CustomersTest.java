package app.valrelin.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.view.customer.CustomerInfoNewActivity;
import app.valrelin.view.homepage.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Customers (issue 7) from the customers tab of the main screen, signed in, against this class's
 * records: serving 张三 (tags 老客、爱运动), 李四, 安琪 and transferred 王五; "today" is 2026-06-10.
 */
public class CustomersTest extends AppTestBase {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/CustomersTest.json";
    }

    /** Starts the app, signs in and answers the main screen. */
    static Activity signIn() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        Activity main = followNextActivity();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    static String shown(Activity activity) {
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void tabListsTheChosenTypeAndARowOpensTheDetails() throws Exception {
        Activity main = signIn();
        assertTrue(shown(main), idleUntil(() -> shown(main).contains("近7日新增会员( 2 )") && shown(main).contains("安琪")));
        assertTrue(shown(main).contains("老客、爱运动"));
        assertTrue(!shown(main).contains("王五"));

        main.findViewById(R.id.customer_type_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> dialog.isShowing()));
        assertEquals("3人", ((android.widget.TextView) dialog.findViewById(R.id.num_serving_tv)).getText().toString());
        assertEquals("1人", ((android.widget.TextView) dialog.findViewById(R.id.num_remove_tv)).getText().toString());
        dialog.findViewById(R.id.remove_rlyt).performClick();
        assertTrue(shown(main), idleUntil(() -> shown(main).contains("王五") && !shown(main).contains("安琪")));

        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.customer_rv);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_member_content).performClick();
        Intent details = nextStartedIntent();
        assertEquals(CustomerInfoNewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(13, details.getIntExtra("customerId", 0));
    }
}
