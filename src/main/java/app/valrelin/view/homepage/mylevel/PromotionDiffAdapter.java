/*
 * Binds each cell of the next-level comparison grid: the privilege name, its improvement text and
 * an icon. The icon URL is sized for a 45dp square, with a fixed drawable as placeholder. Items
 * must be NextPrivilegeListBean instances, because convert casts them from the raw adapter type.
 */
package app.valrelin.view.homepage.mylevel;

import android.widget.ImageView;

import app.valrelin.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

public class PromotionDiffAdapter extends BaseQuickAdapter {
    /**
     * Computed once, when the class loads. At a density of 2, for example, 45dp becomes 90 px. The
     * same size is used for every cell.
     */
    private static final int iconSize = SizeUtils.dp2px(45f);
    public PromotionDiffAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (GuiderPrivilegeHomeBean.NextPrivilegeListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, GuiderPrivilegeHomeBean.NextPrivilegeListBean nexPrivilege) {
        // Both texts are shown unchanged. improveValue is not parsed or formatted here.
        helper.setText(R.id.item_promotion_diff_title_tv, nexPrivilege.getName())
                .setText(R.id.item_promotion_diff_reward_change_tv, nexPrivilege.getImproveValue());

        final ImageView iconIv = (ImageView) helper.getView(R.id.item_promotion_diff_icon_iv);

        // The sized URL comes from the item's picUrl. The placeholder drawable stays visible while
        // the image loads.
        final String imageUrl = ImageUrlUtils.getSizedUrl(mContext, nexPrivilege.getPicUrl(), iconSize);
        ImageLoader.getInstance().displayImage(imageUrl, R.drawable.ic_self_purchase, iconIv);
    }
}
