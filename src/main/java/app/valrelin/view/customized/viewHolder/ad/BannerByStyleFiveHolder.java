/*
 * Shows at most four ads of a module; in a horizontal container each cell gets an equal share of
 * the width.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 四图水平排列的广告
 */
public class BannerByStyleFiveHolder extends ModuleCellsHolder {

    public BannerByStyleFiveHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean) {
        showAds(baseDataBean, 4);
    }
}
