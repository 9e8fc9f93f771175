// Stand-in for the maker's module library: com.u1city.module.base.CommonListAdapter, a list adapter
// of the rows added to it whose views its ItemViewProvider makes.
package com.u1city.module.base;

import java.util.List;

public class CommonListAdapter<T> extends BaseListAdapter {

    public void addData(List<T> list) {
        addItems(list);
    }

    public void setItemViewProvider(ItemViewProvider itemViewProvider) {
        this.itemViewProvider = itemViewProvider;
    }
}
