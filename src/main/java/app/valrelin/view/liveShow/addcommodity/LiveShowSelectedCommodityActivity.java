/*
 * Shows the goods passed in by the starting Intent as a three-column grid of numbered cards. A
 * long press starts a drag to reorder them, and each card's delete button removes it. The submit
 * button sends the live id and the adapter's current list to the presenter. The adapter holds its
 * own copy of the list, so the submitted order and contents include every move and deletion. The
 * screen closes with result code 1 on back and 2 after a successful submit.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.data.remote.GoodsDataSource;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.GoodsCategoryBean;
import app.valrelin.presenter.live.goods.SelectedGoodsContract;
import app.valrelin.presenter.live.goods.SelectedGoodsPresenterImpl;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.liveShow.addcommodity.helper.ItemTouchCallback;
import app.valrelin.view.liveShow.addcommodity.helper.RecyclerItemTouchListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.system.VibrateUtils;
import com.u1city.module.base.BaseModuleActivity;

import java.util.List;

public class LiveShowSelectedCommodityActivity extends BaseActivity implements SelectedGoodsContract.SelectedGoodsView, LiveShowCommodityRecyclerAdapter.SelectionListener, ItemTouchCallback.OnDragListener {
    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.selected_recycler)
    RecyclerView mSelectedRecycler;
    @Bind(R.id.tv_selected_num)
    TextView mTvSelectedNum;
    /**
     * Used only to fill the adapter and the first count; moves and deletions in the adapter do not
     * change this list.
     */
    private List<GoodsBean> selectedGoods;
    private LiveShowCommodityRecyclerAdapter adapter;
    private SelectedGoodsContract.SelectedGoodsPresenter presenter;
    private String liveId;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentLayout(savedInstanceState, R.layout.activity_liveshow_selectedcommodity, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        // The caller must put a "liveId" string and a serializable List<GoodsBean> under "datas".
        // A missing "datas" would make the size() call below throw.
        this.liveId = getIntent().getStringExtra("liveId");
        presenter = new SelectedGoodsPresenterImpl(this, this, GoodsDataSource.getInstance(this));
        selectedGoods = (List<GoodsBean>) getIntent().getSerializableExtra("datas");
        mTvTitle.setText(getString(R.string.title_liveshow_selected));
        // Shows the starting count; onSelectionChanged updates it after each deletion made with
        // the delete button.
        mTvSelectedNum.setText(getString(R.string.selected_num, selectedGoods.size()));
        adapter = new LiveShowCommodityRecyclerAdapter(LiveShowCommodityRecyclerAdapter.TYPE_SELECTED);
        adapter.setGoods(selectedGoods);
        mSelectedRecycler.setHasFixedSize(true);
        adapter.setSelectionListener(this);
        mSelectedRecycler.setAdapter(adapter);
        mSelectedRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // The helper is attached without any built-in drag trigger being used here; the touch
        // listener below starts a drag only on a long press.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter).create(this));
        itemTouchHelper.attachToRecyclerView(mSelectedRecycler);
        mSelectedRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(mSelectedRecycler) {
            @Override
            public void onLongPress(RecyclerView.ViewHolder vh) {
                // Starts the drag for the pressed holder and vibrates for 100 ms as feedback.
                itemTouchHelper.startDrag(vh);
                VibrateUtils.vibrate(getApplicationContext(), 100L);
            }

            @Override
            public void onRelease(RecyclerView.ViewHolder vh) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }

    @OnClick({R.id.btn_submit, R.id.ibt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submits the adapter's list, not selectedGoods, so the server receives the
                // reordered and trimmed selection.
                presenter.submitData(liveId, adapter.getGoods());
                break;
            case R.id.ibt_back:
                // Code 1 tells the caller the user backed out; submitDataSuccess uses 2.
                setResult(1);
                finish();
                break;
        }
    }

    @Override
    public void showGoodsPage(List<GoodsBean> goodsBeanList, int goodsCount) {

    }

    @Override
    public void refreshList() {
        // Redraws every card from the adapter's current list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(SelectedGoodsContract.SelectedGoodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BaseModuleActivity getHostActivity() {
        return this;
    }

    @Override
    public void setCategory(GoodsCategoryBean categoryBean) {

    }

    @Override
    public void showGoods(List<GoodsBean> goodsBeans) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void submitDataSuccess() {
        Log.e(TAG, "submitDataSuccess: ");
        // Result 2 signals a successful submit before the screen closes.
        setResult(2);
        finish();
    }

    @Override
    public void onSelectionChanged(List<GoodsBean> goodsBeanList) {
        // The label is formatted with the size of the list the adapter passes after a deletion.
        mTvSelectedNum.setText(getString(R.string.selected_num, goodsBeanList.size()));
    }
}
