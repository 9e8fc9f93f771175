// Stand-in for the maker's framework: the list adapter of com.u1city.module.base.BaseListActivity.
// Written from its callers: it holds the rows a list screen has loaded (removed and inserted by
// position when rows are reordered) and asks its provider (the list screen) for each row's view.
// Screens with their own row layout extend it.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends BaseAdapter {

    /** Makes the view of a row. */
    public interface ItemViewProvider {
        View getItemView(int position, View convertView, ViewGroup parent);
    }

    private final List<Object> items = new ArrayList<>();
    protected ItemViewProvider itemViewProvider;

    public BaseListAdapter() {
    }

    public BaseListAdapter(ItemViewProvider itemViewProvider) {
        this.itemViewProvider = itemViewProvider;
    }

    public List<Object> getItems() {
        return items;
    }

    public List<Object> getDataList() {
        return items;
    }

    public void addItems(List<?> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void insert(int position, Object item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemViewProvider.getItemView(position, convertView, parent);
    }

    /** The rows become those of the list. */
    public void setData(List<?> list) {
        items.clear();
        addItems(list);
    }

    public List<Object> getData() {
        return items;
    }
}
