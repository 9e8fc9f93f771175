// Stand-in for the maker's module library: com.u1city.module.adapter.BaseExpandableAdapter, the list
// adapter of grouped rows (for PinnedHeaderListView). Written from its callers: a subclass tells the
// number of groups and of each group's rows and makes their views; the list shows each group's
// header followed by its rows. It is the list screens' adapter (BaseListAdapter), which keeps the
// loaded records.
package com.u1city.module.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.u1city.module.base.BaseListAdapter;

public abstract class BaseExpandableAdapter extends BaseListAdapter {

    public abstract int getGroupSize();

    public abstract int getChildSize(int groupPosition);

    public abstract Object getChildItem(int groupPosition, int childPosition);

    public abstract long getChildItemId(int groupPosition, int childPosition);

    public abstract View createGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View createChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    /** Group and row of a list position: {group, row}, row -1 for the group's header. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupSize(); group++) {
            if (position <= getChildSize(group)) {
                return new int[]{group, position - 1};
            }
            position -= getChildSize(group) + 1;
        }
        return new int[]{-1, -1};
    }

    /** The group that the row at the list position belongs to. */
    public int getGroupOf(int position) {
        return locate(position)[0];
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int group = 0; group < getGroupSize(); group++) {
            count += getChildSize(group) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getChildItem(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? createGroupView(at[0], convertView, parent) : createChildView(at[0], at[1], convertView, parent);
    }
}
