/*
 * Tests the customers tab and the screens it opens, each test signing in with this class's account
 * and selecting the tab by its title. The helpers build on each other: signIn answers the main
 * screen with the tab shown, details opens the first customer's details from it, and shown joins a
 * screen's visible texts with line breaks. The tests follow taps through list filtering, search,
 * the customer's sub-screens, tags, remarks, the upgrade form and the group screens. They check
 * what reached the backend through its stored records. Records added before signIn are in place
 * for the first load, while those added later are seen only by later requests.
 */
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
 * Customers from the customers tab of the main screen, signed in, against this class's
 * records: serving 张三 (tags 老客、爱运动), 李四, 安琪 and transferred 王五; "today" is 2026-06-10.
 */
public class CustomersTest extends AppTestBase {

    /** Starts the app, signs in and answers the main screen. */
    static Activity signIn() throws Exception {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // Unlike the commission helper, this follows the start into the main screen, so the screen
        // is built and returned.
        Activity main = followNextActivity();
        assertTrue(main instanceof MainActivity);
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // The tab is found by its title, not by its index, and any tab with that title is
        // selected.
        for (int i = 0; i < tabs.getTabCount(); i++) { // the customers tab
            if (main.getString(R.string.tab_customers).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        // The customer list exists only once the tab's content is set up, so the wait ends when it
        // is found.
        assertTrue(idleUntil(() -> main.findViewById(R.id.customer_rv) != null));
        return main;
    }

    static String shown(Activity activity) {
        // Texts are joined by line breaks here, so a contains check cannot match across two texts.
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void tabListsTheChosenTypeAndARowOpensTheDetails() throws Exception {
        Activity main = signIn();
        // The first load shows the serving customers: the new-member count of 2 and the last
        // serving customer.
        assertTrue(shown(main), idleUntil(() -> shown(main).contains("近7日新增会员( 2 )") && shown(main).contains("安琪")));
        assertTrue(shown(main).contains("老客、爱运动"));
        // The transferred customer is not listed among those served.
        assertTrue(!shown(main).contains("王五"));

        main.findViewById(R.id.customer_type_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The type dialog shows after posted work, so the test waits for it.
        assertTrue(idleUntil(() -> dialog.isShowing()));
        // 3 serving and 1 transferred, the counts in this class's records.
        assertEquals("3人", ((android.widget.TextView) dialog.findViewById(R.id.num_serving_tv)).getText().toString());
        assertEquals("1人", ((android.widget.TextView) dialog.findViewById(R.id.num_remove_tv)).getText().toString());
        // Choosing the transferred type swaps the list for the transferred customer alone.
        dialog.findViewById(R.id.remove_rlyt).performClick();
        assertTrue(shown(main), idleUntil(() -> shown(main).contains("王五") && !shown(main).contains("安琪")));
        assertTrue(shown(main), !shown(main).contains("老客、爱运动")); // 王五 has no tags; his row was 张三's

        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.customer_rv);
        // Adapter position 1 is the row the test expects for the first customer; its content area
        // opens the details.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_member_content).performClick();
        Intent details = nextStartedIntent();
        assertEquals(CustomerInfoNewActivity.class.getName(), details.getComponent().getClassName());
        // The transferred customer's id, 13, goes to the details screen.
        assertEquals(13, details.getIntExtra("customerId", 0));
    }

    /** Opens the details of the first customer of the tab (张三, 11). */
    static Activity details() throws Exception {
        Activity main = signIn();
        assertTrue(idleUntil(() -> shown(main).contains("张三")));
        android.support.v7.widget.RecyclerView list = main.findViewById(R.id.customer_rv);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_member_content).performClick();
        Activity details = followNextActivity();
        // The customer's phone number on screen shows that the details have loaded.
        assertTrue(idleUntil(() -> shown(details).contains("13911110001")));
        return details;
    }

    @Test
    public void searchSendsTheNewestKeywordAndNoBlankOne() throws Exception {
        Activity main = signIn();
        // Clicking the tab's search field only opens the search screen.
        main.findViewById(R.id.et_search).performClick();
        Activity search = followNextActivity();
        EditText input = search.findViewById(R.id.et_search_input);
        // Three keywords in quick succession: only the newest one's answer may fill the list.
        input.setText("张");
        input.setText("张三");
        input.setText("李");
        assertTrue(shown(search), idleUntil(() -> shown(search).contains("李四")));
        assertTrue(!shown(search).contains("张三"));
        // A blank keyword sends no query, so the wait for the full list runs out and the previous
        // results stay.
        input.setText("   ");
        idleUntil(() -> shown(search).contains("安琪"));
        assertTrue(shown(search).contains("李四") && !shown(search).contains("安琪"));
        // A name typed and cleared at once: its answer, still on the way, does not fill the list.
        input.setText("张");
        input.setText("");
        // The wait gives the late answer time to arrive; the check below proves it was dropped and
        // the cleared field left the list empty.
        idleUntil(() -> shown(search).contains("张三"));
        assertTrue(shown(search), !shown(search).contains("张三") && !shown(search).contains("李四"));
        input.setText("赵");
        // A keyword with no match shows the empty-result text.
        assertTrue(idleUntil(() -> shown(search).contains("没有搜索到任何顾客哦~")));

        input.setText("李");
        assertTrue(idleUntil(() -> shown(search).contains("李四")));
        // The result list is the second child of the screen's layout, inside the pull-to-refresh
        // wrapper.
        android.widget.ListView rows = ((com.u1city.module.pulltorefresh.PullToRefreshSwipeListView) ((android.view.ViewGroup)
                search.findViewById(R.id.activity_search_customer_ll)).getChildAt(1)).getRefreshableView();
        // A swipe to the left shows "详细资料", which opens the details.
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(1);
        // A press at x 300 and a release at x 10 make a leftward swipe on the row's front view,
        // which brings out the menu behind it.
        row.getChildAt(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 10, 0));
        row.getChildAt(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // The menu is the first child of the row's second child, the layer behind the front view.
        android.widget.TextView menu = (android.widget.TextView) ((android.view.ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertTrue(menu.isShown());
        assertEquals("详细资料", menu.getText().toString());
        menu.performClick();
        // The menu opens the details of customer 12.
        assertEquals(12, nextStartedIntent().getIntExtra("customerId", 0));
        // The portrait opens the same details screen for the same customer.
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
        // The upgrade screen gets the customer's phone, the current level 1 and the highest level
        // 3.
        assertEquals("13911110001", upgrade.getStringExtra("mobile"));
        assertEquals(1, upgrade.getIntExtra("currentLevel", 0));
        assertEquals(3, upgrade.getIntExtra("maxLevel", 0));
        details.findViewById(R.id.customer_tags_btn).performClick();
        assertEquals(11, nextStartedIntent().getIntExtra("customerId", 0));
        details.findViewById(R.id.customer_remarks_btn).performClick();
        assertEquals(11, nextStartedIntent().getIntExtra("customerId", 0));

        // Points: "+n" for type 1, and the points available (20 - 5) are broadcast.
        details.findViewById(R.id.customer_points_btn).performClick();
        // Earned points, type 1, show with a plus sign, and the spent ones are not in this list.
        assertTrue(shown(details), idleUntil(() -> shown(details).contains("+20")));
        assertTrue(!shown(details).contains("-5"));
        Intent points = null;
        // The last broadcast with this action wins, so the check reads the latest points
        // available: 20 earned - 5 spent = 15.
        for (Intent sent : shadowOf(details.getApplication()).getBroadcastIntents()) {
            points = "ACTION_REFRESH_CUSTOMER_INTEGRAL".equals(sent.getAction()) ? sent : points;
        }
        assertEquals("15", points.getStringExtra("availablePoint"));

        // The spent points (type 0) read "-n".
        details.findViewById(R.id.customer_spent_points_btn).performClick();
        assertTrue(shown(details), idleUntil(() -> shown(details).contains("-5") && !shown(details).contains("+20")));
    }

    @Test
    public void tagsMoveAndSaveOnLeavingAndEditModeAsksFirst() throws Exception {
        Activity details = details();
        details.findViewById(R.id.customer_tags_btn).performClick();
        Activity tags = followNextActivity();
        assertTrue(idleUntil(() -> shown(tags).contains("高消费")));
        com.zhy.view.flowlayout.TagFlowLayout chosen = tags.findViewById(R.id.already_select_tag_view);
        // Two taps on whichever chosen tag is first leave none chosen, as the reopened screen
        // shows.
        chosen.getChildAt(0).performClick();
        chosen.getChildAt(0).performClick();
        // Leaving saves the choice before the screen finishes.
        tags.onBackPressed();
        assertTrue(idleUntil(tags::isFinishing));

        // None chosen was saved as "0"; the placeholder switches to edit mode, where leaving asks first.
        Activity again = open(new Intent(details, app.valrelin.view.customer.CustomerTagActivity.class).putExtra("customerId", 11));
        assertTrue(idleUntil(() -> shown(again).contains("高消费")));
        // The saved empty choice reloads as no chosen tags.
        assertEquals(0, ((com.zhy.view.flowlayout.TagFlowLayout) again.findViewById(R.id.already_select_tag_view)).getChildCount());
        com.zhy.view.flowlayout.TagFlowLayout unchosen = again.findViewById(R.id.un_select_tag_view);
        // The last unchosen item is the placeholder that switches to edit mode.
        unchosen.getChildAt(unchosen.getChildCount() - 1).performClick();
        again.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // In edit mode back asks first, and the screen stays until the question is answered.
        assertTrue(!again.isFinishing());
        // Cancelling keeps edit mode for the taps below.
        ask.findViewById(R.id.cancelBtn).performClick();

        // In edit mode a tap removes a custom tag (爱运动), not the shop's (老客); the button deletes them.
        for (int i = 0; i < unchosen.getChildCount(); i++) {
            // Each tag is tapped once; in edit mode only custom tags are removed.
            unchosen.getChildAt(i).performClick();
        }
        // Two seconds get past the tap guard, so the add_tag button, which deletes in edit mode,
        // takes the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        again.findViewById(R.id.add_tag).performClick();
        // The backend's shop tags lose the custom tag and keep the shop's own.
        assertTrue(idleUntil(() -> !backend.StandInServer.records("shopTags").toString().contains("爱运动")));
        assertTrue(backend.StandInServer.records("shopTags").toString().contains("老客"));
    }

    @Test
    public void addingATagNeedsAName() throws Exception {
        Activity details = details();
        details.findViewById(R.id.customer_tags_btn).performClick();
        Activity tags = followNextActivity();
        assertTrue(idleUntil(() -> shown(tags).contains("高消费")));
        com.zhy.view.flowlayout.TagFlowLayout chosen = tags.findViewById(R.id.already_select_tag_view);
        chosen.getChildAt(0).performClick(); // unchosen, not yet saved
        // The count still chosen, compared after the reload and again after reopening.
        int left = chosen.getChildCount();
        tags.findViewById(R.id.add_tag).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowToast.reset();
        // Confirming with an empty name only raises one toast.
        add.findViewById(R.id.ok_btn).performClick();
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        Thread.sleep(1100); // past the button's one-second guard
        ((EditText) add.findViewById(R.id.input_text)).setText("新客");
        add.findViewById(R.id.ok_btn).performClick();
        // The new tag shows once the list reloads.
        assertTrue(idleUntil(() -> shown(tags).contains("新客")));
        // The reload for the new tag keeps the unsaved choice, and leaving saves it.
        assertEquals(left, chosen.getChildCount());
        tags.onBackPressed();
        assertTrue(idleUntil(tags::isFinishing));
        Activity again = open(new Intent(details, app.valrelin.view.customer.CustomerTagActivity.class).putExtra("customerId", 11));
        assertTrue(idleUntil(() -> shown(again).contains("新客")));
        // The reopened screen shows the saved choice, with the same count.
        assertEquals(left, ((com.zhy.view.flowlayout.TagFlowLayout) again.findViewById(R.id.already_select_tag_view)).getChildCount());
    }

    @Test
    public void remarksAddEditAndDelete() throws Exception {
        Activity details = details();
        details.findViewById(R.id.customer_remarks_btn).performClick();
        Activity remarks = followNextActivity();
        assertTrue(idleUntil(() -> shown(remarks).contains("周末到店")));
        remarks.findViewById(R.id.add_remark).performClick();
        Intent add = nextStartedIntent();
        // A new remark opens with remarkId "0" and the customer's id.
        assertEquals("0", add.getStringExtra("remarkId"));
        assertEquals(11, add.getIntExtra("customerId", 0));

        android.widget.ListView list = (android.widget.ListView) ((com.u1city.module.pulltorefresh.PullToRefreshListView)
                ((android.view.ViewGroup) remarks.findViewById(R.id.root_view)).getChildAt(0)).getRefreshableView();
        // Tapping a row opens a popup menu with edit and delete.
        list.performItemClick(list.getChildAt(1), 1, 0);
        android.widget.PopupWindow menu = shadowOf(remarks.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.edit).performClick();
        Intent edit = nextStartedIntent();
        // Edit passes the remark's id and text as strings.
        assertEquals("1", edit.getStringExtra("remarkId"));
        assertEquals("喜欢蓝色", edit.getStringExtra("customerRemark"));

        list.performItemClick(list.getChildAt(2), 2, 0);
        menu = shadowOf(remarks.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.delete).performClick();
        // Deleting asks first, and the confirm button removes the second remark.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        assertTrue(idleUntil(() -> !shown(remarks).contains("周末到店")));
        assertTrue(shown(remarks).contains("喜欢蓝色"));
    }

    @Test
    public void upgradeChecksEachFieldPicksALevelAndSubmitsOnce() throws Exception {
        Activity details = details();
        details.findViewById(R.id.customer_upgrade_btn).performClick();
        Activity upgrade = followNextActivity();
        // The name field comes filled in from the details.
        assertEquals("张三", ((EditText) upgrade.findViewById(R.id.et_name)).getText().toString());
        org.robolectric.shadows.ShadowToast.reset();
        upgrade.findViewById(R.id.tv_submit).performClick();
        // Submitting with no level and no reason raises a single toast.
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());

        upgrade.findViewById(R.id.rl_apply_update).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        com.u1city.androidframe.customView.picker.PickerView picker = levels.findViewById(R.id.level_picker_view);
        // Confirming the untouched picker takes the level it shows first, 2.
        levels.findViewById(R.id.check_level_ok_btn).performClick();
        assertEquals("2", ((android.widget.TextView) upgrade.findViewById(R.id.check_level_tv)).getText().toString());
        upgrade.findViewById(R.id.tv_submit).performClick();
        // The reason is still missing, so a second toast is raised.
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());

        ((EditText) upgrade.findViewById(R.id.et_reason)).setText("常来");
        upgrade.findViewById(R.id.tv_submit).performClick();
        // A quick second tap must not send again; the backend records one application.
        upgrade.findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(upgrade::isFinishing));
        // The screen finishes with result code 4.
        assertEquals(4, shadowOf(upgrade).getResultCode());
        String applied = backend.StandInServer.records("upgradeApplies").toString();
        // Splitting on "recordId" gives one piece more than it has matches, hence the minus 1, so
        // this counts the stored applications.
        assertEquals(applied, 1, applied.split("recordId").length - 1);
        assertTrue(applied, applied.contains("\"level\":\"2\"") && applied.contains("\"reason\":\"常来\""));
    }

    @Test
    public void marketingOpensGroupSendAndANewGroupByPinyin() throws Exception {
        Activity main = signIn();
        assertTrue(idleUntil(() -> shown(main).contains("张三")));
        main.findViewById(R.id.left_tv).performClick();
        android.widget.PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.market_group_send_tv).performClick();
        Intent hub = nextStartedIntent();
        assertEquals(app.valrelin.view.send.GroupMessageSendingActivity.class.getName(), hub.getComponent().getClassName());
        // Group send covers the three serving customers, ids 11, 12 and 14 joined by commas.
        assertEquals(3, hub.getIntExtra("customerNum", 0));
        assertEquals("11,12,14", hub.getStringExtra("toUsers"));

        // Two seconds get past the tap guard before the menu is opened again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        main.findViewById(R.id.left_tv).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.market_new_group_tv).performClick();
        Activity add = followNextActivity();
        android.widget.ListView list = add.findViewById(R.id.lv_customers);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((app.valrelin.model.javabean.customer.CustomerBean) list.getAdapter().getItem(i)).getCustomerName());
        }
        // The new-group list is sorted by the pinyin of the names, not by id.
        assertEquals("安琪李四王五张三", names.toString());

        // The A-Z bar: touching W scrolls to the first customer of W (a list one row high).
        list.getLayoutParams().height = 1;
        // A list one row high makes the jump show in its first visible position.
        list.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View bar = add.findViewById(R.id.myView);
        // y is 22.5/27 of the bar's height, the middle of slot 22 when the height is split into 27
        // equal slots counted from 0.
        float y = bar.getHeight() * 22.5f / 27;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list jumps to position 2, the first name under W in the sorted list.
        assertEquals(2, list.getFirstVisiblePosition());

        // Ticked customers go into a new group once it has a name.
        list.getAdapter().getView(0, null, list).findViewById(R.id.my_select_cb_pro).performClick();
        // The first and last rows are ticked: customers 14 and 11.
        list.getAdapter().getView(3, null, list).findViewById(R.id.my_select_cb_pro).performClick();
        add.findViewById(R.id.tv_rightBtn).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowToast.reset();
        name.findViewById(R.id.confirmBtn).performClick();
        // Confirming without a group name only raises a toast.
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        ((EditText) name.findViewById(R.id.group_name_et)).setText("重点");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Typing a name alone saves nothing.
        assertEquals("[]", backend.StandInServer.records("customerGroups").toString());
        name.findViewById(R.id.confirmBtn).performClick();
        assertTrue(idleUntil(add::isFinishing));
        String groups = backend.StandInServer.records("customerGroups").toString();
        // Either order of the ticked ids is accepted.
        assertTrue(groups, groups.contains("\"groupName\":\"重点\"") && (groups.contains("\"customerIds\":\"14,11\"")
                || groups.contains("\"customerIds\":\"11,14\"")));
        boolean refreshed = false;
        // The group screens are told to refresh through a broadcast.
        for (Intent sent : shadowOf(add.getApplication()).getBroadcastIntents()) {
            refreshed |= "refresh_customer_group".equals(sent.getAction());
        }
        assertTrue(refreshed);

        // The keyboard's action key, as the layout declares it, runs the member search.
        EditText keyword = add.findViewById(R.id.et_search);
        keyword.setText("李");
        // The action comes from the field's own imeOptions, so the test follows the layout's
        // setting.
        keyword.onEditorAction(keyword.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("李四", ((app.valrelin.model.javabean.customer.CustomerBean) list.getAdapter().getItem(0)).getCustomerName());
    }

    @Test
    public void newGroupRowsOfDigitNamesOrABlacklistedCustomerAndAClearedSearch() throws Exception {
        // Two customers named by digits only; 李四 is on the comment blacklist.
        for (String name : new String[]{"123", "456"}) {
            com.google.gson.JsonObject customer = new com.google.gson.JsonObject();
            customer.addProperty("customerId", "2" + name);
            customer.addProperty("customerName", name);
            customer.addProperty("type", 0);
            // These are added before signIn, so the first load of the list includes them.
            backend.StandInServer.records("customers").add(customer);
        }
        // Record 1 gets the blacklist flag.
        backend.StandInServer.records("customers").get(1).getAsJsonObject().addProperty("commentBlack", true);
        Activity main = signIn();
        Activity add = open(new Intent(main, app.valrelin.view.customerGroup.CustomersAddActivity.class));
        android.widget.ListView list = add.findViewById(R.id.lv_customers);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        int li = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is drawn once, and the blacklisted one's position is noted.
            list.getAdapter().getView(i, null, list);
            if (((app.valrelin.model.javabean.customer.CustomerBean) list.getAdapter().getItem(i)).isCommentBlack()) {
                li = i;
            }
        }
        // The first customer ticked, then the row drawn again for 李四: its tap leaves the first ticked.
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.my_select_cb_pro).performClick();
        // The row view of position 0 is reused for the blacklisted position, as a recycling list
        // does, and the tap on it must leave the first customer ticked.
        list.getAdapter().getView(li, row, list);
        row.findViewById(R.id.my_select_cb_pro).performClick();
        assertTrue(((app.valrelin.model.javabean.customer.CustomerBean) list.getAdapter().getItem(0)).isCheck());

        // Each load of the list keeps one watcher on the search box.
        EditText keyword = add.findViewById(R.id.et_search);
        int watchers = shadowOf(keyword).getWatchers().size();
        keyword.setText("李");
        keyword.setText("");
        keyword.setText("李");
        keyword.setText("");
        // Typing and clearing twice leaves the number of watchers unchanged.
        assertEquals(watchers, shadowOf(keyword).getWatchers().size());
    }

    @Test
    public void groupSendToMoreThanAThousandCustomersTakesEveryOne() throws Exception {
        // Serving 1003 customers, the guide sends to all: the count and the ids of all of them.
        Activity main = signIn();
        assertTrue(idleUntil(() -> shown(main).contains("张三")));
        // These are added after the list loaded, so only the group send's own request sees them: 3
        // + 1000 = 1003.
        for (int i = 0; i < 1000; i++) {
            com.google.gson.JsonObject customer = new com.google.gson.JsonObject();
            customer.addProperty("customerId", String.valueOf(100 + i));
            customer.addProperty("type", 0);
            backend.StandInServer.records("customers").add(customer);
        }
        main.findViewById(R.id.left_tv).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.market_group_send_tv).performClick();
        Intent hub = nextStartedIntent();
        assertEquals(1003, hub.getIntExtra("customerNum", 0));
        // Every id is sent, not only the first 1000.
        assertEquals(1003, hub.getStringExtra("toUsers").split(",").length);
    }
}
