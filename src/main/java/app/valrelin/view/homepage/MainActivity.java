/*
 * Hosts the app's main tabs. Each tab pairs a title in the TabLayout with a fragment in pages at
 * the same index. Selecting a tab shows its fragment in one container and hides the previous one.
 * The custom-home tab exists only when AppSettings.isOpenCustomHome is true. A receiver registered
 * in initView finishes the screen on the relogin broadcast and is unregistered in onDestroy.
 */
package app.valrelin.view.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.R;
import app.valrelin.core.AccountBinder;
import app.valrelin.core.AppSettings;
import app.valrelin.util.AppConstants;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customer.MyCustomerNewFragment;
import app.valrelin.view.customized.CustomizedPageFragment;
import app.valrelin.view.message.ConversationListFragment;

/**
 * The screen sign-in opens: the app's tab host. Each tab shows one area's page above the tab bar.
 * It closes when a sign-out asks for a new sign-in (AppConstants.ACTION_CLOSE_MAIN_FOR_RELOGIN).
 */
public class MainActivity extends BaseActivity {
    /**
     * Any broadcast matching the filter registered in initView closes this screen.
     */
    private final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Kept in the same order as the tabs, so a tab's position indexes its page.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Null until the first tab shows; hidden when another tab takes over.
     */
    private Fragment shownPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContentView(savedInstanceState, R.layout.activity_main, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        findViewById(R.id.ibt_back).setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        // Registered before any tab is added, because adding the first tab to an empty TabLayout
        // selects it, and that selection is what shows the first page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselection does nothing, so showPage never runs for the tab already shown.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        addTab(R.string.tab_workbench, new MainFragment());
        addTab(R.string.tab_customers, new MyCustomerNewFragment());
        ConversationListFragment conversations = new ConversationListFragment();
        addTab(R.string.messages_tab, conversations);
        if (AppSettings.isOpenCustomHome()) {
            addTab(R.string.customhome_tab, new CustomizedPageFragment());
        }
        // Opening with "systemconversation" true jumps to the messages tab. It is the third tab
        // added, so index 2, and selecting it hides the workbench page shown first.
        if (getIntent().getBooleanExtra("systemconversation", false)) {
            tabLayout.getTabAt(pages.indexOf(conversations)).select();
        }
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_CLOSE_MAIN_FOR_RELOGIN);
        // The not-exported flag exists from API 33 and limits the receiver to broadcasts from this
        // app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(reloginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(reloginReceiver, filter);
        }
    }

    /** Adds a tab showing the page; the first tab added is shown first. */
    private void addTab(int titleResId, Fragment page) {
        pages.add(page);
        tabLayout.addTab(tabLayout.newTab().setText(titleResId));
    }

    /** Shows the tab's page; a page stays added once shown, and is hidden while another tab is selected. */
    private void showPage(int position) {
        Fragment page = pages.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownPage != null) {
            transaction.hide(shownPage);
        }
        shownPage = page;
        (page.isAdded() ? transaction.show(page) : transaction.add(R.id.main_tab_container, page)).commitNow();
    }

    /** The Taobao binding the workbench's prompt asks for. */
    public void showLoginHint() {
        // Reads the current guider's id, so AppSettings.currentGuider must already be set.
        AccountBinder.bindTaobao(this, AppSettings.currentGuider.getGuiderId(), null);
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in initView, so the receiver does not outlive the activity.
        unregisterReceiver(reloginReceiver);
        super.onDestroy();
    }
}
