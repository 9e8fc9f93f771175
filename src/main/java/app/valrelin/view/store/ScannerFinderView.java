package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.u1city.module.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the viewfinder with its frame moved to a fixed top position given by setTopDistance.
 */
public class ScannerFinderView extends ViewfinderView {
    private static final String TAG = "CustomFinderView";
    private int topDistance;

    public ScannerFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        a();

        if (q == null || r == null) {
            return;
        }
        // Both rects move by the same amount, so q.top ends equal to topDistance and their heights
        // are kept. With q.top 400 and topDistance 250, both move up by 150. A second draw
        // computes a shift of 0.
        int mlevaliTop = q.top - topDistance;

        q.top = q.top - mlevaliTop;
        q.bottom = q.bottom - mlevaliTop;
        r.top = r.top - mlevaliTop;
        r.bottom = r.bottom - mlevaliTop;
        Rect frame = q;
        Rect previewFrame = r;

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Logger.log(TAG, "framingRect top11=" + q.top + ";bottom=" + q.bottom + "top22=" + r.top + ";bottom=" + r.bottom);

        // Draw the exterior (i.e. outside the framing rect) darkened
        g.setColor(h != null ? j : i);
        // The +1 on right and bottom leaves the frame's last row and column undarkened, so the
        // four bands meet without overlap.
        canvas.drawRect(0, 0, width, frame.top, g);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, g);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, g);
        canvas.drawRect(0, frame.bottom + 1, width, height, g);

        if (h != null) {
            // Draw the result bitmap over the scanning rectangle
            g.setAlpha(160);
            canvas.drawBitmap(h, null, frame, g);
        } else {
            // Draw a "laser scanner" line through the middle to show
            // decoding is active
            g.setColor(k);
            g.setAlpha(b_3[m]);
            // The modulo keeps m a valid index into b_3, cycling the line alpha once per frame.
            m = (m + 1) % b_3.length;
            int middle = frame.height() / 2 + frame.top;

            canvas.drawRect(frame.left + 100, middle - 1, frame.right - 100, middle + 2, g);

            // Points are scaled from previewFrame space into frame space. A frame 600 wide over a
            // preview 300 wide gives scaleX 2.0, so x 50 lands at frame.left + 100.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<com.google.zxing.l> currentPossible = n;
            List<com.google.zxing.l> currentLast = o;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                o = null;
            } else {
                // Current points are drawn large at alpha 160 and kept in o. On the next pass they
                // are drawn small at alpha 80, and n starts a fresh list.
                n = new ArrayList<com.google.zxing.l>(5);
                o = currentPossible;
                g.setAlpha(160);
                g.setColor(l);
                for (com.google.zxing.l point : currentPossible) {
                    canvas.drawCircle((int) (point.a() * scaleX) + frameLeft, (int) (point.b() * scaleY) + frameTop, 6.0F, g);
                }
            }
            if (currentLast != null) {
                g.setAlpha(80);
                g.setColor(l);
                for (com.google.zxing.l point : currentLast) {
                    canvas.drawCircle((int) (point.a() * scaleX) + frameLeft, (int) (point.b() * scaleY) + frameTop, 3.0F, g);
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
