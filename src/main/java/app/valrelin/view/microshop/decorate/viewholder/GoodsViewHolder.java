/*
 * Binds a goods module row: the module title, then each goods item's title on its own line. The
 * move-up button is shown only when the module is not directly under the shop sign.
 */
package app.valrelin.view.microshop.decorate.viewholder;

import android.view.View;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.GoodsItemBean;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 商品模块：标题与各商品名；紧接店签的模块不能上移
 */
class GoodsViewHolder extends BaseViewHolder {

    GoodsViewHolder(View view) {
        super(view);
    }

    void bindData(HomeDataBean<GoodsModularBean> homeDataBean) {
        GoodsModularBean modular = homeDataBean.getData();
        StringBuilder names = new StringBuilder();
        if (modular.getModularDataList() != null) {
            for (GoodsItemBean item : modular.getModularDataList()) {
                // Titles X and Y join as "X\nY" with no trailing break. A null data list leaves
                // the content empty instead of throwing.
                names.append(names.length() > 0 ? "\n" : "").append(item.getTitle());
            }
        }
        // tv_up is visible when the flag is true, so it is gone exactly when isUnderShopSign() is
        // true.
        setText(R.id.tv_modular_title, modular.getModularTitle()).setText(R.id.tv_modular_content, names)
                .setGone(R.id.tv_up, !homeDataBean.isUnderShopSign());
    }
}
