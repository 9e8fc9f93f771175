/*
 * Opens the "more" goods list of the custom-home module m1 and checks its rows. It then checks
 * three things: rebinding a row keeps a single layout listener, opening a goods, and copying a
 * goods link from the share panel.
 */
package app.valrelin.view.store;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.valrelin.R;
import app.valrelin.view.product.GoodsMoreListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A custom-home module's "more" goods. */
public class GoodsMoreListTest extends StoreTestBase {

    @Test
    public void aModulesGoodsOpenAndShare() throws Exception {
        GoodsMoreListActivity more = signInAndOpen(GoodsMoreListActivity.class, new Intent().putExtra("modularId", "m1"));
        assertTrue(idleUntil(() -> shown(more.getWindow().getDecorView()).contains("皮质手套")));
        String shown = shown(more.getWindow().getDecorView());
        // The title comes first, and 羊毛大衣 must be missing: only the module's own goods are listed.
        assertTrue(shown, shown.startsWith("当季热卖|") && shown.contains("真丝围巾") && !shown.contains("羊毛大衣"));

        RecyclerView list = (RecyclerView) more.findViewById(R.id.recycle_view);
        // A row bound again, as on scrolling, keeps one picture listener: the one of its new goods.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Row 0's holder is bound to item 1 and then back to item 0, as recycling does on
        // scrolling.
        list.getAdapter().onBindViewHolder(holder, 1);
        list.getAdapter().onBindViewHolder(holder, 0);
        // Reads the picture view's layout-change listeners through the private fields of Android's
        // View class; exactly one must be left, so rebinding does not stack listeners.
        Object listeners = org.robolectric.util.ReflectionHelpers.getField(holder.itemView.findViewById(R.id.goods_pic), "mListenerInfo");
        assertEquals(1, ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnLayoutChangeListeners")).size());
        list.getChildAt(0).performClick();
        assertTrue(page(nextStartedIntent()).contains("businessItemId=201"));
        list.getChildAt(1).findViewById(R.id.iv_share).performClick();
        android.widget.ListView panel = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Clicks the item whose text is "复制链接"; if no item matches, nothing is clicked and the
        // clipboard check fails.
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            if ("复制链接".equals(panel.getAdapter().getItem(i))) {
                panel.performItemClick(null, i, i);
            }
        }
        ClipboardManager clipboard = (ClipboardManager) more.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 1 was shared, and its link carries goods id 203.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("businessItemId=203"));
    }
}
