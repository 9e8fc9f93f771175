/*
 * Binds each invite/open-card record to a list row through BaseQuickAdapter, using the layout
 * given to the constructor.
 */
package app.valrelin.view.customerDevelop;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.customerDevelop.InviteOpenCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

public class InviteOpenCardAdapter extends BaseQuickAdapter<InviteOpenCardBean.RecordListBean, BaseViewHolder> {
    public InviteOpenCardAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteOpenCardBean.RecordListBean item) {
        // The default customer drawable is the placeholder for the avatar.
        ImageLoader.getInstance().displayAvatar(item.getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.open_card_head_iv));
        helper.setText(R.id.open_card_name_tv, item.getCustomerName());
        helper.setText(R.id.open_card_time, item.getCustomerCreated());
        // setGone shows the view when its flag is true and removes it from layout when false. The
        // VIP icon therefore appears only for records whose SVIP label is non-empty.
        helper.setGone(R.id.vip_iv, !StringUtils2.isEmpty(item.getSvipLabel()));
    }
}
