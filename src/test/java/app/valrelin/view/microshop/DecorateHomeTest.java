/*
 * Checks the shop decoration screen DecorateHomeActivity against the shop in
 * data/DecorateHomeTest.json, using the MicroShopTestBase helpers openHome, modules, row, tap,
 * follow, shown and texts. Each test opens the home and acts on rw_decorate rows by position, or
 * follows an editor screen. It then checks the module list on the open screen and, through a fresh
 * openHome(), what the backend now holds. ids() reduces the module list to its modular ids and
 * marks with * the module flagged as under the shop sign, so that order and flag are checked in
 * one comparison.
 */
package app.valrelin.view.microshop;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.GroupItemBean;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.microshop.coupon.ChoiceCouponActivity;
import app.valrelin.view.microshop.coupon.EditCouponActivity;
import app.valrelin.view.microshop.decorate.DecorateHomeActivity;
import app.valrelin.view.microshop.decorate.ModularPickerDialog;
import app.valrelin.view.microshop.goodsmodule.GoodsModuleActivty;
import app.valrelin.view.microshop.groupbuy.GroupBuyEditActivity;
import app.valrelin.view.microshop.groupbuy.GroupBuySelectActivity;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A decorated shop (data/DecorateHomeTest.json): the sign, goods "当季新品" (101, 102), a coupon module,
 * a group-buy module of 50 group-buys, a module of an unknown type and goods "热卖" in style 2.
 */
public class DecorateHomeTest extends MicroShopTestBase {

    /**
     * Each id gets a trailing * when its module is flagged as under the sign; for example, ["1",
     * "2*", "3"] means module 2 sits below the sign.
     */
    private static List<String> ids(DecorateHomeActivity home) {
        List<String> ids = new ArrayList<>();
        for (HomeDataBean module : modules(home)) {
            ids.add(module.getModularId() + (module.isUnderShopSign() ? "*" : ""));
        }
        return ids;
    }

    @Test
    public void homeShowsEachModuleAsItsTypeAndOnlyTheOneBelowTheSignCannotMoveUp() throws Exception {
        DecorateHomeActivity home = openHome();

        List<Integer> types = new ArrayList<>();
        for (HomeDataBean module : modules(home)) {
            types.add(module.getItemType());
        }
        // The types in row order are sign 100, goods 101, coupon 104, group-buy 103, unknown 1000
        // and goods in style 2 102.
        assertEquals(Arrays.asList(100, 101, 104, 103, 1000, 102), types);
        assertEquals(Arrays.asList("1", "2*", "3", "4", "5", "6"), ids(home));
        // The sign row has no up button at all, the flagged row below it hides its button, and
        // later rows show it.
        assertNull(row(home, R.id.rw_decorate, 0).findViewById(R.id.tv_up));
        assertEquals(View.GONE, row(home, R.id.rw_decorate, 1).findViewById(R.id.tv_up).getVisibility());
        assertEquals(View.VISIBLE, row(home, R.id.rw_decorate, 2).findViewById(R.id.tv_up).getVisibility());
        assertTrue(texts(home).contains("周岚的小店\n新品上架"));
        assertTrue(texts(home).contains("当季新品\n真丝围巾\n羊毛大衣"));
        // More than the sign: the add dialog does not open by itself.
        assertNull(shown(ModularPickerDialog.class));
    }

    @Test
    public void upAndDeleteChangeTheShopsModulesAndKeepTheFlagOnTheSecondRow() throws Exception {
        DecorateHomeActivity home = openHome();

        // Moving row 2 up swaps modules 2 and 3, and the flag moves with the position to module 3,
        // giving [1, 3*, 2, ...].
        tap(home, R.id.rw_decorate, 2, R.id.tv_up);
        assertTrue(idleUntil(() -> ids(home).equals(Arrays.asList("1", "3*", "2", "4", "5", "6"))));
        assertEquals(View.GONE, row(home, R.id.rw_decorate, 1).findViewById(R.id.tv_up).getVisibility());

        // Deleting row 1 asks for confirmation first; once module 3 is gone, module 2 is back
        // below the sign and flagged again.
        tap(home, R.id.rw_decorate, 1, R.id.tv_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该模块？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> ids(home).equals(Arrays.asList("1", "2*", "4", "5", "6"))));

