/*
 * Binds each OrderGoodsBean to the row layout given at construction; BaseQuickAdapter calls
 * convert for each row it shows.
 */
package app.valrelin.view.achievement;

import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * The goods of one achievement: picture, title, SKU, price and count.
 */
class GoodsAdapter extends BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {

    GoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsBean item) {
        ImageLoader.getInstance().displayImage(item.getPicPath(), R.drawable.list_loading_goods, (ImageView) helper.getView(R.id.pic_iv));
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.sku_tv, item.getProductSKU());
        // Two decimals after the yuan sign, so 12.5 shows as ¥12.50; String.format uses the
        // default locale.
        helper.setText(R.id.price_tv, String.format("¥%.2f", item.getProductPrice()));
        // A count of three shows as x3.
        helper.setText(R.id.num_tv, "x" + item.getNum());
    }
}
