/*
 * Shows all news entries of the module as cells, limited only by the list's length.
 */
package app.valrelin.view.customized.viewHolder.storeNews;

import android.view.View;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.view.customized.viewHolder.ModuleCellsHolder;

/**
 * 带小图的门店资讯
 */
public class StoreNewsWithSmallPicHolder extends ModuleCellsHolder {

    public StoreNewsWithSmallPicHolder(View view) {
        super(view);
    }

    public void bind(BaseDataBean baseDataBean) {
        showAds(baseDataBean, Integer.MAX_VALUE);
    }
}
