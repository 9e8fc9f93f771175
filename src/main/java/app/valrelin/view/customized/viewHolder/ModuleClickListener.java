/*
 * Callbacks for a goods module: a click on one item, with its view and position, or on its "more"
 * entry.
 */
package app.valrelin.view.customized.viewHolder;

import android.view.View;

import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;

/**
 * 模块中商品与“更多”的点击
 */
public interface ModuleClickListener {
    void onItemClick(View view, HomeGoodsModulesBean data, int position);

    void onMoreClick(HomeGoodsModulesBean data, int position);
}
