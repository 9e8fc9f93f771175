/*
 * Lists one module's goods in a two-column grid with pull-to-refresh and load-more paging.
 * initData reads the module id from the intent, builds a GoodsPresenter backed by ApiGoodsFetcher
 * with this activity as its view, and starts the first load. The presenter answers through
 * showGoods or showLoadEnd. Tapping a cell opens the item's H5 page, and tapping its share icon
 * shares the item.
 */
package app.valrelin.view.product;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.share.ShareHelper;
import app.valrelin.model.javabean.customized.GoodsBeanResponse;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.common.LoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;

public class GoodsMoreListActivity extends BaseActivity implements View.OnClickListener, GoodsView {

    /**
     * Intent extra with the module id whose goods are listed; it is read in initData.
     */
    public static final String EXTRA_MODULAR_ID = "modularId";
    @Bind(R.id.main_layout)
    MonCitySwipeRefreshLayout mainLayout;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_title)
    TextView title;

    private String modularId;
    GoodsAdapter adapter;
    GoodsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContentView(savedInstanceState, R.layout.activity_goods_more, R.layout.title_default);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        findViewById(R.id.ibt_back).setOnClickListener(this);
        title.setText("");
        // Two columns, which match the adapter's half-screen picture width and its even/odd
        // divider rule.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        adapter = new GoodsAdapter(this);
        adapter.openLoadAnimation();
        adapter.setLoadMoreView(new LoadMoreView());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Fires for the share icon, the only child view the adapter registers for clicks.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeGoodsModulesBean.ModularData modularData = (HomeGoodsModulesBean.ModularData)GoodsMoreListActivity.this.adapter.getData().get(position);
                ShareHelper.shareGoods(GoodsMoreListActivity.this, modularData);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageNavigator.openH5PageWithLocation(GoodsMoreListActivity.this, ((HomeGoodsModulesBean.ModularData) GoodsMoreListActivity.this.adapter.getData().get(position)).getLocalItemId(), false);
            }
        });

        // Pull-to-refresh reloads from the first page, and reaching the end of the list asks for
        // the next page.
        mainLayout.setmRefreshListener(new MonCitySwipeRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadGoods(true, modularId);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadGoods(false, modularId);
            }
        }, recyclerView);
    }

    @Override
    public void initData() {
        modularId = getIntent().getStringExtra(EXTRA_MODULAR_ID);
        presenter = new GoodsPresenter(this, new ApiGoodsFetcher(), this);

        // Marking the layout as refreshing makes showGoods treat the first result as a refresh, so
        // it replaces the data and sets the title.
        mainLayout.setRefreshing(true);
        presenter.loadGoods(true, modularId);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
        }

    }

    @Override
    public void showGoods(GoodsBeanResponse response) {

        // The refreshing state, not a flag from the presenter, decides whether a page replaces the
        // list or is appended to it.
        if (mainLayout.isPullRefreshing()) {
            if (!StringUtils2.isEmpty(response.getModularTitle())) {
                title.setText(response.getModularTitle());
            }
            mainLayout.setRefreshing(false);
            adapter.setNewData(response.getModularItemList());
        } else {
            adapter.addData(response.getModularItemList());
        }
        // More pages stay available while fewer items are loaded than the reported total. For
        // example, with a total of 25 and pages of 10, two pages give 20 < 25 so loading
        // continues, and the third page reaches 25 and ends it.
        if (adapter.getData().size() < response.getTotal()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadEnd() {
        mainLayout.setRefreshing(false);
        adapter.loadMoreEnd();
    }
}
