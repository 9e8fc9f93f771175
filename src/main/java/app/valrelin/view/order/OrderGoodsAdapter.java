/*
 * Feeds an array of order goods to a list, one item_order_goods row per entry. The integral and
 * clickable settings apply to all rows and are read at each getView or isEnabled call, so set them
 * before the list draws or refresh it afterwards. A null array gives an empty list.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;

/**
 * The goods rows of an order: picture, title, SKU, price and quantity. For an order paid with points
 * (setIntegral above 0) the price line shows the points instead of the price.
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private final Context context;
    private final OrderGoodsBean[] goods;
    /**
     * Formats with two fixed decimals: a price of 12.5 shows as 12.50 and 3 shows as 3.00.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * One points value is shown on every row. 0 or less means the rows show prices instead.
     */
    private int integral;
    private boolean clickable = true;

    public OrderGoodsAdapter(Context context, OrderGoodsBean[] goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /** With false the rows do not respond to taps. */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.length;
    }

    @Override
    public Object getItem(int position) {
        // No null guard here. A null array makes getCount return 0, so no position is requested.
        return goods[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row gets the same answer, so taps are switched on or off for the whole list at
        // once.
        return clickable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated against parent but not attached, so it keeps its layout params while
        // the AdapterView adds it. Recycled rows have every field rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false);
        }
        // With integral 200, every row's price line shows the order_goods_integral text with 200,
        // whatever the item's own price. With 0, the item's price goes through priceFormat.
        OrderGoodsBean item = goods[position];
        // Loading into a recycled ImageView through Glide replaces that view's earlier load, so a
        // row does not end up with another item's picture.
        Glide.with(context).load(item.getPicPath()).into((ImageView) convertView.findViewById(R.id.order_goods_pic_iv));
        ((TextView) convertView.findViewById(R.id.order_goods_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.order_goods_sku_tv)).setText(item.getProductSKU());
        ((TextView) convertView.findViewById(R.id.order_goods_price_tv)).setText(integral > 0
                ? context.getString(R.string.order_goods_integral, integral)
                : context.getString(R.string.order_goods_price, priceFormat.format(item.getProductPrice())));
        ((TextView) convertView.findViewById(R.id.order_goods_num_tv)).setText(context.getString(R.string.order_goods_num, item.getNum()));
        return convertView;
    }
}
