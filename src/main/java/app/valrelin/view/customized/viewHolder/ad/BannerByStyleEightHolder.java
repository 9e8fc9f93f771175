/*
 * Shows at most the first two ads of a module; the container's orientation decides whether they
 * sit side by side or stacked.
 */
package app.valrelin.view.customized.viewHolder.ad;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 左右布局的广告
 */
public class BannerByStyleEightHolder extends ModuleCellsHolder {

    public BannerByStyleEightHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean) {
        showAds(baseDataBean, 2);
    }
}
