// Stand-in for BaseRecyclerViewAdapterHelper 2.x: com.chad.library.adapter.base.listener.OnItemDragListener,
// told by an adapter when a row is picked up, moved over another row and let go.
// Written from its callers; positions are data positions (header rows not counted).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
