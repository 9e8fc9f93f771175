/*
 * Fills the ad_container LinearLayout with one inflated cell per entry, each showing a picture and
 * title and running its click listener. showAds takes a module's ad list and adds at most max
 * cells, while subclasses reuse clear and addCell for other data. Each fill starts by clearing the
 * container, so binding a recycled view replaces its cells instead of appending.
 */
package app.valrelin.view.customized.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.helper.LinkJumper;
import app.valrelin.helper.SizeCalculator;
import app.valrelin.model.javabean.customized.BannarAd;
import app.valrelin.model.javabean.customized.BannerAdBean;
import app.valrelin.model.javabean.customized.BaseDataBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

/**
 * 模块的格子：在 ad_container 中依次放图片与标题，点击打开链接
 */
public class ModuleCellsHolder {
    protected final Context context;
    private final LinearLayout container;

    public ModuleCellsHolder(View view) {
        context = view.getContext();
        container = (LinearLayout) view.findViewById(R.id.ad_container);
    }

    /** 显示模块的前 max 条广告，图片高度按 750 宽的设计稿换算 */
    public void showAds(BaseDataBean<BannarAd> bean, int max) {
        clear();
        // A null data object or a null list yields no cells and leaves the container empty.
        List<BannerAdBean> ads = bean.getData() == null ? null : bean.getData().getModularDataList();
        // Stops at the smaller of list size and max; e.g. five ads with max 2 add cells 0 and 1.
        for (int i = 0; ads != null && i < ads.size() && i < max; i++) {
            final BannerAdBean ad = ads.get(i);
            addCell(ad.getBannerUrl(), ad.getTitle(), bean.getModularHeight(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkJumper.jump(context, ad);
                }
            });
        }
    }

    protected void clear() {
        container.removeAllViews();
    }

    protected void addCell(String picUrl, String title, int height, View.OnClickListener click) {
        View cell = LayoutInflater.from(context).inflate(R.layout.item_module_cell, container, false);
        boolean row = container.getOrientation() == LinearLayout.HORIZONTAL;
        // A horizontal row gives each cell zero width and weight 1 so cells share the width
        // equally; a column uses match_parent width.
        container.addView(cell, row ? new LinearLayout.LayoutParams(0, -2, 1) : new LinearLayout.LayoutParams(-1, -2));
        ImageView pic = (ImageView) cell.findViewById(R.id.cell_pic);
        // A positive module height is scaled from a 750-wide design to this screen; 0 or less
        // keeps the layout's own height.
        if (height > 0) {
            pic.getLayoutParams().height = SizeCalculator.scaleHeight(context, 750, height);
        }
        ImageLoader.getInstance().display(picUrl, R.drawable.list_loading_banner, pic);
        ((TextView) cell.findViewById(R.id.cell_title)).setText(title);
        cell.setOnClickListener(click);
    }
}
