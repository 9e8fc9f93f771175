/*
 * Shows at most count ads of a module; e.g. count 3 with five ads gives three cells, and with two
 * ads gives two.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.content.Context;
import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 垂直等分的广告（二等分、三等分）
 */
public class DivideImageHolder extends ModuleCellsHolder {

    public DivideImageHolder(Context context, View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean, int count) {
        showAds(baseDataBean, count);
    }
}
