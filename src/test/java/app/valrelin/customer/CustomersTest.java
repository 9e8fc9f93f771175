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
import static org.robolectric.Shadows.shadowOf;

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

    /** Opens the details of the first customer of the tab (张三, 11). */
    static Activity details() throws Exception {
        Activity main = signIn();
        assertTrue(idleUntil(() -> shown(main).contains("张三")));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.customer_rv);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_member_content).performClick();
        Activity details = followNextActivity();
        assertTrue(idleUntil(() -> shown(details).contains("13911110001")));
        return details;
    }

    @Test
    public void searchSendsTheNewestKeywordAndNoBlankOne() throws Exception {
        Activity main = signIn();
        main.findViewById(R.id.et_search).performClick();
        Activity search = followNextActivity();
        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("张");
        input.setText("张三");
        input.setText("李");
        assertTrue(shown(search), idleUntil(() -> shown(search).contains("李四")));
        assertTrue(!shown(search).contains("张三"));
        input.setText("   ");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!shown(search).contains("没有搜索到任何顾客哦~"));
        input.setText("赵");
        assertTrue(idleUntil(() -> shown(search).contains("没有搜索到任何顾客哦~")));

        input.setText("李");
        assertTrue(idleUntil(() -> shown(search).contains("李四")));
        search.findViewById(R.id.iv_portrait).performClick();
        Intent details = nextStartedIntent();
        assertEquals(CustomerInfoNewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(12, details.getIntExtra("customerId", 0));
    }

    @Test
    public void detailsOpenEachScreenOfTheCustomer() throws Exception {
        Activity details = details();
        details.findViewById(R.id.customer_upgrade_btn).performClick();
        Intent upgrade = nextStartedIntent();
        assertEquals("13911110001", upgrade.getStringExtra("mobile"));
        assertEquals(1, upgrade.getIntExtra("currentLevel", 0));
        assertEquals(3, upgrade.getIntExtra("maxLevel", 0));
        details.findViewById(R.id.customer_tags_btn).performClick();
        assertEquals(11, nextStartedIntent().getIntExtra("customerId", 0));
        details.findViewById(R.id.customer_remarks_btn).performClick();
        assertEquals(11, nextStartedIntent().getIntExtra("customerId", 0));

        // Points: "+n" for type 1, and the points available (20 - 5) are broadcast.
        details.findViewById(R.id.customer_points_btn).performClick();
        assertTrue(shown(details), idleUntil(() -> shown(details).contains("+20")));
        assertTrue(!shown(details).contains("-5"));
        Intent points = null;
        for (Intent sent : shadowOf(details.getApplication()).getBroadcastIntents()) {
            points = "ACTION_REFRESH_CUSTOMER_INTEGRAL".equals(sent.getAction()) ? sent : points;
        }
        assertEquals("15", points.getStringExtra("availablePoint"));
    }

    @Test
    public void tagsMoveAndSaveOnLeavingAndEditModeAsksFirst() throws Exception {
        Activity details = details();
        details.findViewById(R.id.customer_tags_btn).performClick();
        Activity tags = followNextActivity();
        assertTrue(idleUntil(() -> shown(tags).contains("高消费")));
        com.zhy.view.flowlayout.TagFlowLayout chosen = tags.findViewById(R.id.already_select_tag_view);
        chosen.getChildAt(0).performClick();
        chosen.getChildAt(0).performClick();
        tags.onBackPressed();
        assertTrue(idleUntil(tags::isFinishing));

        // None chosen was saved as "0"; the placeholder switches to edit mode, where leaving asks first.
        Activity again = open(new Intent(details, app.valrelin.view.customer.CustomerTagActivity.class).putExtra("customerId", 11));
        assertTrue(idleUntil(() -> shown(again).contains("高消费")));
        assertEquals(0, ((com.zhy.view.flowlayout.TagFlowLayout) again.findViewById(R.id.already_select_tag_view)).getChildCount());
        com.zhy.view.flowlayout.TagFlowLayout unchosen = again.findViewById(R.id.un_select_tag_view);
        unchosen.getChildAt(unchosen.getChildCount() - 1).performClick();
        again.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(!again.isFinishing());
    }
}
