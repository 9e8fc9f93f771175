package app.valrelin.view.store;

import android.content.Intent;

import org.junit.Test;

import app.valrelin.R;

import static org.junit.Assert.assertTrue;

/** Job 4: the goods list models (GoodsListModel behind GoodsListActivity). */
public class GoodsListTest extends StoreTestBase {

    @Test
    public void theGuidesGoodsAreListed() throws Exception {
        GoodsListActivity list = signInAndOpen(GoodsListActivity.class, new Intent().putExtra("type", 0));
        assertTrue(idleUntil(() -> shown(list.findViewById(R.id.plain_detail_tv)).equals("真丝围巾\n羊毛大衣\n皮质手套")));
    }
}
