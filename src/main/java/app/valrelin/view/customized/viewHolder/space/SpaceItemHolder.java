/*
 * Sets the item view's height to the module's dp value, converted to pixels.
 */
package app.valrelin.view.customized.viewHolder.space;

import app.valrelin.model.javabean.customized.BaseDataBean;
import app.valrelin.model.javabean.customized.SpaceItemBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.display.DensityUtils;

/**
 * 占位模块：空出模块给出的高度（dp）
 */
public class SpaceItemHolder {
    private final BaseViewHolder holder;

    public SpaceItemHolder(BaseViewHolder holder) {
        this.holder = holder;
    }

    public void bind(BaseDataBean<SpaceItemBean> baseDataBean) {
        // E.g. 20 dp becomes 60 px at density 3; requestLayout makes the changed height take
        // effect.
        holder.itemView.getLayoutParams().height = DensityUtils.dpToPx(holder.itemView.getContext(), baseDataBean.getData().getHeight());
        holder.itemView.requestLayout();
    }
}
