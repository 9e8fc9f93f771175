// Stand-in for the maker's module library: com.u1city.module.widget.PinnedHeaderListView, a ListView
// whose rows come in groups (a BaseExpandableAdapter): the header of the group at the top of the
// list stays drawn at the top while its rows scroll under it. Written from its callers: the first
// ignoreCount rows (the list's own header views) belong to no group, and no header is pinned over
// them; inside a pull-to-refresh screen (setInBaseAbsActivity) the list's header views count too.
package com.u1city.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.u1city.module.adapter.BaseExpandableAdapter;

public class PinnedHeaderListView extends ListView {
    private int ignoreCount;
    private boolean inBaseAbsActivity;
    private View pinnedHeader;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreCount(int ignoreCount) {
        this.ignoreCount = ignoreCount;
    }

    public void setInBaseAbsActivity(boolean inBaseAbsActivity) {
        this.inBaseAbsActivity = inBaseAbsActivity;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        BaseExpandableAdapter adapter = getAdapter() instanceof android.widget.HeaderViewListAdapter
                ? as(((android.widget.HeaderViewListAdapter) getAdapter()).getWrappedAdapter()) : as(getAdapter());
        int skipped = Math.max(ignoreCount, inBaseAbsActivity ? getHeaderViewsCount() : 0);
        int position = getFirstVisiblePosition() - skipped;
        if (adapter == null || position < 0 || position >= adapter.getCount() || getWidth() == 0) {
            return;
        }
        pinnedHeader = adapter.createGroupView(adapter.getGroupOf(position), pinnedHeader, this);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        drawChild(canvas, pinnedHeader, getDrawingTime());
    }

    private static BaseExpandableAdapter as(Object adapter) {
        return adapter instanceof BaseExpandableAdapter ? (BaseExpandableAdapter) adapter : null;
    }
}
