// Stand-in for the badge library (q.rorbin.badgeview.QBadgeView, not served): a small red text with
// the number, added over the top end of the target's parent; hidden at 0 or by hide().
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private int number;
    private int gravity;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.RED);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame = new FrameLayout(getContext());
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        frame.addView(target);
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        parent.addView(frame, index, params);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
        }
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        // isSpValue is ignored, and TextView.setTextSize reads size as sp, whereas the library
        // reads it as pixels when isSpValue is false.
        setTextSize(size);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        setText(String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored, while the library's hide(true) plays its hiding animation.
        setBadgeNumber(0);
    }
}
