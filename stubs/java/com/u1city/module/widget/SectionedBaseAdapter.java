// Stand-in for the maker's module library: com.u1city.module.widget.SectionedBaseAdapter, the adapter
// of a PinnedHeaderListView in sections: the grouped-rows adapter (BaseExpandableAdapter) under the
// names its caller (LineAchievementFragment) gives the sections and their rows.
package com.u1city.module.widget;

import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.adapter.BaseExpandableAdapter;

public abstract class SectionedBaseAdapter extends BaseExpandableAdapter {

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    @Override
    public int getGroupSize() {
        return getGroupCount();
    }

    @Override
    public int getChildSize(int groupPosition) {
        return getChildrenCount(groupPosition);
    }

    @Override
    public Object getChildItem(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildItemId(int groupPosition, int childPosition) {
        return getChildId(groupPosition, childPosition);
    }

    @Override
    public View createGroupView(int groupPosition, View convertView, ViewGroup parent) {
        return getGroupView(groupPosition, convertView, parent);
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        return getChildView(groupPosition, childPosition, convertView, parent);
    }
}
