/*
 * Lets rows whose view type has a registered layout bypass BaseQuickAdapter's single-layout path:
 * getItemViewType reports the HomeDataBean's own type, onCreateViewHolder inflates that type's
 * layout, and onBindViewHolder hands such rows straight to convert. registerItemType has to run
 * before rows are created, because one map decides the type, the layout and the binding.
 */
package app.valrelin.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.view.microshop.decorate.viewholder.ModularViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;

/**
 * 店铺装修里可排序的列表：行可与相邻的行交换位置。用一个布局，或按行类型注册各自的布局
 * （店铺首页的模块：行类型取自 HomeDataBean，行为 ModularViewHolder）
 */
public abstract class BaseDecorateAdapter extends BaseQuickAdapter {

    /**
     * Maps view type to layout id; while it is empty, every override falls through to
     * BaseQuickAdapter.
     */
    private final SparseIntArray itemLayouts = new SparseIntArray();

    public BaseDecorateAdapter() {
        super(0);
    }

    public BaseDecorateAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 行类型 type 的行用布局 layoutResId
     */
    protected void registerItemType(int type, int layoutResId) {
        itemLayouts.put(type, layoutResId);
    }

    /**
     * 交换两行数据，刷新由调用方负责
     */
    @SuppressWarnings("unchecked")
    public void swapItems(int fromPosition, int toPosition) {
        Collections.swap(getData(), fromPosition, toPosition);
    }

    /**
     * 把一行移到 toPosition，其间的行顺移
     */
    @SuppressWarnings("unchecked")
    public void moveItem(int fromPosition, int toPosition) {
        // Positions are data indices: moving 1 to 3 in [A, B, C, D, E] removes B and then inserts
        // it, giving [A, C, D, B, E].
        getData().add(toPosition, getData().remove(fromPosition));
        // Adapter positions include header views, so both positions are shifted by the header
        // count.
        notifyItemMoved(fromPosition + getHeaderLayoutCount(), toPosition + getHeaderLayoutCount());
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only rows the base reports as type 0 are looked up as data; headers and other special
        // rows keep the base type.
        Object item = type == 0 ? getItem(position - getHeaderLayoutCount()) : null;
        return item instanceof HomeDataBean && itemLayouts.size() > 0 ? ((HomeDataBean) item).getItemType() : type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (itemLayouts.indexOfKey(viewType) < 0) {
            return super.onCreateViewHolder(parent, viewType);
        }
        int defaultLayoutResId = mLayoutResId;
        // The base builds type-0 holders from mLayoutResId, so the registered layout is put there
        // for this one call and the default is restored afterwards.
        mLayoutResId = itemLayouts.get(viewType);
        BaseViewHolder holder = super.onCreateViewHolder(parent, 0);
        mLayoutResId = defaultLayoutResId;
        return holder;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return itemLayouts.size() > 0 ? new ModularViewHolder(view) : super.createBaseViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (itemLayouts.indexOfKey(holder.getItemViewType()) >= 0) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
