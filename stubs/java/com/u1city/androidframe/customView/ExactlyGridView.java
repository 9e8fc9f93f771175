// Stand-in for the maker's framework: com.u1city.androidframe.customView.ExactlyGridView, a grid
// that is as tall as all its rows (for use inside a scrolling page).
package com.u1city.androidframe.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExactlyGridView extends GridView {

    public ExactlyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
