/*
 * Shows up to two ads of a module as cells.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.content.Context;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 上下布局的广告
 */
public class AdExtraHolder {
    private ModuleCellsHolder cells;

    public void bind(BaseViewHolder holder, BaseDataBean baseDataBean, Context context) {
        // The cell holder is created on the first bind and reused on later binds.
        if (cells == null)
            cells = new ModuleCellsHolder(holder.itemView);
        cells.showAds(baseDataBean, 2);
    }
}
