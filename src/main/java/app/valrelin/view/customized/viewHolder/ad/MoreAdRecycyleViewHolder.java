/*
 * Lists every ad in the module as a cell; the list length is the only limit, and pictures are
 * scaled by the module's height.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 多图列表广告
 */
public class MoreAdRecycyleViewHolder extends ModuleCellsHolder {

    public MoreAdRecycyleViewHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean, int width, int height) {
        showAds(baseDataBean, Integer.MAX_VALUE);
    }
}
