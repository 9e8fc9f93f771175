/*
 * Shows a live task's goods in a two-column grid. The goods are loaded through GoodsDataSource
 * when the screen loads its data. The title bar's right button opens
 * LiveShowSelectedCommodityActivity with the current goods. When that screen returns result code
 * 2, the list is loaded again. The back button, and any other click, leaves the screen.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.data.remote.GoodsDataSource;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter;
import app.valrelin.view.liveShow.addcommodity.LiveShowSelectedCommodityActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a live-show task (int extra "liveId"); the title bar's right button orders them.
 */
public class LiveShowCommodityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the goods last loaded; onClick reads them back through getGoods to pass them on.
     */
    private final LiveShowCommodityRecyclerAdapter adapter = new LiveShowCommodityRecyclerAdapter();
    private String liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.activity_liveshow_commodity, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // The id arrives as an int but is kept as a String, because the goods request and the next
        // screen both take it that way. If the extra is missing, the id becomes "0".
        liveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_liveshow_commodity);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView right = (TextView) findViewById(R.id.tv_rightBtn);
        right.setText(R.string.liveshow_commodity_order);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.commodity_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Replaces the grid's goods with whatever the callback hands back. It runs on the first
        // load and again after a result code of 2.
        GoodsDataSource.getInstance(this).getLiveGoods(liveId, new GoodsDataSource.GoodsCallback() {
            @Override
            public void onGoods(List<GoodsBean> goods) {
                adapter.setGoods(goods);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rightBtn) {
            Intent intent = new Intent(this, LiveShowSelectedCommodityActivity.class);
            intent.putExtra("liveId", liveId);
            // The list is copied into an ArrayList, which is Serializable, so the Serializable
            // form of putExtra takes it.
            intent.putExtra("datas", new ArrayList<>(adapter.getGoods()));
            startActivityForResult(intent, 1);
        } else {
            // Only the back button and the right button have this listener, so any click other
            // than the right button means back.
            goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Result code 2 from any started screen reloads the
        // goods.
        if (resultCode == 2) {
            loadData();
        }
    }
}
