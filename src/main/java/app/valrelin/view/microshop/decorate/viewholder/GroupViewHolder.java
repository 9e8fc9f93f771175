/*
 * Binds a group-buy module row: only its title, with the content cleared. The move-up button is
 * hidden when the module sits directly under the shop sign.
 */
package app.valrelin.view.microshop.decorate.viewholder;

import android.view.View;

import app.valrelin.R;
import app.valrelin.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 拼团模块：标题；紧接店签的模块不能上移
 */
class GroupViewHolder extends BaseViewHolder {

    GroupViewHolder(View view) {
        super(view);
    }

    void bindData(HomeDataBean<GroupModularBean> homeDataBean) {
        // The content is set to empty so a recycled row does not show another module's list.
        setText(R.id.tv_modular_title, homeDataBean.getData().getModularTitle()).setText(R.id.tv_modular_content, "")
                .setGone(R.id.tv_up, !homeDataBean.isUnderShopSign());
    }
}
