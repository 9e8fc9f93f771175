/*
 * Binds each decorate-page module row to a ModularViewHolder according to its view type. The
 * constructor maps type ids to layouts through registerItemType on the base adapter. convert casts
 * the holder and item and passes them to bindHolder, which wires the row's click targets and picks
 * the bind method for that type.
 */
package app.valrelin.view.microshop.decorate;

import android.content.Context;

import app.valrelin.R;
import app.valrelin.adapter.BaseDecorateAdapter;
import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.view.microshop.decorate.viewholder.ModularViewHolder;

import com.chad.library.adapter.base.BaseViewHolder;

public class DecorateAdapter extends BaseDecorateAdapter {

    /**
     * Kept from the constructor and passed to every bind call on the holder.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Both casts assume the base adapter creates only ModularViewHolder instances and holds
        // only HomeDataBean items; anything else throws ClassCastException here.
        bindHolder((ModularViewHolder) baseViewHolder, (HomeDataBean) o);
    }

    public DecorateAdapter(Context context) {
        this.context = context;
        // 100: 店招, 101-103: 商品, 104: 优惠券, 1000: 未知模块
        registerItemType(100, R.layout.item_decorate_shopsign);
        // Types 101, 102 and 103 share one goods layout and differ only in which bind method
        // bindHolder calls.
        registerItemType(101, R.layout.item_decorate_goods);
        registerItemType(102, R.layout.item_decorate_goods);
        registerItemType(103, R.layout.item_decorate_goods);
        registerItemType(104, R.layout.item_decorate_coupon);
        registerItemType(1000, R.layout.item_modular_unknow_decorate);
    }

    protected void bindHolder(ModularViewHolder holder, HomeDataBean bean) {
        switch (holder.getItemViewType()) {
            case 100:
                // The shop sign row wires only edit and insert; every other registered type also
                // wires up and delete.
                holder.addOnClickListener(R.id.tv_edit);
                holder.addOnClickListener(R.id.tv_insert);
                holder.bindShopSign(context, bean);
                break;
            case 101:
                holder.addOnClickListener(R.id.tv_edit);
                holder.addOnClickListener(R.id.tv_insert);
                holder.addOnClickListener(R.id.tv_up);
                holder.addOnClickListener(R.id.tv_delete);
                holder.bindGoods(context, bean);
                break;
            case 102:
                holder.addOnClickListener(R.id.tv_edit);
                holder.addOnClickListener(R.id.tv_insert);
                holder.addOnClickListener(R.id.tv_up);
                holder.addOnClickListener(R.id.tv_delete);
                holder.bindGoods(context, bean);
                break;
            case 103:
                holder.addOnClickListener(R.id.tv_edit);
                holder.addOnClickListener(R.id.tv_insert);
                holder.addOnClickListener(R.id.tv_up);
                holder.addOnClickListener(R.id.tv_delete);
                // Type 103 reuses the goods layout but binds through bindGroup instead of
                // bindGoods.
                holder.bindGroup(context, bean);
                break;
            case 104:
                holder.addOnClickListener(R.id.tv_edit);
                holder.addOnClickListener(R.id.tv_insert);
                holder.addOnClickListener(R.id.tv_up);
                holder.addOnClickListener(R.id.tv_delete);
                holder.bindCoupon(context, bean);
                break;
            default:
                // Reached for 1000 and for any type id outside 100 to 104.
                holder.initExtraHolder();
                break;
        }
    }
}
