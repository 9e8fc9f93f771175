/*
 * Binds one guider per row of a store ranking: name, avatar with a default image, rank, optional
 * store name and sales amount. storeCount is fixed when the adapter is built and decides whether
 * the store column shows. rankFilter can change through setRankFilter and decides whether ranks 2
 * and 3 show as icons.
 */
package app.valrelin.view.achievement;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.achievement.AchievementRankBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

class StoreRankAdapter extends BaseQuickAdapter<AchievementRankBean.GuiderRankBean, BaseViewHolder> {

    private int storeCount;

    /**
     * While the value is "0" (compared ignoring case), every rank shows as text. Any other value
     * lets ranks "2" and "3" show as icons.
     */
    private String rankFilter = "0";

    @Override
    protected void convert(BaseViewHolder holder, AchievementRankBean.GuiderRankBean guiderRankBean) {
        bindGuiderRank(holder, guiderRankBean);
    }

    StoreRankAdapter(@Nullable List<AchievementRankBean.GuiderRankBean> data, int storeCount) {
        super(R.layout.item_store_rank, data);
        this.storeCount = storeCount;
    }

    void setRankFilter(String rankFilter) {
        this.rankFilter = rankFilter;
    }

    protected void bindGuiderRank(BaseViewHolder helper, AchievementRankBean.GuiderRankBean data) {
        helper.setText(R.id.item_guider_name_view, data.getGuiderName());

        ImageView guiderLogo = (ImageView) helper.getView(R.id.guider_logo_view);
        ImageLoader.getInstance().displayImageWithDefault(data.getGuiderLogo(), R.drawable.img_default_guider, guiderLogo);

        ImageView pic_rank_no = (ImageView) helper.getView(R.id.rank_no_view);
        // getRangeId must be non-null. Rank "1" never takes an icon branch, so it always shows as
        // text.
        if (data.getRangeId().equals("2") && !rankFilter.equalsIgnoreCase("0")) {
            pic_rank_no.setVisibility(View.VISIBLE);
            pic_rank_no.setImageResource(R.drawable.ic_no2);
            helper.getView(R.id.rank_no_id_view).setVisibility(View.GONE);
        } else if (data.getRangeId().equals("3") && !rankFilter.equalsIgnoreCase("0")) {
            pic_rank_no.setVisibility(View.VISIBLE);
            pic_rank_no.setImageResource(R.drawable.ic_no3);
            helper.getView(R.id.rank_no_id_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rank_no_id_view).setVisibility(View.VISIBLE);
            pic_rank_no.setVisibility(View.GONE);
            helper.setText(R.id.rank_no_id_view, data.getRangeId());
        }

        // The store name column shows only when the ranking spans more than one store.
        if (storeCount > 1) {
            helper.getView(R.id.item_guider_store_view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_guider_store_view).setVisibility(View.GONE);
        }
        // An empty store name leaves the view's current text in place.
        if (!StringUtils2.isEmpty(data.getStoreName())) {
            helper.setText(R.id.item_guider_store_view, data.getStoreName());
        }
        // The amount is shown as given after a "¥" sign, with no rounding or number formatting.
        helper.setText(R.id.guider_achievement_money_view, String.format("¥%s", data.getGuiderSaleMoney()));
    }

}
