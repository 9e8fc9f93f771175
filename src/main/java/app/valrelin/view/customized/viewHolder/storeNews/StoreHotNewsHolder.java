/*
 * Shows every news entry of the module as a picture-and-title cell that runs LinkJumper on click.
 */
package app.valrelin.view.customized.viewHolder.storeNews;

import android.content.Context;
import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 门店热门资讯
 */
public class StoreHotNewsHolder extends ModuleCellsHolder {

    public StoreHotNewsHolder(View view, Context context) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean) {
        showAds(baseDataBean, Integer.MAX_VALUE);
    }
}
