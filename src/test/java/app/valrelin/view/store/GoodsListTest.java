/*
 * Checks that GoodsListActivity lists the guide's goods, and that after the backend has stopped a
 * freshly opened list shows the load-failed text instead.
 */
package app.valrelin.view.store;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.valrelin.R;
import backend.StandInServer;

import static org.junit.Assert.assertTrue;

/** The goods list models (GoodsListModel behind GoodsListActivity). */
public class GoodsListTest extends StoreTestBase {

    @Test
    public void theGuidesGoodsAreListed() throws Exception {
        GoodsListActivity list = signInAndOpen(GoodsListActivity.class, new Intent().putExtra("type", 0));
        assertTrue(idleUntil(() -> shown(list.findViewById(R.id.plain_detail_tv)).equals("真丝围巾\n羊毛大衣\n皮质手套")));

        // Without the backend, the list opened again says its goods failed to load.
        StandInServer.stop();
        // Built with an explicit component intent, and signed in already, so no sign-in runs while
        // the backend is down.
        GoodsListActivity again = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("type", 0)).setup().get();
        assertTrue(idleUntil(() -> shown(again.findViewById(R.id.plain_detail_tv)).equals(again.getString(R.string.goods_load_failed))));
    }
}
