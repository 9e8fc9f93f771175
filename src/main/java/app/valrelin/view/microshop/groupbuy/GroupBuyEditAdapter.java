package app.valrelin.view.microshop.groupbuy;

import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.GroupListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The group-buy rows of the shop's group-buy module: picture and title, with the buttons that move
 * the row to the top (R.id.tv_item_top), up one row (R.id.tv_item_move), remove it
 * (R.id.tv_item_delete) or replace it (R.id.iv_update); their taps go to the item child click
 * listener.
 */
public class GroupBuyEditAdapter extends BaseQuickAdapter<GroupListBean.GroupBean, BaseViewHolder> {

    public GroupBuyEditAdapter() {
        super(R.layout.item_group_buy_edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.GroupBean item) {
        helper.setText(R.id.group_title_tv, item.getTitle())
                .addOnClickListener(R.id.tv_item_top)
                .addOnClickListener(R.id.tv_item_move)
                .addOnClickListener(R.id.tv_item_delete)
                .addOnClickListener(R.id.iv_update);
        ImageView picView = helper.getView(R.id.group_pic_iv);
        Glide.with(picView.getContext()).load(item.getPicUrl()).into(picView);
    }
}
