/*
 * Binds each upgrade-progress row: an icon chosen from the upgrade type, the type label, a
 * progress label and a progress bar. The bar's value comes from parsing the percent string. Items
 * must be PromotionIntroBean instances, because convert casts them from the raw adapter type.
 */
package app.valrelin.view.homepage.mylevel;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.valrelin.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.number.NumberUtil;

public class PromotionAdapter extends BaseQuickAdapter {
    /**
     * The constructor is package-private, since only MyLevelActivity in this package creates the
     * adapter.
     */
    PromotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (GuiderPrivilegeHomeBean.PromotionIntroBean) item);
    }

    /**
     * upgradeType is compared to a fixed literal to choose between two drawables. A null
     * upgradeType fails that comparison and gets the sales graph icon.
     */
    protected void bindItem(BaseViewHolder helper, GuiderPrivilegeHomeBean.PromotionIntroBean intro) {
        ((ImageView) helper.getView(R.id.my_level_promotion_condition_iv))
                .setImageDrawable(ContextCompat.getDrawable(mContext,
                        ("".equals(intro.getUpgradeType()) ? R.drawable.ic_invite_new
                                : R.drawable.ic_sales_graph)));
        // The labels are shown as sent. The bar is then set from the parsed percent; for example,
        // "72" gives progress 72.
        helper.setText(R.id.my_level_promotion_title_tv, intro.getUpgradeTypeLabel())
                .setText(R.id.my_level_promotion_progress_tv, intro.getPercentLabel());
        ((ProgressBar) helper.getView(R.id.my_level_promotion_rate_of_invite_pb))
                .setProgress(NumberUtil.parseInt(intro.getPercent()));
    }
}
