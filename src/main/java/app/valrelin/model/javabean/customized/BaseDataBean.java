/*
 * One page module holding data of type T, plus its item type, width and height.
 */
package app.valrelin.model.javabean.customized;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 自定义页面的一个模块：类型、宽高与模块数据
 */
public class BaseDataBean<T> implements MultiItemEntity {
    private int itemType;
    private int modularWidth;
    private int modularHeight;
    private T data;

    @Override
    public int getItemType() {
        // The library's multi-item adapter reads this value to choose the item's layout. It stays
        // 0 until setItemType is called.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getModularWidth() {
        return modularWidth;
    }

    public int getModularHeight() {
        return modularHeight;
    }

    public T getData() {
        return data;
    }
}
