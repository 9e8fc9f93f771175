/*
 * Binds each privilege row: name, summary, an icon, and a bottom line that depends on whether the
 * row is the last one. The list is declared on the raw BaseQuickAdapter type, so convert casts
 * each item to PrivilegeListBean. It then requests the icon URL sized for a 38dp square and shows
 * a default guide image as the placeholder.
 */
package app.valrelin.view.homepage.mylevel;

import android.widget.ImageView;

import app.valrelin.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

public class PrivilegeAdapter extends BaseQuickAdapter {
    /**
     * Converted from dp to pixels once, when the class loads. At a density of 3, for example, it
     * becomes 114 px.
     */
    private static final int iconSize = SizeUtils.dp2px(38f);

    public PrivilegeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (GuiderPrivilegeHomeBean.PrivilegeListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, GuiderPrivilegeHomeBean.PrivilegeListBean openTip) {
        // Both values count the header view. With a header and three items the count is 4, so only
        // the third item, at position 3, is last.
        final boolean isLast = helper.getAdapterPosition() == getItemCount() - 1;
        helper.setText(R.id.item_my_right_title_tv, openTip.getName())
                .setText(R.id.item_my_right_intro_tv, openTip.getSummary())
                .setGone(R.id.item_my_right_bottom_line, !isLast);

        final ImageView iconIv = (ImageView) helper.getView(R.id.item_my_right_icon_iv);

        final String imageUrl = ImageUrlUtils.getSizedUrl(mContext, openTip.getPicUrl(), iconSize);
        ImageLoader.getInstance().displayImage(imageUrl, R.drawable.img_default_guider, iconIv);
    }
}
