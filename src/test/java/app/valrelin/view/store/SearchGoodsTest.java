/*
 * Tests the goods search screen from the shop's list, driving it the way a user would after
 * signing in. Each test opens SearchGoodsActivity with a shop-type intent. It then types into the
 * search box, taps rows, history words or sort tabs, and checks the titles the list shows after
 * each step. The shop records give three goods whose order changes with the sort chosen.
 */
package app.valrelin.view.store;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.valrelin.R;
import app.valrelin.view.SearchHistoryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods search (the list's search icon). */
public class SearchGoodsTest extends StoreTestBase {

    /**
     * Builds the extras the screen reads. A shopType of 1 gives three sort tabs and 2 gives two,
     * as the second test checks.
     */
    private static Intent shop(int shopType) {
        return new Intent().putExtra("shopType", shopType).putExtra("shareContent", "周岚的小店");
    }

    @Test
    public void aSearchedWordFindsItsGoodsAndIsKept() throws Exception {
        SearchGoodsActivity search = signInAndOpen(SearchGoodsActivity.class, shop(1));
        assertTitles(search, "真丝围巾", "羊毛大衣", "皮质手套");
        search(search, "手套");
        assertTitles(search, "皮质手套");
        ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertTrue(page(nextStartedIntent()).contains("businessItemId=203"));
        share(search, 0, "复制链接");
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        // A word that matches nothing replaces the list with the empty-state text, which idleUntil
        // polls for until the answer has been shown.
        search(search, "没有的词");
        assertTrue(idleUntil(() -> shown(search.getWindow().getDecorView()).contains("没有搜索到内容哦~")));
        // the history keeps the words, newest first; a tap searches its word again
        SearchHistoryView history = (SearchHistoryView) search.findViewById(R.id.search_his_view);
        assertEquals("没有的词|手套", shown(history));
        // The history reads newest first ("没有的词|手套"), so child 1 is the earlier word "手套".
        history.getChildAt(1).performClick();
        assertTitles(search, "皮质手套");
        // Tapping a history word also puts that word back into the search box.
        assertEquals("手套", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
    }

    @Test
    public void theSortTabsAskForTheirOrders() throws Exception {
        SearchGoodsActivity search = signInAndOpen(SearchGoodsActivity.class, shop(1));
        assertTitles(search, "真丝围巾", "羊毛大衣", "皮质手套");
        TabLayout tabs = (TabLayout) search.findViewById(R.id.tab_layout);
        assertEquals("默认排序|商品销量|推荐商品", shown(tabs));
        // sales: descending first, a second tap ascending (by the sales)
        tabs.getTabAt(1).select();
        assertTitles(search, "羊毛大衣", "真丝围巾", "皮质手套");
        // The ascending list is the exact reverse of the descending one, so the three goods must
        // have distinct sale numbers.
        tabs.getTabAt(1).select();
        assertTitles(search, "皮质手套", "真丝围巾", "羊毛大衣");
        // recommended: its first tap asks for order index 0, the second for 1 (by the recommend value)
        tabs.getTabAt(2).select();
        assertTitles(search, "羊毛大衣", "皮质手套", "真丝围巾");
        tabs.getTabAt(2).select();
        assertTitles(search, "真丝围巾", "皮质手套", "羊毛大衣");
        // The default tab brings back the order the records are stored in, the same as on first
        // load.
        tabs.getTabAt(0).select();
        assertTitles(search, "真丝围巾", "羊毛大衣", "皮质手套");

        // Built directly, with no second sign-in, so it relies on the session made by
        // signInAndOpen earlier in this test.
        SearchGoodsActivity tmallSearch = org.robolectric.Robolectric.buildActivity(SearchGoodsActivity.class,
                shop(2).setClass(search, SearchGoodsActivity.class)).setup().get();
        assertEquals("默认排序|商品销量", shown(tmallSearch.findViewById(R.id.tab_layout)));
    }

    @Test
    public void aCommaDecimalLocaleShowsTheCommissionWithItsCents() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma, yet the commission must still show
        // "8.50" with a dot.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            SearchGoodsActivity search = signInAndOpen(SearchGoodsActivity.class, shop(1));
            assertTitles(search, "真丝围巾", "羊毛大衣", "皮质手套");
            assertTrue(shown(search.getWindow().getDecorView()).contains("推广佣金：¥8.50"));
        } finally {
            // Restores the JVM-wide default so later tests don't run under the German locale.
            java.util.Locale.setDefault(locale);
        }
    }

    private static void search(SearchGoodsActivity search, String word) {
        EditText box = (EditText) search.findViewById(R.id.search_et);
        box.setText(word);
        // Fires the search key's action, which is what starts a search; setting the text alone
        // starts none.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
