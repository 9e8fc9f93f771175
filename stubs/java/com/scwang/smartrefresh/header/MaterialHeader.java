// Stand-in for SmartRefreshHeader 1.x: com.scwang.smartrefresh.header.MaterialHeader, a refresh
// header with a Material spinner in the scheme colour, turning while the layout refreshes, and an
// optional curved wave drawn in that colour behind it. Written from its callers.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Draws a plain ProgressBar spinner, with the header's height fixed at 70dp, and a wave of one
 * fixed shape. The library's MaterialHeader draws its own circular Material spinner instead, and
 * its wave follows the pull distance.
 */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar mProgress;
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private boolean mShowBezierWave;

    public MaterialHeader(Context context) {
        super(context);
        setWillNotDraw(false);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.INVISIBLE);
        addView(mProgress, new LayoutParams(height / 2, height / 2, Gravity.CENTER));
    }

    /** The spinner (and wave) take the first colour. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
            mWavePaint.setColor(colors[0]);
            invalidate();
        }
        return this;
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        this.mShowBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowBezierWave) {
            int width = getWidth();
            int height = getHeight();
            mWavePath.reset();
            mWavePath.moveTo(0, 0);
            mWavePath.lineTo(width, 0);
            mWavePath.lineTo(width, height / 2f);
            mWavePath.quadTo(width / 2f, height * 1.5f, 0, height / 2f);
            mWavePath.close();
            canvas.drawPath(mWavePath, mWavePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(RefreshLayout layout) {
        mProgress.setVisibility(View.INVISIBLE);
    }
}