        // The shop's modules changed on the backend: a new visit shows them so.
        assertEquals(Arrays.asList("1", "2*", "4", "5", "6"), ids(openHome()));
    }

    @Test
    public void insertOpensTheChosenEditorBelowTheRowAndAnEditedGoodsModuleReplacesItsRow() throws Exception {
        DecorateHomeActivity home = openHome();
        // Inserting at row 3 (module 4) and choosing group-buy opens the select screen as a new
        // module, with belowModularId "4".
        tap(home, R.id.rw_decorate, 3, R.id.tv_insert);
        shown(ModularPickerDialog.class).findViewById(R.id.iv_group).performClick();
        GroupBuySelectActivity select = follow(GroupBuySelectActivity.class);
        assertTrue(select.getIntent().getBooleanExtra("isNewModular", false));
        assertEquals("4", select.getIntent().getStringExtra("belowModularId"));

        // Edit "当季新品": its goods show; top, delete; leaving changed asks; done saves the module.
        tap(home, R.id.rw_decorate, 1, R.id.tv_edit);
        // Editing row 1 opens the goods module editor for 当季新品.
        GoodsModuleActivty editor = follow(GoodsModuleActivty.class);
        assertTrue(texts(editor).contains("真丝围巾"));
        ViewGroup icons = editor.findViewById(R.id.module_icon_ll);
        // The icon choices load asynchronously. Tapping the second one picks the icon that is
        // later saved as hot.png.
        assertTrue(idleUntil(() -> icons.getChildCount() == 2));
        icons.getChildAt(1).performClick();
        // Raising goods row 2 and then deleting row 2 leaves only 羊毛大衣 in the module.
        tap(editor, R.id.goods_rv, 2, R.id.top_tv);
        tap(editor, R.id.goods_rv, 2, R.id.delete_tv);
        assertTrue(texts(editor), texts(editor).contains("羊毛大衣") && !texts(editor).contains("真丝围巾"));
        // Back with unsaved changes raises the confirm-exit dialog instead of leaving; the
        // toolbar's right button then saves and finishes the editor.
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("确认退出此次编辑？", ((com.afollestad.materialdialogs.MaterialDialog) shown(com.afollestad.materialdialogs.MaterialDialog.class)).getContentView().getText().toString());
        tap(editor, R.id.toolbar_right_tv);
        assertTrue(idleUntil(() -> editor.isFinishing()));

        // The edited module replaces its row in place: ids and flag are unchanged, and only the
        // goods shown differ.
        assertEquals(Arrays.asList("1", "2*", "3", "4", "5", "6"), ids(home));
        assertTrue(texts(home).contains("当季新品\n羊毛大衣"));
        // Reopening reads the saved module from the backend, with its title, the chosen icon and
        // one goods item.
        GoodsModularBean saved = (GoodsModularBean) modules(openHome()).get(1).getData();
        assertEquals("当季新品", saved.getModularTitle());
        assertEquals("http://img.valrelin.invalid/icon/hot.png", saved.getModularIcon());
        assertEquals(1, saved.getModularDataList().size());

        // A coupon module added below the sign takes the flag from the row it pushes down.
        tap(home, R.id.rw_decorate, 0, R.id.tv_insert);
        // Inserting at row 0 places the new module directly under the sign; coupon is chosen here.
        shown(ModularPickerDialog.class).findViewById(R.id.iv_coupon).performClick();
        ChoiceCouponActivity choose = follow(ChoiceCouponActivity.class);
        assertTrue(idleUntil(() -> texts(choose).contains("满300减50")));
        // Tick coupon row 1, add it, then save in the edit screen. The new module 7 then sits
        // first after the sign and takes the flag from module 2.
        tap(choose, R.id.choice_coupon_ry, 1, R.id.check_img);
        tap(choose, R.id.choice_coupon_add);
        tap(follow(EditCouponActivity.class), R.id.toolbar_right_tv);
        assertTrue(idleUntil(() -> ids(home).equals(Arrays.asList("1", "7*", "2", "3", "4", "5", "6"))));
        assertEquals(Arrays.asList("1", "7*", "2", "3", "4", "5", "6"), ids(openHome()));
    }

    @Test
    public void shareSendsTheShopsLinkSignAndFirstThreePicturesAndCopyingTheLinkSaysSo() throws Exception {
        DecorateHomeActivity home = openHome();
        tap(home, R.id.ll_share);
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // A second share tap reuses the same platform dialog instead of building a new one.
        tap(home, R.id.ll_share);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == platforms);
        // The item is picked by its label 复制链接, so its position in the list does not matter.
        shadowOf(platforms).clickOnItem(Arrays.asList(shadowOf(platforms).getItems()).indexOf("复制链接"));

        ShareContent content = ShareManager.getInstance().getLastContent();
        // The shop link carries the shop id, the guide id and a sharePlatform value of 1.
        assertEquals("http://h5.shop.test/dgShopHomeCustom?tmallShopId=1&guideId=7&sharePlatform=1", content.getTargetUrl());
        assertEquals("周岚的小店", content.getTitle());
        assertEquals("http://img.shop.test/back.png", content.getImageUrl());
        assertEquals("快来我的小店看看吧~", content.getContent());
        // The item list is the sign's notice followed by the first three pictures: the two goods
        // of 当季新品, then the first group-buy.
        assertEquals(Arrays.asList("新品上架", "http://img.shop.test/101.png", "http://img.shop.test/102.png", "http://img.shop.test/g1.png"), content.getItemList());
        assertEquals("http://img.shop.test/poster.png", content.getQrcodeUrl());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // Copying puts exactly the share target URL on the clipboard, and the toast says the link
        // was copied.
        assertEquals(content.getTargetUrl(), ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // Cleared so the intent checked next is the one started by the decorate tap.
        clearStarted();
        tap(home, R.id.ll_decorate);
        assertEquals(U1CityWebViewNewActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void theSignOpensItsScreenWithItsNameAndNotice() throws Exception {
        DecorateHomeActivity home = openHome();
        // Editing the sign row opens the sign screen with its module id, background picture and
        // showShopInfo 1.
        tap(home, R.id.rw_decorate, 0, R.id.tv_edit);
        MicroShopSignsActivity sign = follow(MicroShopSignsActivity.class);
        assertEquals("1", sign.getIntent().getStringExtra("modularId"));
        assertEquals("http://img.shop.test/back.png", sign.getIntent().getStringExtra("daRenShopBackPicUrl"));
        assertEquals(1, sign.getIntent().getIntExtra("showShopInfo", 0));
        assertTrue(idleUntil(() -> texts(sign).contains("周岚的小店\n新品上架")));
    }

    @Test
    public void groupBuyModuleEditsItsFiftyAndSavesThemInOrder() throws Exception {
        DecorateHomeActivity home = openHome();
        tap(home, R.id.rw_decorate, 3, R.id.tv_edit);
        GroupBuyEditActivity editor = follow(GroupBuyEditActivity.class);
        // With 50 group-buys already present, add only shows the limit toast; getGroupsJson lists
        // the groups in their current order.
        tap(editor, R.id.btn_add);
        assertEquals("最多添加50个拼团活动", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.getGroupsJson().startsWith("{\"GroupInfo\":[{\"groupId\":\"1\"},{\"groupId\":\"2\"},"));

        // Raising row 2 and then moving row 1 leaves the order 1, 3, 2, 4. Deleting row 49 drops
        // the last group, leaving 49.
        tap(editor, R.id.recycler_view, 2, R.id.tv_item_top);
        tap(editor, R.id.recycler_view, 1, R.id.tv_item_move);
        tap(editor, R.id.recycler_view, 49, R.id.tv_item_delete);
        assertTrue(editor.getGroupsJson().startsWith("{\"GroupInfo\":[{\"groupId\":\"1\"},{\"groupId\":\"3\"},{\"groupId\":\"2\"},{\"groupId\":\"4\"},"));
        // Once below 50, add opens GroupBuySelectActivity instead of showing the limit toast.
        tap(editor, R.id.btn_add);
        assertEquals(GroupBuySelectActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
        tap(editor, R.id.toolbar_right_tv);
        assertTrue(idleUntil(editor::isFinishing));

        // The saved module keeps the edited order: 49 groups, with group 3 second.
        List<Object> groups = new ArrayList<>(((GroupModularBean) modules(openHome()).get(3).getData()).getModularDataList());
        assertEquals(49, groups.size());
        assertEquals("3", ((GroupItemBean) groups.get(1)).getGroupId());
        // The open screen's group-buy row still has its data and stays unflagged after the save.
        assertTrue(modules(home).get(3).getData() != null && !modules(home).get(3).isUnderShopSign());
    }
}
