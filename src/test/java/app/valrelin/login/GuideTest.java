/*
 * Steps the guide screen's ViewPager through every page, checking that page i shows drawable
 * ic_guide_(i+1) and that only dot i has the selected background. It then taps skip and expects
 * LoginActivity to start and the guide to finish. The page count from
 * AppConfig.getGuideBitmapCount must equal both the adapter count and the number of dots.
 * Drawables are compared by constant state, because each getDrawable call gives a new Drawable
 * object while the state of the same resource is shared.
 */
package app.valrelin.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.valrelin.AppTestBase;
import app.valrelin.R;
import app.valrelin.core.AppConfig;
import app.valrelin.view.login.GuideActivity;
import app.valrelin.view.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding: the guide pages show ic_guide_1..N with a dot each, the page's dot selected; skip opens sign-in. */
public class GuideTest extends AppTestBase {

    @Test
    public void pagesShowTheGuideImagesAndSkipOpensSignIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        LinearLayout dots = guide.findViewById(R.id.activity_guide_indicator_ll);
        int count = AppConfig.getGuideBitmapCount();
        assertEquals(count, pager.getAdapter().getCount());
        assertEquals(count, dots.getChildCount());

        for (int i = 0; i < count; i++) {
            // Jumping without smooth scrolling, then idling, lets layout settle so that the scroll
            // offset equals the left edge of the page on screen.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            // The pager also keeps neighbouring pages as children. Only the one whose left edge
            // matches scrollX is on screen; for example, with page width w, page 2 sits at 2w once
            // scrollX is 2w.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    page = pager.getChildAt(c); // the page on screen
                }
            }
            // A page is either the ImageView itself or a layout holding one with id iv.
            ImageView image = page instanceof ImageView ? (ImageView) page : (ImageView) page.findViewById(R.id.iv);
            // Resource names are 1-based, so page 0 must show ic_guide_1.
            int resId = guide.getResources().getIdentifier("ic_guide_" + (i + 1), "drawable", guide.getPackageName());
            Drawable expected = guide.getResources().getDrawable(resId);
            assertSame("page " + (i + 1), expected.getConstantState(), image.getDrawable().getConstantState());
            for (int d = 0; d < count; d++) { // only the dot of the page on screen is selected
                int dot = d == i ? R.drawable.ic_guide_image_indicator_selected : R.drawable.ic_guide_image_indicator;
                assertSame("dot " + d + " on page " + i, guide.getResources().getDrawable(dot).getConstantState(),
                        dots.getChildAt(d).getBackground().getConstantState());
            }
        }
        // The last page carries the go button, shown once the pager is on it.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_go).getVisibility());

        guide.findViewById(R.id.activity_guide_skip_iv).performClick();
        // The skip tap's started intent is read from the guide's own shadow.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
