/*
 * Tests the main screen's custom home tab against StandInServer's homeLayouts records. Before each
 * open, openCustomHome either sets the template id on the first record or removes that record. It
 * then signs in, or reopens MainActivity when already signed in, selects tab 3 and waits until
 * CustomizedPageFragment shows a filled TabLayout. list() finds the child fragment whose
 * templateId argument matches and waits until its CustomizedAdapter has data. row() scrolls to a
 * position and waits for the holder there. The field main carries the signed-in screen between
 * openCustomHome calls, so a test can switch templates without signing in again.
 */
package app.valrelin.view.customized;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.product.GoodsMoreListActivity;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Custom home: the main screen's custom home tab, signed in, against this
 * class's records: home template 1 has the tabs 精选 (an ad, a goods strip, a goods grid) and 全部
 * (one module of each type and an unknown one); template 2 has one tab of 12 spacers, template 3
 * five tabs.
 */
public class CustomHomeTest extends AppTestBase {
    /**
     * Set on the first openCustomHome call in a test and replaced by each reopened MainActivity
     * after that.
     */
    private Activity main;

    /** Signs in with the home template (null: no home layout), opens the custom home tab and waits for its tabs. */
    private void openCustomHome(String homeTemplateId) throws Exception {
        if (homeTemplateId == null) {
            // Removing the first layout record leaves the server with no home layout, the case the
            // no-layout test expects to end in a toast.
            StandInServer.records("homeLayouts").remove(0);
        } else {
            // Overwriting homeTemplateId on the first record chooses which template's tabs the
            // next load returns.
            StandInServer.records("homeLayouts").get(0).getAsJsonObject().addProperty("homeTemplateId", homeTemplateId);
        }
        if (main == null) {
            Activity login = startApp();
            ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
            ((EditText) login.findViewById(R.id.password_et)).setText("123456");
            login.findViewById(R.id.login_tv).performClick();
            main = followNextActivity();
            assertTrue(main instanceof MainActivity);
        } else { // the tab host keeps its pages: the main screen opened anew (a later launch) loads the page again
            main = open(new Intent(main, MainActivity.class));
        }
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(3).select(); // after the workbench, customers and messages
        // The wait's result is not asserted here; each test asserts on the tabs afterwards.
        idleUntil(() -> page() != null && page().getView() != null && tabs().getTabCount() > 0);
    }

