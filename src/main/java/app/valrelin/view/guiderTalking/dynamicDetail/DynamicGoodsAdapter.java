/*
 * List adapter for picking goods for a post, with one row per ProductInfoBean showing a check box,
 * name, price and picture. The caller supplies one check listener for all rows and finds a row's
 * goods through the box's tag. The list is held by reference, so the caller's changes to it show
 * on the next redraw.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.ProductInfoBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

/**
 * The goods that can be picked for a post: each row's box is ticked when its goods is picked
 * (isSelect "1"); the box carries its goods as tag.
 */
public class DynamicGoodsAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductInfoBean> products;
    /**
     * Shared by all rows; rows bound before it is set get no listener until they are drawn again.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public DynamicGoodsAdapter(Context context, List<ProductInfoBean> products, int totalCount) {
        this.context = context;
        this.products = products;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_goods, parent, false);
        }
        ProductInfoBean product = products.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.item_goods_cb);
        // Detached before setChecked; otherwise a recycled box would report the new product's
        // state to the listener as a user change.
        checkBox.setOnCheckedChangeListener(null);
        // The listener reads the goods from this tag.
        checkBox.setTag(product);
        // Ticked only for isSelect "1"; null or any other value leaves the box unticked.
        checkBox.setChecked("1".equals(product.getIsSelect()));
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        ((TextView) convertView.findViewById(R.id.tvProName)).setText(product.getTitle());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(String.valueOf(product.getPrice()));
        ImageLoader.getInstance().displayImage(product.getPicUrl(), R.drawable.list_loading_goods2,
                (ImageView) convertView.findViewById(R.id.ivProPic));
        return convertView;
    }
}
