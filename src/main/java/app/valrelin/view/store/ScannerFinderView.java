/*
 * Viewfinder overlay that draws the scanner mask, laser line and candidate result points, with the
 * scan frame moved vertically to a top position set from outside. ScannerCameraActivity calls
 * setTopDistance from a layout listener. Each onDraw then shifts the library's framing and preview
 * rectangles so the frame starts at that y, and draws everything relative to the shifted frame.
 * While no result bitmap is set, it schedules redraws of the frame area every 80 ms to animate the
 * laser line.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.u1city.module.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScannerFinderView extends ViewfinderView {
    private static final String TAG = "CustomFinderView";
    /**
     * Target y in pixels for the top of the scan frame. It stays 0 until setTopDistance is called.
     */
    private int topDistance;

    public ScannerFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();

        // Nothing is drawn until both rectangles are known.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        // Shift that moves the frame top to topDistance while keeping its height. Example: top
        // 500, bottom 900, topDistance 250 gives a shift of 250, so the frame becomes 250 to 650.
        // The preview rectangle moves by the same 250.
        int mlevaliTop = framingRect.top - topDistance;

        framingRect.top = framingRect.top - mlevaliTop;
        framingRect.bottom = framingRect.bottom - mlevaliTop;
        previewFramingRect.top = previewFramingRect.top - mlevaliTop;
        previewFramingRect.bottom = previewFramingRect.bottom - mlevaliTop;
        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Logger.log(TAG, "framingRect top11=" + framingRect.top + ";bottom=" + framingRect.bottom + "top22=" + previewFramingRect.top + ";bottom=" + previewFramingRect.bottom);

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four mask bands cover the areas above, left of, right of and below the frame. The +1 on
        // bottom and right keeps the frame's edge pixels uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Draw a "laser scanner" line through the middle to show
            // decoding is active
            paint.setColor(laserColor);
            // Steps through SCANNER_ALPHA one entry per frame and wraps with the modulo, which
            // makes the laser line pulse.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            int middle = frame.height() / 2 + frame.top;

            // Laser line, 3 px tall (middle-1 to middle+2), inset 100 px from each side of the
            // frame.
            canvas.drawRect(frame.left + 100, middle - 1, frame.right - 100, middle + 2, paint);

            // Result points arrive in preview coordinates. These factors scale them to the frame,
            // and the frame's left and top are then added as an offset.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<com.google.zxing.ResultPoint> currentPossible = possibleResultPoints;
            List<com.google.zxing.ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // New points are drawn at radius 6 and alpha 160. The list is then swapped for an
            // empty one, so the same points become the "last" set on the next draw.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<com.google.zxing.ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (com.google.zxing.ResultPoint point : currentPossible) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop, 6.0F, paint);
                }
            }
            // Points from the previous draw fade at radius 3 and alpha 80. After that, only the
            // frame plus a 6 px margin is invalidated again after 80 ms.
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                for (com.google.zxing.ResultPoint point : currentLast) {
                    canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft, (int) (point.getY() * scaleY) + frameTop, 3.0F, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }

    }

    public void setTopDistance(int topDistance) {
        this.topDistance = topDistance;
    }
}
