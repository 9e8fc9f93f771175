/*
 * Shows every ad of the module, since Integer.MAX_VALUE leaves the list size as the only limit;
 * picture heights follow the module's height.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 多图轮播广告
 */
public class ImagesViewPageHolder extends ModuleCellsHolder {

    public ImagesViewPageHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean, int width, int modularHeight) {
        showAds(baseDataBean, Integer.MAX_VALUE);
    }
}
