package app.valrelin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

/**
 * 店铺装修里可排序的列表：行可与相邻的行交换位置
 */
public abstract class BaseDecorateAdapter extends BaseQuickAdapter {

    public BaseDecorateAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 交换两行数据，刷新由调用方负责
     */
    @SuppressWarnings("unchecked")
    public void swapItems(int fromPosition, int toPosition) {
        Collections.swap(getData(), fromPosition, toPosition);
    }
}
