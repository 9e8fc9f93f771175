package app.valrelin.view.microshop.goodsmodule;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.GoodsModularBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The head of the goods module editor: the module's title and its icon, picked from the icons offered
 * (a tap selects one). It keeps the module's style and sort as they were loaded.
 */
public class GoodsModuleHeadView extends LinearLayout {
    private static final String DEFAULT_STYLE = "1";
    private static final String DEFAULT_SORT = "0";
    private static final int ICON_SIZE_DP = 40;

    private final EditText titleEt;
    private final LinearLayout iconLayout;
    private String modularStyle = DEFAULT_STYLE;
    private String sort = DEFAULT_SORT;
    private String selectedIcon = "";

    public GoodsModuleHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_goods_module_head, this, true);
        titleEt = (EditText) findViewById(R.id.module_title_et);
        iconLayout = (LinearLayout) findViewById(R.id.module_icon_ll);
    }

    /** Shows a saved module's title and icon and keeps its style and sort. */
    public void setModular(GoodsModularBean modular) {
        titleEt.setText(modular.getModularTitle());
        selectedIcon = modular.getModularIcon() == null ? "" : modular.getModularIcon();
        modularStyle = modular.getModularStyle() == null ? DEFAULT_STYLE : modular.getModularStyle();
        sort = modular.getSort() == null ? DEFAULT_SORT : modular.getSort();
        updateIconSelection();
    }

    /** Offers the icons to pick from. */
    public void setModuleIconList(List<String> iconUrls) {
        iconLayout.removeAllViews();
        if (iconUrls == null) {
            return;
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_SIZE_DP, getResources().getDisplayMetrics());
        for (final String iconUrl : iconUrls) {
            ImageView iconView = new ImageView(getContext());
            iconView.setTag(R.id.module_icon_ll, iconUrl); // the plain tag is Glide's
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIcon = iconUrl;
                    updateIconSelection();
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            iconLayout.addView(iconView, params);
            Glide.with(getContext()).load(iconUrl).into(iconView);
        }
        updateIconSelection();
    }

    private void updateIconSelection() {
        for (int i = 0; i < iconLayout.getChildCount(); i++) {
            View iconView = iconLayout.getChildAt(i);
            iconView.setAlpha(selectedIcon.equals(iconView.getTag(R.id.module_icon_ll)) ? 1f : 0.4f);
        }
    }

    /** The module's style, title, icon and sort, in this order. */
    public String[] getModuleData() {
        return new String[]{modularStyle, titleEt.getText().toString().trim(), selectedIcon, sort};
    }

    /** Stops the icon loads of this view. */
    public void release() {
        for (int i = 0; i < iconLayout.getChildCount(); i++) {
            Glide.clear(iconLayout.getChildAt(i));
        }
    }
}
