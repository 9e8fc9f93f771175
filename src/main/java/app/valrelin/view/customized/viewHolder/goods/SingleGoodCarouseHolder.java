/*
 * Lists a goods module's items as cells, each showing the item's picture and title; a click opens
 * the item's page by its local item id.
 */
package app.valrelin.view.customized.viewHolder.goods;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.util.PageNavigator;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 单个商品轮播：模块的商品依次排开，点击打开商品详情
 */
public class SingleGoodCarouseHolder extends ModuleCellsHolder {

    public SingleGoodCarouseHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean<HomeGoodsModulesBean> baseDataBean) {
        clear();
        // Unlike showAds, this loop needs non-null data and a non-null list.
        for (final HomeGoodsModulesBean.ModularData goods : baseDataBean.getData().getModularDataList()) {
            // Height 0 skips scaling, so pictures keep the layout's height.
            addCell(goods.getPicUrl(), goods.getTitle(), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openH5PageWithLocation(context, goods.getLocalItemId(), false);
                }
            });
        }
    }
}