    private CustomizedPageFragment page() {
        // Returns null while the tab container shows some other fragment, so the wait above keeps
        // polling until the custom page is in place.
        Fragment shown = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_tab_container);
        return shown instanceof CustomizedPageFragment ? (CustomizedPageFragment) shown : null;
    }

    private TabLayout tabs() {
        return page().getView().findViewById(R.id.tab_layout);
    }

    /** The module list of the tab of the template, once its first page has landed. */
    private RecyclerView list(String templateId) {
        // A one-element array lets the lambda hand out the found list, since a lambda may only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(idleUntil(() -> {
            for (Fragment tab : page().getChildFragmentManager().getFragments()) {
                // Tabs are told apart by their templateId argument; if several share an id, the
                // last one in fragment order wins.
                if (templateId.equals(tab.getArguments().getString("templateId"))) {
                    list[0] = tab.getView().findViewById(R.id.main_ex);
                }
            }
            // Ready only once the adapter holds at least one item, meaning the tab's first page
            // has arrived.
            return list[0] != null && ((CustomizedAdapter) list[0].getAdapter()).getData().size() > 0;
        }));
        return list[0];
    }

    private RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView only has holders for laid-out positions, so the row is scrolled into view
        // before its holder is looked up.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void customHomeShowsTheTemplatesTabsWithTheirModules() throws Exception {
        openCustomHome("1");
        // Template 1 has two tabs, and with so few the bar is visible and fixed rather than
        // scrollable.
        assertEquals(2, tabs().getTabCount());
        assertEquals("精选", tabs().getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, tabs().getVisibility());
        assertEquals(TabLayout.MODE_FIXED, tabs().getTabMode());
        // The 精选 tab's list is the child fragment with templateId "11"; rows 1 and 2 are its goods
        // strip and goods grid.
        RecyclerView list = list("11");
        assertTrue(visibleTexts(row(list, 1).itemView).contains("真丝围巾"));
        assertTrue(visibleTexts(row(list, 2).itemView).contains("羊毛大衣"));
    }

    @Test
    public void oneTabHidesTheBarAndMoreThanFourScroll() throws Exception {
        openCustomHome("2");
        // Template 2 has a single tab, so the bar is hidden. Template 3 has five tabs, more than
        // four, so the bar scrolls.
        assertEquals(View.GONE, tabs().getVisibility());
        openCustomHome("3");
        assertEquals(5, tabs().getTabCount());
        assertEquals(View.VISIBLE, tabs().getVisibility());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs().getTabMode());
    }

    @Test
    public void noLayoutShowsNothingToShowAndNoPages() throws Exception {
        openCustomHome(null);
        assertTrue(idleUntil(() -> "暂无相关内容~".equals(ShadowToast.getTextOfLatestToast())));
        // Without a layout, the view pager has no pages at all.
        assertEquals(0, ((android.support.v4.view.ViewPager) page().getView().findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void modulesLoadByPagesAndARefreshReplacesThem() throws Exception {
        openCustomHome("2");
        // Template 2's only tab is the fragment with templateId "30".
        RecyclerView list = list("30");
        CustomizedAdapter adapter = (CustomizedAdapter) list.getAdapter();
        // the first page (10) is shown, and the list asks for the second (2 more; 20 >= 12 ends it)
        assertTrue(idleUntil(() -> adapter.getData().size() == 12));
        com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout refresh =
                (com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout) list.getParent();
        // Setting the spinner and calling loadData(true) acts as a pull-to-refresh.
        refresh.setRefreshing(true);
        ((CustomizedFragment) page().getChildFragmentManager().getFragments().get(0)).loadData(true);
        assertTrue(idleUntil(() -> !refresh.isRefreshing()));
        // A condition that never holds keeps the wait idling to its end, giving any late page load
        // time to land before the count is checked.
        idleUntil(() -> false);
        // Still 12 after the refresh, not 24: the refreshed pages replace the old data instead of
        // being appended.
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void eachModuleTypeHasItsRowAndOthersAreUnknown() throws Exception {
        openCustomHome("1");
        // The second tab, 全部, lists under templateId "20".
        tabs().getTabAt(1).select();
        RecyclerView list = list("20");
        CustomizedAdapter adapter = (CustomizedAdapter) list.getAdapter();
        // Scrolling to the last item makes the list request further pages until all 19 modules are
        // loaded.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(idleUntil(() -> adapter.getData().size() == 19));
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            types.add(adapter.getItemViewType(i));
            // Holders are created and bound through the adapter directly, so every position is
            // checked without laying it out.
            CustomizedViewHolder holder = (CustomizedViewHolder) adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            int type = types.get(i);
            // Types 101 to 110 and 40 to 42 must show 广告 followed by their type; for example, type
            // 104 shows 广告104.
            if (type > 100 && type <= 110 || type >= 40 && type <= 42) {
                assertTrue(type + ": " + visibleTexts(holder.itemView), visibleTexts(holder.itemView).contains("广告" + type));
            }
            // Only the unknown type 1000 binds to a hidden row; every known type stays visible.
            assertEquals(type == 1000 ? View.GONE : View.VISIBLE, holder.itemView.getVisibility());
        }
        assertEquals(Arrays.asList(100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 10, 11, 12, 40, 41, 42, 50, 1000), types);
    }

    @Test
    public void tapsOpenTheAdTheMoreListsTheGoodsAndTheShareSheet() throws Exception {
        openCustomHome("1");
        RecyclerView list = list("11");
        // Tapping the ad image opens the web page screen with the ad's article URL under the H5
        // host.
        row(list, 0).itemView.findViewById(R.id.img).performClick();
        Intent ad = nextStartedIntent();
        assertEquals(U1CityWebViewNewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://h5.home.test/articleDetail?articleId=1", ((WebPageBean) ad.getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl());

        View strip = row(list, 1).itemView;
        // Both the strip's header image and its goods cell at position 1 open the more list of
        // module 5.
        strip.findViewById(R.id.ad_image_view).performClick();
        assertEquals("5", nextStartedIntent().getStringExtra(GoodsMoreListActivity.EXTRA_MODULAR_ID));
        RecyclerView goods = strip.findViewById(R.id.recy);
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("5", nextStartedIntent().getStringExtra(GoodsMoreListActivity.EXTRA_MODULAR_ID));
        View cell = goods.findViewHolderForAdapterPosition(0).itemView;
        cell.performClick();
        // The first goods cell opens the item's web page, whose URL carries businessItemId=101.
        assertTrue(((WebPageBean) nextStartedIntent().getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl().contains("businessItemId=101"));
        cell.findViewById(R.id.iv_share).performClick();
        // The share icon inside that goods cell opens a share dialog instead of the item page.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));

        // The grid row's more button opens the more list of module 6.
        row(list, 2).itemView.findViewById(R.id.goods_more).performClick();
        assertEquals("6", nextStartedIntent().getStringExtra(GoodsMoreListActivity.EXTRA_MODULAR_ID));
    }
}
