/*
 * Binds a home-page goods module into a two-column grid of goods, with an optional title row and a
 * "more" link. The constructor binds the views and creates a single GoodsAdapter for the inner
 * RecyclerView. bind swaps in the module's goods list and sets the click handlers again; these
 * handlers read modularData and the adapter's current data when a click happens. Tapping a goods
 * cell opens its H5 page by local item id, the share icon shares that goods, and "more" opens the
 * module's full list.
 */
package app.valrelin.view.customized.viewHolder.goods;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.share.ShareHelper;
import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.product.GoodsAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;

/**
 * 商品格列表布控制器
 */
public class GridViewHolder extends RecyclerView.ViewHolder {

    /**
     * Log tag used when bind logs the incoming module.
     */
    private static final String      TAG  = "GridViewHolder";
    @Bind(R.id.multitude_goods_grid_view)
    RecyclerView               multitudeGoodsGv;// 商品gridView
    @Bind(R.id.goods_more)
    TextView                   goodsMoreTv; // 更多商品
    @Bind(R.id.modular_title_ll)
    LinearLayout               modularTitleLL;
    @Bind(R.id.modular_title)
    TextView                   modularTitle; // 商品板块标题
    /**
     * Replaced on each bind; the "more" and item click handlers read this field when clicked, not
     * a copy taken at bind time.
     */
    private HomeGoodsModulesBean     modularData; // 当前板块推荐商品数据
    private Context context;
    GoodsAdapter adapter;

    public GridViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        context = view.getContext();
        // One adapter per holder, reused across binds; bind only swaps its data.
        adapter = new GoodsAdapter(context);
        multitudeGoodsGv.setAdapter(adapter);
        multitudeGoodsGv.setLayoutManager(new GridLayoutManager(context, 2));
        // Keeps the nested grid from taking focus.
        multitudeGoodsGv.setFocusable(false);
    }

    /**
     * 设置板块中的数据并展现出来
     */
    public void bind(final BaseDataBean<HomeGoodsModulesBean> dataBean) {
        Logger.log(TAG, dataBean.getData().toString());
        modularData = dataBean.getData();
        // Replaces the adapter's list with the module's goods and refreshes the grid.
        adapter.setNewData(modularData.getModularDataList());


        //标题的设置
        if (!StringUtils2.isEmpty(modularData.getModularTitle())) {
            modularTitleLL.setVisibility(View.VISIBLE);
            modularTitle.setText(modularData.getModularTitle());
        } else {
            // A null or empty title hides the whole title row, not just the text.
            modularTitleLL.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(modularData.getIsShowMore() + "")) {
            // A value of 1 shows "more" and 0 hides it; any other value leaves the visibility from
            // the previous bind.
            if (modularData.getIsShowMore() == 1) {
                goodsMoreTv.setVisibility(View.VISIBLE);
            } else if (modularData.getIsShowMore() == 0) {
                goodsMoreTv.setVisibility(View.GONE);
            }
        }
        goodsMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the view's context to BaseActivity, so this holder must live inside one;
                // the module id is passed as a string.
                PageNavigator.startGoodsMoreList((BaseActivity) context, modularData.getModularId() + "");
            }
        });

        // 商品点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Looks up the tapped position in the module's list, which was handed to the
                // adapter in this same bind.
                HomeGoodsModulesBean.ModularData data = modularData.getModularDataList().get(position);
                PageNavigator.openH5PageWithLocation(context, data.getLocalItemId(), false);
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share icon is handled; any other child view click is ignored.
                switch (view.getId()) {
                    case R.id.iv_share:
                        // Reads from the adapter's own data; the local variable shadows the
                        // modularData field inside this block.
                        HomeGoodsModulesBean.ModularData modularData = (HomeGoodsModulesBean.ModularData) GridViewHolder.this.adapter.getData().get(position);
                        ShareHelper.shareGoods(context, modularData);
                        break;

                }
            }

        });
    }
}
