/*
 * Shows up to length ads, a limit fixed at construction; e.g. length 5 with eight ads shows the
 * first five, and with three ads shows three.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 横向排列的小图广告（4 个或 5 个）
 */
public class SmaillPicHorizontalViewHolder extends ModuleCellsHolder {
    private final int length;

    public SmaillPicHorizontalViewHolder(View view, int length) {
        super(view);
        this.length = length;
    }

    public void bind(BaseDataBean baseDataBean) {
        showAds(baseDataBean, length);
    }
}
