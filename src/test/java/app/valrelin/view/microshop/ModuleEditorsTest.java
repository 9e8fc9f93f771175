/*
 * Drives the home-decoration module editors through their real screens for a newly opened shop.
 * Goods modules are built in GoodsModuleActivty and GoodsSelectActivity, and coupon modules in
 * ChoiceCouponActivity and EditCouponActivity. After each save the test checks the module list on
 * DecorateHomeActivity, and it also checks it on a freshly opened home. The tests rely on the base
 * class's follow() order: each screen is followed in the order the app starts them.
 */
package app.valrelin.view.microshop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.microshop.coupon.ChoiceCouponActivity;
import app.valrelin.view.microshop.coupon.EditCouponActivity;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.view.microshop.decorate.ModularPickerDialog;
import app.valrelin.view.microshop.goodsmodule.GoodsModuleActivty;
import app.valrelin.view.microshop.goodsmodule.GoodsSelectActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.customView.dialog.TipDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new shop (data/ModuleEditorsTest.json): only the sign; goods 101 真丝围巾 and 102 羊毛大衣 (category
 * 围巾) and 103 棉麻衬衫 (衬衫); coupons 1 满100减10 and 2 满300减50.
 */
public class ModuleEditorsTest extends MicroShopTestBase {

    /**
     * Lists the titles of a goods module's items in order; the module's data must be a
     * GoodsModularBean, or the cast throws.
     */
    private static List<String> goodsOf(HomeDataBean module) {
        List<String> titles = new ArrayList<>();
        for (GoodsItemBean item : ((GoodsModularBean) module.getData()).getModularDataList()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Counts the items in the list's adapter data, not the laid-out rows, so it can be polled
     * before any layout has run.
     */
    private static int rows(Activity screen, int listId) {
        return ((BaseQuickAdapter) ((RecyclerView) screen.findViewById(listId)).getAdapter()).getData().size();
    }

    /** Opens the add dialog's module type, which the new shop's home shows by itself. */
    private static void add(int type) {
        // Relies on the picker dialog having been shown by the home itself; if it is not showing,
        // shown() returns null and the click throws.
        shown(ModularPickerDialog.class).findViewById(type).performClick();
    }

    @Test
    public void aNewShopOpensTheAddDialogByItselfAndItsNewGoodsModuleLandsBelowTheSign() throws Exception {
        DecorateHomeActivity home = openHome();
        add(R.id.iv_goods);
        GoodsModuleActivty module = follow(GoodsModuleActivty.class);
        GoodsSelectActivity select = follow(GoodsSelectActivity.class);
        assertTrue(idleUntil(() -> rows(select, R.id.goods_rv) == 3));
        // Rows are picked second first, and the saved module keeps the pick order: 羊毛大衣 (row 1)
        // comes before 真丝围巾 (row 0).
        row(select, R.id.goods_rv, 1).performClick();
        row(select, R.id.goods_rv, 0).performClick();
        assertEquals("添加(2)", ((TextView) select.findViewById(R.id.add_btn)).getText().toString());
        tap(select, R.id.add_btn);

        // Saving the module finishes its screen; the home's list then holds the sign at index 0
        // and the new module at index 1.
        tap(module, R.id.toolbar_right_tv);
        assertTrue(idleUntil(module::isFinishing));
        assertEquals("2", modules(home).get(1).getModularId());
        assertTrue(modules(home).get(1).isUnderShopSign());
        assertEquals(Arrays.asList("羊毛大衣", "真丝围巾"), goodsOf(modules(home).get(1)));

        // A second home, opened without signing in again, must load the same goods, and only two
        // modules, so the save was stored once.
        DecorateHomeActivity again = openHome();
        assertEquals(Arrays.asList("羊毛大衣", "真丝围巾"), goodsOf(modules(again).get(1)));
        assertEquals(2, modules(again).size());
    }

    @Test
    public void goodsPickerSearchesFiltersByCategoryStopsAtFiftyAndReplacesOne() throws Exception {
        openHome();
        add(R.id.iv_goods);
        GoodsModuleActivty module = follow(GoodsModuleActivty.class);
        // Saving with no goods only shows a toast; the goods picker that the module screen started
        // on opening is still queued and is followed next.
        tap(module, R.id.toolbar_right_tv);
        assertEquals("请先添加商品", ShadowToast.getTextOfLatestToast());
        GoodsSelectActivity select = follow(GoodsSelectActivity.class);
        assertTrue(idleUntil(() -> rows(select, R.id.goods_rv) == 3));
        // The picker starts with a page size of 20. After a search the size reads 51, and the next
        // assertion pins that value.
        assertEquals(20, select.getPresenter().getPageSize());

        EditText search = select.findViewById(R.id.search_cet);
        search.setText("衬衫");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idleUntil(() -> rows(select, R.id.goods_rv) == 1));
        assertEquals(51, select.getPresenter().getPageSize());
        row(select, R.id.goods_rv, 0).performClick();
        search.setText("");
        // With the search emptied, picking the first top-level category lists its two goods; the
        // first of them is then added next to the shirt.
        select.onFirstLevelSelected(0);
        assertTrue(idleUntil(() -> rows(select, R.id.goods_rv) == 2));
        row(select, R.id.goods_rv, 0).performClick();
        tap(select, R.id.add_btn);
        assertTrue(texts(module).contains("棉麻衬衫"));

        // Replace the second with 羊毛大衣: the picker in replace mode hands back the tapped one.
        tap(module, R.id.goods_rv, 2, R.id.change_btn);
        GoodsSelectActivity replace = follow(GoodsSelectActivity.class);
        assertTrue(idleUntil(() -> rows(replace, R.id.goods_rv) == 3));
        row(replace, R.id.goods_rv, 1).performClick();
        // In replace mode a single tap hands the goods back and closes the picker, with no add
        // button involved.
        assertTrue(replace.isFinishing());
        assertTrue(texts(module).contains("棉麻衬衫") && texts(module).contains("羊毛大衣") && !texts(module).contains("真丝围巾"));

        // 49 goods in the module: one more can be picked, not two.
        StringBuilder ids = new StringBuilder("1");
        // Builds the 49 ids "1,2,…,49", so that the picker sees 49 goods already in the module and
        // only one more fits under the limit of 50.
        for (int i = 2; i <= 49; i++) {
            ids.append(',').append(i);
        }
        PageNavigator.startGoodsSelect(module, ids.toString(), false, false);
        GoodsSelectActivity full = follow(GoodsSelectActivity.class);
        assertTrue(idleUntil(() -> rows(full, R.id.goods_rv) == 3));
        row(full, R.id.goods_rv, 0).performClick();
        row(full, R.id.goods_rv, 1).performClick();
        // The second pick shows the limit tip instead of being added, so the add button's count
        // stays at 1.
        assertTrue(visibleTexts(shown(TipDialog.class).getWindow().getDecorView()).contains("商品模块最多添加50件商品"));
        assertEquals("添加(1)", ((TextView) full.findViewById(R.id.add_btn)).getText().toString());
    }

    @Test
    public void couponModuleIsChosenEditedAndSavedBelowTheSign() throws Exception {
        DecorateHomeActivity home = openHome();
        add(R.id.iv_coupon);
        ChoiceCouponActivity choose = follow(ChoiceCouponActivity.class);
        // The chooser lists the two coupons of the new shop, and adding with none checked only
        // shows a toast.
        assertTrue(idleUntil(() -> rows(choose, R.id.choice_coupon_ry) == 2));
        tap(choose, R.id.choice_coupon_add);
        assertEquals("请选择优惠礼券", ShadowToast.getTextOfLatestToast());

        // A row opens the coupon's detail, read by id through the coupon presenter.
        row(choose, R.id.choice_coupon_ry, 1).performClick();
        VoucherDetailNewActivity detail = follow(VoucherDetailNewActivity.class);
        assertTrue(idleUntil(() -> texts(detail).contains("满300减50\n面值：50元\n仅限外套")));

        tap(choose, R.id.choice_coupon_ry, 0, R.id.check_img);
        tap(choose, R.id.choice_coupon_add);
        EditCouponActivity editor = follow(EditCouponActivity.class);
        assertTrue(texts(editor).contains("满100减10"));

        // Choosing more from the editor comes back to this editor, which keeps its coupons.
        tap(editor, R.id.choice_coupon);
        ChoiceCouponActivity more = follow(ChoiceCouponActivity.class);
        assertTrue(idleUntil(() -> rows(more, R.id.choice_coupon_ry) == 2));
        tap(more, R.id.choice_coupon_ry, 1, R.id.check_img);
        tap(more, R.id.choice_coupon_add);
        Intent back = nextStartedIntent();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The editor now holds coupon 1 from the first pick and coupon 2 from this one, in that
        // order.
        assertEquals("{\"CouponInfo\":[{\"couponId\":\"1\"},{\"couponId\":\"2\"}]}", editor.buildCouponJson());

        tap(editor, R.id.toolbar_right_tv);
        assertTrue(idleUntil(editor::isFinishing));
        // A saved coupon module has item type 104 and sits directly below the sign.
        assertEquals("104", modules(home).get(1).getItemType() + "");
        assertTrue(modules(home).get(1).isUnderShopSign());

        // Edit it: the editor loads the saved coupons; emptied, it is not saved.
        tap(openHome(), R.id.rw_decorate, 1, R.id.tv_edit);
        EditCouponActivity edit = follow(EditCouponActivity.class);
        assertTrue(idleUntil(() -> rows(edit, R.id.choice_coupon_ry) == 2));
        tap(edit, R.id.choice_coupon_ry, 0, R.id.delete_tv);
        // Each delete removes row 0, so two deletes leave the editor empty and saving it only
        // shows a toast.
        tap(edit, R.id.choice_coupon_ry, 0, R.id.delete_tv);
        tap(edit, R.id.toolbar_right_tv);
        assertEquals("请先添加券", ShadowToast.getTextOfLatestToast());
    }
}
