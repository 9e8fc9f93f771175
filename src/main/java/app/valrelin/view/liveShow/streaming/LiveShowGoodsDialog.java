/*
 * A dialog that lists the show's goods by title. refreshGoods loads them through GoodsDataSource
 * and fills two lists in step: the beans, and the titles the adapter shows. The dialog also
 * reports the count. A tap either chooses the tapped bean as the item shown or clears it, tells
 * the listener, and closes the dialog.
 */
package app.valrelin.view.liveShow.streaming;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.valrelin.model.data.remote.GoodsDataSource;
import app.valrelin.model.javabean.store.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of the live show. A tap shows that item to the viewers; a tap on the item shown takes it
 * away again.
 */
public class LiveShowGoodsDialog extends Dialog {

    public interface GoodsListener {
        void updateGoodsCount(int count);

        void onGoodsSelected(GoodsBean goods);

        void onGoodsCollectionClick();
    }

    private final String liveId;
    private final GoodsListener listener;
    /**
     * Kept in the same order as the adapter's titles, so a list position indexes both.
     */
    private final List<GoodsBean> goods = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    /**
     * The item currently shown to viewers, or null.
     */
    private GoodsBean shown;

    public LiveShowGoodsDialog(Context context, String liveId, GoodsListener listener) {
        super(context);
        this.liveId = liveId;
        this.listener = listener;
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The compare is by reference. Tapping the bean already shown gives null, and any
                // other bean becomes the shown item. After refreshGoods loads new beans, the old
                // shown bean no longer matches, so a tap selects again.
                shown = goods.get(position) == shown ? null : goods.get(position);
                // Passes null when the tapped item is taken away.
                listener.onGoodsSelected(shown);
                dismiss();
            }
        });
        setContentView(list);
    }

    public void refreshGoods() {
        GoodsDataSource.getInstance(getContext()).getLiveGoods(liveId, new GoodsDataSource.GoodsCallback() {
            @Override
            public void onGoods(List<GoodsBean> list) {
                // Both lists are rebuilt from the same callback list, one title per bean, to keep
                // positions aligned.
                goods.clear();
                goods.addAll(list);
                adapter.clear();
                for (GoodsBean bean : list) {
                    adapter.add(bean.getTitle());
                }
                // Reports the count after every load, including 0 for an empty list.
                listener.updateGoodsCount(goods.size());
            }
        });
    }

    public void release() {
        dismiss();
    }
}
