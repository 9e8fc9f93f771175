/*
 * Exercises the shop goods list screen, MyNewShopActivity, against the backend's three goods. The
 * tests cover opening and sharing a goods, the sort tabs, the brand drawer, the category dialog
 * and the JSON filter strings that StorePresenter builds. Later steps depend on the screen's
 * one-time dialogs, and on the per-guide memory of the commission tips across a reopened screen.
 * The helpers pick a category by its exact row text, let the drawer animation finish by drawing
 * the window, and count the dialogs shown.
 */
package app.valrelin.view.store;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.view.TaobaoBindDialog;
import app.valrelin.view.commission.CommissionDescriptionDialog;
import app.valrelin.view.poster.PosterDialog;
import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's goods list (workbench → store). */
public class MyNewShopTest extends StoreTestBase {

    @Test
    public void theListOpensAGoodsAndSharesIt() throws Exception {
        MyNewShopActivity shop = signInAndOpen(MyNewShopActivity.class, new Intent());
        assertTitles(shop, "真丝围巾", "羊毛大衣", "皮质手套");
        // The commission amount is shown on the list rows.
        assertTrue(shown(shop.getWindow().getDecorView()).contains("推广佣金：¥8.50"));
        // no Taobao account bound: the binding prompt; the commission tips open once per guide
        assertEquals(1, count(TaobaoBindDialog.class));
        assertEquals(1, count(CommissionDescriptionDialog.class));
        // The newest dialog is the commission tips, which mention "分享成交".
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享成交"));

        ((android.support.v7.widget.RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Row 1 opens the page of goods 202.
        assertTrue(page(nextStartedIntent()).contains("businessItemId=202"));

        // Copying the link of row 0 gives a toast and puts the link of goods 201 on the clipboard.
        share(shop, 0, "复制链接");
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("businessItemId=201"));

        // The storage permission is granted before the poster is asked for, so the poster dialog
        // can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share(shop, 0, "生成海报");
        // The poster loads its data asynchronously, so the test polls until the newest dialog is a
        // PosterDialog showing the price.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥159.00")));

        // A second shop screen for the same guide lists the same goods, and the commission tips
        // are not shown again: the count stays at 1.
        assertTitles(Robolectric.buildActivity(MyNewShopActivity.class).setup().get(), "真丝围巾", "羊毛大衣", "皮质手套");
        assertEquals(1, count(CommissionDescriptionDialog.class));
    }

    @Test
    public void theSortTabsReloadInTheirOrder() throws Exception {
        MyNewShopActivity shop = signInAndOpen(MyNewShopActivity.class, new Intent());
        assertTitles(shop, "真丝围巾", "羊毛大衣", "皮质手套");
        TabLayout tabs = (TabLayout) shop.findViewById(R.id.my_shop_tablayout);
        // Selecting tab 1 sorts one way, and selecting it again while it is already selected
        // reverses that order.
        tabs.getTabAt(1).select();
        assertTitles(shop, "皮质手套", "真丝围巾", "羊毛大衣");
        tabs.getTabAt(1).select();
        assertTitles(shop, "羊毛大衣", "真丝围巾", "皮质手套");
        tabs.getTabAt(2).select();
        assertTitles(shop, "羊毛大衣", "皮质手套", "真丝围巾");
        // Tab 0 returns to the default order seen on opening.
        tabs.getTabAt(0).select();
        assertTitles(shop, "真丝围巾", "羊毛大衣", "皮质手套");
    }

    @Test
    public void theBrandDrawerAndTheCategoryDialogFilter() throws Exception {
        MyNewShopActivity shop = signInAndOpen(MyNewShopActivity.class, new Intent());
        assertTitles(shop, "真丝围巾", "羊毛大衣", "皮质手套");
        DrawerLayout drawer = (DrawerLayout) shop.findViewById(R.id.drawer_layout);
        ((TabLayout) shop.findViewById(R.id.my_shop_tablayout)).getTabAt(3).select();
        settle(shop);
        assertTrue(drawer.isDrawerOpen(shop.findViewById(R.id.activity_goods_second_right_layout)));
        ListView brands = (ListView) shop.findViewById(R.id.brand_lv);
        // Checking the first brand and confirming closes the drawer and reloads only that brand's
        // two goods.
        brands.performItemClick(null, 0, 0);
        shop.findViewById(R.id.brand_confirm_tv).performClick();
        settle(shop);
        assertFalse(drawer.isDrawerOpen(shop.findViewById(R.id.activity_goods_second_right_layout)));
        assertTitles(shop, "真丝围巾", "皮质手套");

        // The four leading spaces are part of the row's text, and pickCategory matches rows
        // exactly.
        pickCategory(shop, "    围巾");
        assertTitles(shop, "真丝围巾");
        pickCategory(shop, "配件");
        assertTitles(shop, "皮质手套");
        assertTrue(shown(shop.getWindow().getDecorView()).contains("配件"));
        // all categories also drops the brand pick
        pickCategory(shop, "全部分类");
        assertTitles(shop, "真丝围巾", "羊毛大衣", "皮质手套");
    }

    @Test
    public void theCategoryDialogStillOpensWhenTheCategoriesFailToLoad() throws Exception {
        assertTitles(signInAndOpen(MyNewShopActivity.class, new Intent()), "真丝围巾", "羊毛大衣", "皮质手套");
        // Without the backend the shop opened again does not crash, and its category dialog offers all categories only.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Records any uncaught exception on the main thread instead of letting it fail the runner,
        // so the test can assert that none happened.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            StandInServer.stop();
            MyNewShopActivity shop = Robolectric.buildActivity(MyNewShopActivity.class).setup().get();
            // Waits until a crash is recorded or the wait ends; the result is not asserted,
            // because the next line checks that no crash was recorded.
            idleUntil(() -> !crashes.isEmpty());
            assertEquals("[]", crashes.toString());
            shop.findViewById(R.id.classify_tv).performClick();
            Dialog categories = ShadowDialog.getLatestDialog();
            assertTrue(categories.isShowing());
            // The dialog's content view holds the ListView as its first child; with no categories
            // loaded, "全部分类" is its only row.
            ListView rows = (ListView) ((android.view.ViewGroup) categories.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(1, rows.getAdapter().getCount());
            assertEquals("全部分类", rows.getAdapter().getItem(0));
        } finally {
            // Restores the previous handler, so that later tests do not have their crashes
            // swallowed.
            main.setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theFiltersAreSentAsJson() {
        StorePresenter presenter = new StorePresenter(RuntimeEnvironment.getApplication());
        assertEquals("{\"CategoryInfo\":[{\"FirstCategoryId\":\"1\",\"SecondCategoryId\":\"\",\"ThirdCategoryId\":\"\"}]}",
                presenter.buildCategoryIdJson("1", "", ""));
        assertEquals("{\"OrderTypeInfo\":[{\"OrderType\":\"1\",\"OrderTypeIndex\":\"0\"}]}", presenter.buildOrderTypeJson(1, 0));
        CategoryDrawer drawer = new CategoryDrawer(RuntimeEnvironment.getApplication(),
                new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), null);
        // With no brands set, the drawer's selection yields no brand filter, an empty string.
        assertEquals("", presenter.buildBrandJson(false, drawer.getSelectedBrands()));
        drawer.setBrands(Arrays.asList(brand("5", true), brand("6", false), brand("8", true)));
        // Only checked brands go into the JSON, in list order: of 5, 6 and 8, brand 6 is left out.
        assertEquals("{\"BrandInfo\":[{\"BrandId\":\"5\"},{\"BrandId\":\"8\"}]}", presenter.buildBrandJson(false, drawer.getSelectedBrands()));
        // When the first argument is true, the result is an empty string even though brands 5 and
        // 8 are checked.
        assertEquals("", presenter.buildBrandJson(true, drawer.getSelectedBrands()));
    }

    private static GoodsAllBrandBean brand(String id, boolean checked) {
        GoodsAllBrandBean brand = new GoodsAllBrandBean();
        brand.setBrandId(id);
        brand.setChecked(checked);
        return brand;
    }

    /**
     * Opens the category dialog and clicks every row whose text equals the name exactly; if none
     * matches, nothing is picked.
     */
    private static void pickCategory(MyNewShopActivity shop, String name) {
        shop.findViewById(R.id.classify_tv).performClick();
        ListView rows = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(null, i, i);
            }
        }
    }

    /** Lets the drawer's slide run to its end (it moves as the screen is drawn). */
    private static void settle(MyNewShopActivity shop) {
        // Three rounds of idling, layout and drawing onto a 1080 by 1920 bitmap give the drawer's
        // slide enough frames to reach its end.
        for (int i = 0; i < 3; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            shown(shop.getWindow().getDecorView());
            shop.getWindow().getDecorView().draw(new android.graphics.Canvas(
                    android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    private static int count(Class<? extends Dialog> type) {
        int count = 0;
        // Unlike shown() in MicroShopTestBase, this count does not check isShowing(), so every
        // listed dialog of the type counts whether or not it is still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += type.isInstance(dialog) ? 1 : 0;
        }
        return count;
    }
}
