/*
 * Shows all of a module's ads as cells in list order, with picture heights scaled from the
 * module's own height.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 大轮播图广告
 */
public class ViewPageBannerHolder extends ModuleCellsHolder {

    public ViewPageBannerHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean, int height) {
        showAds(baseDataBean, Integer.MAX_VALUE);
    }
}
