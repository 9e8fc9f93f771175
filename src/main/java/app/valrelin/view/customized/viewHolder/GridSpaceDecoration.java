/*
 * Adds a fixed gap, given in dp, to the right of every item.
 */
package app.valrelin.view.customized.viewHolder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.u1city.androidframe.common.display.DensityUtils;

/**
 * 列表格子之间的间隔（dp）
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right offset is set, so the other sides stay zero; e.g. 5 dp is 10 px on a
        // density-2 screen.
        outRect.right = DensityUtils.dpToPx(view.getContext(), space);
    }
}
